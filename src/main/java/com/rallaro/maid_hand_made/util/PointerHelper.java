package com.rallaro.maid_hand_made.util;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.rallaro.maid_hand_made.mixin.PointerItemMixin;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/**
 * Drives Createhandmade's pointer for the maid.
 * <p>
 * The pointer applies the offhand tool to the item on a depot or belt. Where
 * the pointer's own code takes a player, a fake player holds the maid's
 * stacks, so what the pointer uses up comes out of the maid's hands.
 */
public final class PointerHelper {

    private PointerHelper() {
    }

    /** A depot, or a block with a transported-item handler (a belt). */
    public static boolean isPointerTarget(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof DepotBlockEntity) {
            return true;
        }
        return BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE) != null;
    }

    /** @return whether a depot at {@code pos} holds an item. */
    public static boolean depotHasItem(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof DepotBlockEntity depot && !depot.getHeldItem().isEmpty();
    }

    /** @return whether the transported-item handler at {@code pos} carries any item. */
    public static boolean beltHasItem(Level level, BlockPos pos) {
        TransportedItemStackHandlerBehaviour handler =
                BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler == null) {
            return false;
        }
        boolean[] found = {false};
        handler.handleProcessingOnAllItems(item -> {
            found[0] |= !item.stack.isEmpty();
            return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
        });
        return found[0];
    }

    /** @return the pointer recipe for the item on the machine and the tool, or null. */
    public static RecipeHolder<?> findRecipe(Level level, ItemStack onMachine, ItemStack tool) {
        return PointerItemMixin.invokeFindRecipe(level, onMachine, tool);
    }

    /** Processes the depot's item with the tool when a recipe matches. */
    public static void processDepot(ServerLevel level, BlockPos pos, EntityMaid maid, ItemStack tool, DepotBlockEntity depot) {
        ItemStack held = depot.getHeldItem();
        RecipeHolder<?> recipe = findRecipe(level, held, tool);
        if (recipe == null) {
            return;
        }
        PointerItemMixin.invokeExecuteDepotProcess(holding(level, maid, tool), level, pos, held, maid.getMainHandItem(), recipe, depot);
    }

    /** Processes an item on the belt with the tool. */
    public static void processBelt(ServerLevel level, BlockPos pos, EntityMaid maid, ItemStack tool) {
        PointerItemMixin.invokeTryProcessBelt(holding(level, maid, tool), level, pos, maid.getMainHandItem());
    }

    /** The level's fake player, holding the maid's pointer and tool. */
    private static Player holding(ServerLevel level, EntityMaid maid, ItemStack tool) {
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, maid.getMainHandItem());
        player.setItemInHand(InteractionHand.OFF_HAND, tool);
        return player;
    }
}
