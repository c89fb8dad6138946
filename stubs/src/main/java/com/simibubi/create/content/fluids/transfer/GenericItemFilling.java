// Stand-in for Create's GenericItemFilling: filling without a recipe; here an empty bucket takes a bucket of the fluid.
package com.simibubi.create.content.fluids.transfer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public final class GenericItemFilling {
    private GenericItemFilling() {
    }

    /**
     * Only an empty bucket can be filled here; Create also fills items that have a fluid-handler
     * capability.
     */
    public static boolean canItemBeFilled(Level level, ItemStack stack) {
        return stack.is(Items.BUCKET);
    }

    public static int getRequiredAmountForItem(Level level, ItemStack stack, FluidStack fluid) {
        return canItemBeFilled(level, stack) && fluid.getFluid().getBucket() != null ? 1000 : -1;
    }

    public static ItemStack fillItem(Level level, int requiredAmount, ItemStack stack, FluidStack fluid) {
        stack.shrink(1);
        fluid.setAmount(fluid.getAmount() - requiredAmount);
        return new ItemStack(fluid.getFluid().getBucket());
    }
}
