/*
 * Lets any living entity use the press hammer on basins, depots and other blocks that carry
 * transported items, by calling the hammer item's own logic through mixin invokers. isPressBlock
 * asks only whether a block can hold pressable items, isPressTarget also asks whether a pressing
 * recipe matches what is there now, and press performs one strike. press does not re-check the
 * target itself.
 */
package com.rallaro.maid_hand_made.util;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import com.rallaro.maid_hand_made.mixin.PressHammerItemMixin;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class PressHammerHelper {
    private PressHammerHelper() {}

    /**
     * Checks in a fixed order: basin, then depot, then any block with a transported-item handler.
     * A depot returns before the handler lookup, so only its held item counts.
     */
    public static boolean isPressTarget(ServerLevel level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof BasinBlockEntity basin) {
            return hasBasinRecipe(level, basin);
        }
        if (level.getBlockEntity(pos) instanceof DepotBlockEntity depot) {
            ItemStack held = depot.getHeldItem();
            return !held.isEmpty() && PressHammerItemMixin.invokeFindPressingRecipe(level, held) != null;
        }
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, pos,
                TransportedItemStackHandlerBehaviour.TYPE);
        if (handler != null) {
            return hasTransportedRecipe(level, handler);
        }
        return false;
    }

    private static boolean hasBasinRecipe(ServerLevel level, BasinBlockEntity basin) {
        if (basin.isEmpty()) return false;
        try {
            // Basin recipes from both hammer pools are merged into one list, and any single match
            // is enough. Any exception while merging or matching is swallowed and reported as no
            // recipe.
            List<RecipeHolder<?>> merged = HandMadeRecipePool.mergeInGlobalOrder(level,
                    HandMadeRecipePool.getBaseRecipes(HandMadeTool.PRESS_HAMMER_BASIN, level),
                    HandMadeRecipePool.getBaseRecipes(HandMadeTool.PRESS_HAMMER_AUTO_SQUARE, level));
            for (RecipeHolder<?> holder : merged) {
                if (BasinRecipe.match(basin, holder.value())) return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    private static boolean hasTransportedRecipe(ServerLevel level,
            TransportedItemStackHandlerBehaviour handler) {
        // A one-element array so the lambda can set the flag. Once it is set, later items skip the
        // recipe lookup but are still visited. doNothing leaves every item as it was.
        boolean[] found = { false };
        handler.handleProcessingOnAllItems(item -> {
            if (!found[0] && !item.stack.isEmpty()) {
                RecipeHolder<?> recipe = PressHammerItemMixin.invokeFindPressingRecipe(level, item.stack);
                if (recipe != null) {
                    found[0] = true;
                }
            }
            return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
        });
        return found[0];
    }

    public static boolean press(ServerLevel level, LivingEntity user, BlockPos pos, ItemStack stack) {
        // The particle items are collected before pressing, so they show the items present before
        // the strike.
        List<ItemStack> particleItems = PressHammerItemMixin.invokeFindTargetItems(level, pos);

        boolean worked = false;
        // The transported items are tried only if the basin press failed, so one strike presses at
        // most one kind of target.
        if (PressHammerItemMixin.invokeTryPressBasin(level, pos)) {
            worked = true;
        } else if (PressHammerItemMixin.invokeTryPressTransported(level, pos)) {
            worked = true;
        }

        if (!particleItems.isEmpty()) {
            PressHammerItemMixin.invokeBroadcastParticles(level, pos, particleItems);
        }
        // The sound and one point of main-hand durability are used up even when nothing was
        // pressed.
        AllSoundEvents.MECHANICAL_PRESS_ACTIVATION.playOnServer(level, pos, 1.0f, 0.8f);
        stack.hurtAndBreak(1, user, EquipmentSlot.MAINHAND);
        return worked;
    }

    /**
     * No recipe is checked here, so an empty basin or depot still counts.
     */
    public static boolean isPressBlock(ServerLevel level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof BasinBlockEntity) return true;
        if (level.getBlockEntity(pos) instanceof DepotBlockEntity) return true;
        return BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE) != null;
    }
}
