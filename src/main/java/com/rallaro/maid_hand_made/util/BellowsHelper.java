package com.rallaro.maid_hand_made.util;

import com.alben.createhandmade.bellows.BellowsMediaRegistry;
import com.rallaro.maid_hand_made.mixin.BellowsItemMixin;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Fan-processing routing for the bellows: {@link BellowsMediaRegistry} maps
 * the media item to a {@link FanProcessingType}, which is then applied to the target.
 */
public final class BellowsHelper {

    private BellowsHelper() {
    }

    /** @return whether any item is present on the target depot or belt. */
    public static boolean isBellowsTarget(Level level, BlockPos targetPos) {
        BlockEntity be = level.getBlockEntity(targetPos);
        if (be instanceof DepotBlockEntity depot) {
            return !depot.getHeldItem().isEmpty();
        }
        TransportedItemStackHandlerBehaviour handler =
                BlockEntityBehaviour.get(level, targetPos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler == null) {
            return false;
        }
        boolean[] found = {false};
        handler.handleProcessingOnAllItems(item -> {
            if (!found[0] && !item.stack.isEmpty()) {
                found[0] = true;
            }
            return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
        });
        return found[0];
    }

    /**
     * Whether {@code media} resolves to a processing type and the target
     * holds at least one item.
     */
    public static boolean canProcess(Level level, BlockPos targetPos, ItemStack media) {
        FanProcessingType type = media.isEmpty() ? null : BellowsMediaRegistry.resolve(media);
        if (type == null) {
            return false;
        }
        return isBellowsTarget(level, targetPos);
    }

    /** Runs the media's processing type on the target. */
    public static boolean process(Level level, BlockPos targetPos, ItemStack media) {
        FanProcessingType type = media.isEmpty() ? null : BellowsMediaRegistry.resolve(media);
        if (type == null) {
            return false;
        }
        return BellowsItemMixin.invokeApplyToTarget(level, targetPos, type);
    }
}
