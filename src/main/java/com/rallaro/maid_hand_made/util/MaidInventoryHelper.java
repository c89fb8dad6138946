package com.rallaro.maid_hand_made.util;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;

/**
 * Inventory access over the maid backpack.
 */
public final class MaidInventoryHelper {

    private MaidInventoryHelper() {
    }

    public static IItemHandler getBackpack(EntityMaid maid) {
        return maid.getAvailableBackpackInv();
    }

    /** Wide inventory (hands + maid inventory + bauble). */
    public static IItemHandler getWideBackpack(EntityMaid maid) {
        return new CombinedInvWrapper(maid.getHandsInvWrapper(), maid.getMaidInv(), maid.getMaidBauble());
    }

    /** Inserts the stack into the backpack, spawning any remainder on the ground. */
    public static void addToBackpack(EntityMaid maid, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        IItemHandler inv = getBackpack(maid);
        ItemStack remainder = ItemHandlerHelper.insertItemStacked(inv, stack, false);
        if (!remainder.isEmpty()) {
            maid.spawnAtLocation(remainder);
        }
    }

    /** Inserts into the wide inventory (hands first), overflow spawns on the ground. */
    public static void addToWideBackpack(EntityMaid maid, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        IItemHandler inv = getWideBackpack(maid);
        ItemStack remainder = ItemHandlerHelper.insertItemStacked(inv, stack, false);
        if (!remainder.isEmpty()) {
            maid.spawnAtLocation(remainder);
        }
    }

    /** @return the index of the first backpack slot matching the predicate, or -1. */
    public static int findSlot(EntityMaid maid, Predicate<ItemStack> predicate) {
        IItemHandler inv = getBackpack(maid);
        for (int i = 0; i < inv.getSlots(); i++) {
            if (predicate.test(inv.getStackInSlot(i))) {
                return i;
            }
        }
        return -1;
    }
}
