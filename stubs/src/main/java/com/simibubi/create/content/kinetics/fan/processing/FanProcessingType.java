// Stand-in for Create's FanProcessingType: what air of one kind (blasting, splashing...) makes of a stack.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface FanProcessingType {
    /** @return the stack's results, or null when this air does nothing to it */
    List<ItemStack> process(ItemStack stack, Level level);
}
