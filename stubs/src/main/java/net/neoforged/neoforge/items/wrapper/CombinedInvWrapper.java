// Stand-in for NeoForge's CombinedInvWrapper: several item handlers seen as one, slot after slot.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable[] handlers;

    public CombinedInvWrapper(IItemHandlerModifiable... handlers) {
        this.handlers = handlers;
    }

    @Override
    public int getSlots() {
        int slots = 0;
        for (IItemHandlerModifiable handler : handlers) {
            slots += handler.getSlots();
        }
        return slots;
    }

    private IItemHandlerModifiable handler(int[] slot) {
        for (IItemHandlerModifiable handler : handlers) {
            if (slot[0] < handler.getSlots()) {
                return handler;
            }
            slot[0] -= handler.getSlots();
        }
        // Slots past the last handler throw here, whereas NeoForge's wrapper sends them to an
        // empty handler that gives ItemStack.EMPTY or hands back the inserted stack.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        int[] local = {slot};
        return handler(local).getStackInSlot(local[0]);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int[] local = {slot};
        return handler(local).insertItem(local[0], stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int[] local = {slot};
        return handler(local).extractItem(local[0], amount, simulate);
    }
}
