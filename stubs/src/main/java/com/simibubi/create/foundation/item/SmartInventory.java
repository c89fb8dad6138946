// Stand-in for Create's SmartInventory: a block entity's item slots.
package com.simibubi.create.foundation.item;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class SmartInventory extends ItemStackHandler {
    public SmartInventory(int slots) {
        super(slots);
    }

    public ItemStack getItem(int slot) {
        return getStackInSlot(slot);
    }
}
