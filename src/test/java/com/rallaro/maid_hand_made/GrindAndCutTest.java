/*
 * Checks the hand-held tools that work without a machine: the mortar and crusher mortar, which use
 * milling and crushing recipes, and the hand saw, which uses cutting recipes. Each test builds a
 * level with only the recipes it needs, places maids through GameHost and ticks the level. It then
 * compares the backpack or offhand with expected text, in the "count item" form that
 * ItemStack.toString gives. One test drives the mortar behavior by hand so it can stop it partway.
 */
package com.rallaro.maid_hand_made;

import static com.rallaro.maid_hand_made.GameHost.level;
import static com.rallaro.maid_hand_made.GameHost.maid;
import static com.rallaro.maid_hand_made.GameHost.recipe;
import static com.rallaro.maid_hand_made.GameHost.stack;
import static com.rallaro.maid_hand_made.GameHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alben.createhandmade.ModDataComponents;
import com.alben.createhandmade.ModItems;
import com.alben.createhandmade.recipe.HandMadeCuttingRecipe;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseMortarBehavior;
import com.rallaro.maid_hand_made.maid.task.TaskCreateHandMade;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.saw.CuttingRecipe;
import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class GrindAndCutTest {
    /**
     * No machine is placed, so every maid stands at the origin, and the two maids that share it in
     * one test each work on their own stacks.
     */
    private static final BlockPos HERE = new BlockPos(0, 0, 0);

    /** The backpack's stacks, as text. */
    private static String backpack(EntityMaid maid) {
        // Lists the non-empty backpack stacks in slot order as text, giving "[]" when the backpack
        // is empty.
        IItemHandler inv = maid.getAvailableBackpackInv();
        return java.util.stream.IntStream.range(0, inv.getSlots()).mapToObj(inv::getStackInSlot)
                .filter(stack -> !stack.isEmpty()).map(ItemStack::toString).toList().toString();
    }

    @Test
    void mortarGrindsABackpackItemForAHundredTicksIntoTheBackpack() {
        ServerLevel level = level(recipe(AllRecipeTypes.MILLING.getType(), List.of(stack("wheat", 1)), List.of(), stack("flour", 1)));
        EntityMaid maid = maid(level, HERE, ItemStack.EMPTY);
        maid.getMaidInv().insertItem(0, new ItemStack(ModItems.MORTAR), false);
        maid.getMaidInv().insertItem(1, stack("wheat", 2), false);
        // After 90 ticks one wheat has left the backpack but no flour has arrived; by 105 ticks
        // the flour is there, so the grind ends between the two checks. Flour is listed before
        // wheat, which puts it in a lower slot than the wheat left over.
        tick(level, 90);
        assertEquals("[1 wheat]", backpack(maid));
        tick(level, 15);
        assertEquals("[1 flour, 1 wheat]", backpack(maid));
        // The maid started empty-handed, so the mortar must have moved from backpack slot 0 into
        // her main hand.
        assertEquals(ModItems.MORTAR, maid.getMainHandItem().getItem());
    }

    @Test
    void interruptedGrindGivesTheMortarItemBackToTheBackpack() {
        ServerLevel level = level(recipe(AllRecipeTypes.MILLING.getType(), List.of(stack("wheat", 1)), List.of(), stack("flour", 1)));
        EntityMaid maid = maid(level, HERE, new ItemStack(ModItems.MORTAR));
        maid.setItemInHand(InteractionHand.OFF_HAND, stack("wheat", 1));
        // createBrainTasks yields pairs of priority and behavior, and only the mortar behavior is
        // kept, so this test runs it directly instead of through the level's tick loop.
        BehaviorControl<? super EntityMaid> mortar = TaskManager.findTask(TaskCreateHandMade.UID).orElseThrow()
                .createBrainTasks(maid).stream().map(Pair::getSecond).filter(MaidUseMortarBehavior.class::isInstance).findFirst().orElseThrow();
        // Time values from 0 to 50 are passed straight in, and doStop ends the behavior before any
        // flour is made.
        mortar.tryStart(level, maid, 0);
        for (long time = 1; time < 50; time++) {
            mortar.tickOrStop(level, maid, time);
        }
        mortar.doStop(level, maid, 50);
        // The wheat loaded from the offhand is expected back in the backpack, with no
        // MORTAR_CONTENTS component left on the mortar.
        assertEquals("[1 wheat]", backpack(maid));
        assertFalse(maid.getMainHandItem().has(ModDataComponents.MORTAR_CONTENTS.get()));
    }

    @Test
    void crusherMortarCrushesTheOffhandItemIntoTheBackpack() {
        ServerLevel level = level(recipe(AllRecipeTypes.CRUSHING.getType(), List.of(stack("gravel", 1)), List.of(), stack("flint", 1)));
        EntityMaid maid = maid(level, HERE, new ItemStack(ModItems.CRUSHER_MORTAR));
        maid.setItemInHand(InteractionHand.OFF_HAND, stack("gravel", 1));
        tick(level, 105);
        assertEquals("[1 flint]", backpack(maid));
        assertEquals(ItemStack.EMPTY.toString(), maid.getOffhandItem().toString());
    }

    @Test
    void mortarsLeaveAnOffhandItemWithoutTheirRecipeInTheOffhand() {
        // This level has no recipes, so the sticks match nothing, and both offhands still hold
        // both sticks after 105 ticks.
        ServerLevel level = level();
        EntityMaid miller = maid(level, HERE, new ItemStack(ModItems.MORTAR));
        EntityMaid crusher = maid(level, HERE, new ItemStack(ModItems.CRUSHER_MORTAR));
        miller.setItemInHand(InteractionHand.OFF_HAND, stack("stick", 2));
        crusher.setItemInHand(InteractionHand.OFF_HAND, stack("stick", 2));
        tick(level, 105);
        assertEquals("2 stick", miller.getOffhandItem().toString());
        assertEquals("2 stick", crusher.getOffhandItem().toString());
    }

    /**
     * Two oak log recipes, in this order: Create's cutting into six planks, then hand-made cutting
     * into a stripped log. The hand saw's recipe index picks between them.
     */
    private static ServerLevel sawLevel() {
        return level(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "planks"),
                        new CuttingRecipe(stack("oak_log", 1), List.of(stack("oak_planks", 6)))),
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "stripped"),
                        new HandMadeCuttingRecipe(stack("oak_log", 1), List.of(stack("stripped_oak_log", 1)))));
    }

    @Test
    void handSawCutsOneOffhandItemEveryThirtyTicksIntoTheBackpack() {
        ServerLevel level = sawLevel();
        EntityMaid maid = maid(level, HERE, new ItemStack(ModItems.HAND_SAW));
        maid.setItemInHand(InteractionHand.OFF_HAND, stack("oak_log", 2));
        // One cut takes 30 ticks: nothing has arrived after 29, six planks appear on the 30th, and
        // only one of the two logs is used.
        tick(level, 29);
        assertEquals("[]", backpack(maid));
        tick(level, 1);
        assertEquals("[6 oak_planks]", backpack(maid));
        assertEquals("1 oak_log", maid.getOffhandItem().toString());
    }

    @Test
    void handSawCutsByTheSelectedRecipeAndFallsBackToTheFirst() {
        ServerLevel level = sawLevel();
        ItemStack second = new ItemStack(ModItems.HAND_SAW);
        // Index 1 picks the second recipe, the stripped log. Index 5 lies past the two recipes,
        // and the saw is expected to fall back to the first one, the planks.
        second.set(ModDataComponents.HAND_SAW_RECIPE_INDEX.get(), 1);
        ItemStack outOfRange = new ItemStack(ModItems.HAND_SAW);
        outOfRange.set(ModDataComponents.HAND_SAW_RECIPE_INDEX.get(), 5);
        EntityMaid secondMaid = maid(level, HERE, second);
        EntityMaid fallbackMaid = maid(level, HERE, outOfRange);
        secondMaid.setItemInHand(InteractionHand.OFF_HAND, stack("oak_log", 1));
        fallbackMaid.setItemInHand(InteractionHand.OFF_HAND, stack("oak_log", 1));
        tick(level, 30);
        assertEquals("[1 stripped_oak_log]", backpack(secondMaid));
        assertEquals("[6 oak_planks]", backpack(fallbackMaid));
    }
}
