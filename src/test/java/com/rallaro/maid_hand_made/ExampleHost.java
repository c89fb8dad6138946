/*
 * Runs the mod from end to end without a test framework and prints what happens. It builds a level
 * with one compacting recipe, nine iron nuggets into an ingot, plus a basin holding those nuggets
 * and a maid with a press hammer four blocks away. Then a sneaking player binds a second hammer to
 * the basin, and the program prints the chat message, tooltip lines and outlines that follow.
 */
package com.rallaro.maid_hand_made;

import static com.rallaro.maid_hand_made.GameHost.item;
import static com.rallaro.maid_hand_made.GameHost.stack;

import com.alben.createhandmade.ModItems;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.item.SmartInventory;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * The start: does the hosts' part (see {@link GameHost}) and sets the mod going. A maid with a press hammer
 * presses a basin's contents; then a sneaking player binds a press hammer to the basin.
 */
public final class ExampleHost {

    public static void main(String[] args) {
        ServerLevel level = GameHost.level(GameHost.recipe(AllRecipeTypes.COMPACTING.getType(),
                List.of(stack("iron_nugget", 9)), List.of(), new ItemStack(item("iron_ingot"))));
        BasinBlockEntity basin = GameHost.place(level, AllBlocks.BASIN, new BasinBlockEntity(new BlockPos(0, 64, 0)));
        basin.inputInventory.insertItem(0, stack("iron_nugget", 9), false);
        GameHost.maid(level, new BlockPos(4, 64, 0), new ItemStack(ModItems.PRESS_HAMMER));
        System.out.println("basin before: " + contents(basin));
        // Ticks until the basin reports empty, capped at 100 ticks so that a run which never
        // presses still ends.
        for (int tick = 0; tick < 100 && !basin.isEmpty(); tick++) {
            level.tick(() -> true);
        }
        System.out.println("basin after: " + contents(basin));

        // GameHost builds the clicking entity as a ServerPlayer, so the cast holds. Reading the
        // last message assumes the bind sent one, since an empty list would make get throw.
        ServerPlayer player = (ServerPlayer) GameHost.rightClick(level, new ItemStack(ModItems.PRESS_HAMMER), basin.getBlockPos()).getEntity();
        System.out.println("message: " + player.messages.get(player.messages.size() - 1).getString());
        List<Component> tooltip = new ArrayList<>();
        // The player's main hand holds the hammer that was just bound, so this tooltip event shows
        // its bound line.
        GameHost.GAME_BUS.post(new ItemTooltipEvent(player.getMainHandItem(), tooltip));
        tooltip.forEach(line -> System.out.println("tooltip: " + line.getString()));
        GameHost.GAME_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES));
        Outliner.getInstance().getOutlines().values().forEach(outline -> System.out.println("outline: " + outline));
    }

    /**
     * Lists only the non-empty stacks of the input and output inventories, for example "in [9
     * iron_nugget], out []" before pressing.
     */
    private static String contents(BasinBlockEntity basin) {
        return "in " + contents(basin.inputInventory) + ", out " + contents(basin.outputInventory);
    }

    private static List<ItemStack> contents(SmartInventory inventory) {
        return IntStream.range(0, inventory.getSlots()).mapToObj(inventory::getItem).filter(stack -> !stack.isEmpty()).toList();
    }
}
