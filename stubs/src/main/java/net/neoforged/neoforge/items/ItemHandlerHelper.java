// Stand-in for NeoForge's ItemHandlerHelper: inserts onto matching stacks first, then into empty slots.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /**
     * A null inventory throws here, while NeoForge returns the stack unchanged.
     */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (boolean emptySlots : new boolean[] {false, true}) {
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                if (inventory.getStackInSlot(i).isEmpty() == emptySlots) {
                    stack = inventory.insertItem(i, stack, simulate);
                }
            }
        }
        return stack;
    }
}
