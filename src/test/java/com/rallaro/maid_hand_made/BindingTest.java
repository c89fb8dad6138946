/*
 * Checks how a sneaking right-click binds a tool to a machine, through events posted on the game
 * bus. Each test uses GameHost to post interaction, tooltip or render events. It then reads back
 * the stack's BOUND_POS and BOUND_TEXT components, the player's last chat message, the event's
 * canceled flag, the tooltip lines or the outliner's boxes.
 */
package com.rallaro.maid_hand_made;

import static com.rallaro.maid_hand_made.GameHost.place;
import static com.rallaro.maid_hand_made.GameHost.rightClick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alben.createhandmade.ModItems;
import com.rallaro.maid_hand_made.init.ModDataComponents;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class BindingTest {
    /**
     * JUnit builds a new instance for each test method by default, so every test gets a fresh
     * level, a basin at 3, 0, 7 and an unbound hammer.
     */
    private final ServerLevel level = GameHost.level();
    private final BlockPos basin = place(level, AllBlocks.BASIN, new BasinBlockEntity(new BlockPos(3, 0, 7))).getBlockPos();
    private final ItemStack hammer = new ItemStack(ModItems.PRESS_HAMMER);

    private static String lastMessage(PlayerInteractEvent event) {
        List<Component> messages = ((ServerPlayer) event.getEntity()).messages;
        // Returns the newest chat message sent to the clicking player, or null when none was sent;
        // the invalid-target test relies on that null to show the click said nothing.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    @Test
    void shiftRightClickBindsAndClickIntoAirClears() {
        PlayerInteractEvent bind = rightClick(level, hammer, basin);
        assertEquals(basin, hammer.get(ModDataComponents.BOUND_POS.get()));
        assertEquals("Bound to Basin at 3, 0, 7", lastMessage(bind));
        // Binding is expected to cancel the event, while the pointer click below binds just the
        // same but is expected to leave its event uncanceled.
        assertTrue(((ICancellableEvent) bind).isCanceled());

        // A null position makes GameHost post a click into the air instead of on a block, and that
        // click must drop both the position and the text component.
        assertEquals("Binding cleared", lastMessage(rightClick(level, hammer, null)));
        assertNull(hammer.get(ModDataComponents.BOUND_POS.get()));
        assertNull(hammer.get(ModDataComponents.BOUND_TEXT.get()));

        ItemStack pointer = new ItemStack(ModItems.POINTER);
        BlockPos depot = place(level, AllBlocks.DEPOT, new DepotBlockEntity(new BlockPos(0, 0, 0))).getBlockPos();
        assertFalse(((ICancellableEvent) rightClick(level, pointer, depot)).isCanceled());
        assertEquals(depot, pointer.get(ModDataComponents.BOUND_POS.get()));
    }

    @Test
    void invalidTargetBindsNothingAndClearsABoundTool() {
        BlockPos stone = new BlockPos(0, 0, 0);
        level.setBlock(stone, GameHost.block("stone").defaultBlockState(), 3);
        // Stone is no bind target, so an unbound hammer gets neither a message nor a position.
        assertNull(lastMessage(rightClick(level, hammer, stone)));
        assertNull(hammer.get(ModDataComponents.BOUND_POS.get()));

        rightClick(level, hammer, basin);
        // Once the hammer is bound, the same invalid click instead clears the binding and cancels
        // the event.
        PlayerInteractEvent clear = rightClick(level, hammer, stone);
        assertEquals("Binding cleared", lastMessage(clear));
        assertTrue(((ICancellableEvent) clear).isCanceled());
        assertNull(hammer.get(ModDataComponents.BOUND_POS.get()));
    }

    @Test
    void boundToolTooltipGainsEmptyAndGoldBoundLines() {
        rightClick(level, hammer, basin);
        List<Component> tooltip = new ArrayList<>();
        GameHost.GAME_BUS.post(new ItemTooltipEvent(hammer, tooltip));
        // The tooltip gains a blank spacer line and then the position in brackets, which is a
        // different format from the chat message's "at 3, 0, 7".
        assertEquals(List.of("", "Bound to Basin[3, 0, 7]"), tooltip.stream().map(Component::getString).toList());
        assertEquals(ChatFormatting.GOLD, tooltip.get(1).getStyle());
    }

    @Test
    void bindingOutlinesTheBoundBlockOnTheNextRender() {
        rightClick(level, hammer, basin);
        // Only the render stage event is posted, and the basin's unit box is then expected among
        // the outliner's outlines.
        GameHost.GAME_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES));
        assertTrue(Outliner.getInstance().getOutlines().values().stream().anyMatch(outline -> outline.box.equals(new AABB(basin))));
    }
}
