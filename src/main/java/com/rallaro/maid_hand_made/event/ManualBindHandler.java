/*
 * Handles shift-right-clicks on the server that bind a hammer, stirring staff, bellows or pointer
 * tool to a block by storing the block's position and a text label on the item stack. A block
 * click first clears any existing binding, then binds only if the block suits that tool type; a
 * click in the air can only clear. Binding writes two data components and, for non-pointer tools,
 * also sends a highlight packet to the player and plays a sound. Clearing and binding each show an
 * action-bar message.
 */
package com.rallaro.maid_hand_made.event;

import com.alben.createhandmade.item.BellowsItem;
import com.alben.createhandmade.item.PointerItem;
import com.alben.createhandmade.item.PressHammerItem;
import com.alben.createhandmade.item.StirringStaffItem;
import com.rallaro.maid_hand_made.client.BoundHighlightHandler;
import com.rallaro.maid_hand_made.init.ModDataComponents;
import com.rallaro.maid_hand_made.network.BoundHighlightPacket;
import com.rallaro.maid_hand_made.util.PointerHelper;
import com.rallaro.maid_hand_made.util.PressHammerHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class ManualBindHandler {

    @SubscribeEvent
    public static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {
        Player rawPlayer = event.getEntity();
        Level level = event.getLevel();

        // The event also fires on the client, which returns here, so only the server edits the
        // stack.
        if (level.isClientSide()) {
            return;
        }

        // Only sneaking clicks bind or clear; plain right-clicks return early and leave the tools'
        // other handling untouched.
        if (!rawPlayer.isShiftKeyDown()) {
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!(rawPlayer instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        if (!isBindableTool(stack)) {
            return;
        }

        // Rebinding case: a tool bound to block A that is shift-clicked on a valid block B is
        // cleared and then bound to B in one click, showing both messages. If B is not valid, the
        // binding is still cleared and the event is canceled, so the block's own interaction does
        // not run.
        if (clearIfBound(stack)) {
            onCleared(player);
            if (!isValidBindTarget(stack.getItem(), serverLevel, event.getPos())) {
                event.setCanceled(true);
                return;
            }
        } else {
            // An unbound tool on an unsuitable block leaves the event uncanceled, so normal block
            // use goes ahead.
            if (!isValidBindTarget(stack.getItem(), serverLevel, event.getPos())) {
                return;
            }
        }

        doBind(event, player, serverLevel, stack);

    }

    @SubscribeEvent
    public static void onRightClickItem(final PlayerInteractEvent.RightClickItem event) {
        Player rawPlayer = event.getEntity();
        Level level = event.getLevel();

        if (level.isClientSide()) {
            return;
        }

        if (!rawPlayer.isShiftKeyDown()) {
            return;
        }

        if (!(rawPlayer instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!isBindableTool(stack)) {
            return;
        }

        // A bound tool used in the air is cleared and its item use canceled; unbound tools fall
        // through without any change.
        if (clearIfBound(stack)) {
            onCleared(player);
            event.setCanceled(true);
        }
    }

    private static boolean isBindableTool(ItemStack stack) {
        return stack.getItem() instanceof PressHammerItem
                || stack.getItem() instanceof StirringStaffItem
                || stack.getItem() instanceof BellowsItem
                || stack.getItem() instanceof PointerItem;
    }

    /**
     * Each tool type has its own target test, and a block matches only when that test passes. The
     * final false is reached only for items outside the four types.
     */
    private static boolean isValidBindTarget(Item item, ServerLevel level, BlockPos pos) {
        if (item instanceof StirringStaffItem) {
            return level.getBlockEntity(pos) instanceof BasinBlockEntity;
        }

        if (item instanceof PressHammerItem) {
            return PressHammerHelper.isPressBlock(level, pos);
        }

        if (item instanceof BellowsItem) {
            return isBellowsTarget(level, pos);
        }

        if (item instanceof PointerItem) {
            return PointerHelper.isPointerTarget(level, pos);
        }

        return false;
    }

    private static void doBind(PlayerInteractEvent.RightClickBlock event, ServerPlayer player, ServerLevel level, ItemStack stack) {
        BlockPos pos = event.getPos();

        setBound(player, level, pos, stack);

        // Pointer binds leave the event uncanceled, so the block's normal right-click still runs
        // after the target is stored.
        if (!(stack.getItem() instanceof PointerItem)) {
            event.setCanceled(true);
        }
    }

    /**
     * 若工具已绑定，清除绑定数据
     */
    private static boolean clearIfBound(ItemStack stack) {
        // Only the presence of BOUND_POS decides whether the tool counts as bound; BOUND_TEXT is
        // removed with it but never checked.
        BlockPos bound = stack.get(ModDataComponents.BOUND_POS.get());
        if (bound == null) {
            return false;
        }

        stack.remove(ModDataComponents.BOUND_POS.get());
        stack.remove(ModDataComponents.BOUND_TEXT.get());
        return true;
    }

    private static void onCleared(ServerPlayer player) {
        player.sendSystemMessage(
                Component.translatable("message.maid_hand_made.bound_cleared"), true);
    }

    /**
     * 风箱可以绑定的方块
     **/
    private static boolean isBellowsTarget(ServerLevel level, BlockPos pos) {
        // 置物台（DepotBlockEntity）可以直接绑定
        if (level.getBlockEntity(pos) instanceof DepotBlockEntity) {
            // A depot qualifies through its block entity type alone, without the behaviour lookup
            // below.
            return true;
        }
        // 有 TransportedItemStackHandlerBehaviour 的机器可以绑定
        return BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE) != null;
    }

    /**
     * 保存绑定数据到物品 Data Component
     */
    private static void setBound(ServerPlayer player, ServerLevel level, BlockPos pos, ItemStack stack) {
        BlockState state = level.getBlockState(pos);
        Component name = state.getBlock().getName();

        // immutable() keeps the stored value from being a mutable position instance that could
        // change later.
        stack.set(ModDataComponents.BOUND_POS.get(), pos.immutable());
        // Example: a block named Depot at (10, 64, -3) stores the label "Depot[10, 64, -3]".
        stack.set(ModDataComponents.BOUND_TEXT.get(),
                name.getString() + "[" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + "]");

        // 点迹板不需要高亮和音效
        boolean isPointer = stack.getItem() instanceof PointerItem;
        if (!isPointer) {
            // 客户端高亮绑定方块
            PacketDistributor.sendToPlayer(player,
                    new BoundHighlightPacket(pos, BoundHighlightHandler.DEFAULT_DURATION));
            // A null player argument makes the sound play for all nearby players, including the
            // one binding.
            level.playSound(null, pos,
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1f, 1f);
        }

        // The success message is shown for every tool type, including the pointer, with the
        // position formatted by toShortString as "10, 64, -3".
        player.displayClientMessage(
                Component.translatable("message.maid_hand_made.bound_success", name.getString(), pos.toShortString()),
                true);
    }
}
