// Stand-in for Create: Hand Made's press hammer: compacts in a basin, or presses one carried item on a depot or belt.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class PressHammerItem extends Item {
    public PressHammerItem(Properties properties) {
        super(properties);
    }

    private static boolean tryPressBasin(Level level, BlockPos basinPos) {
        if (!(level.getBlockEntity(basinPos) instanceof BasinBlockEntity basin)) {
            return false;
        }
        for (RecipeHolder<?> holder : HandMadeRecipePool.mergeInGlobalOrder(level,
                HandMadeRecipePool.getBaseRecipes(HandMadeTool.PRESS_HAMMER_BASIN, level),
                HandMadeRecipePool.getBaseRecipes(HandMadeTool.PRESS_HAMMER_AUTO_SQUARE, level))) {
            if (BasinRecipe.apply(basin, holder.value())) {
                basin.notifyChangeOfContents();
                return true;
            }
        }
        return false;
    }

    private static boolean tryPressTransported(Level level, BlockPos beltBottomPos) {
        TransportedItemStackHandlerBehaviour handler =
                BlockEntityBehaviour.get(level, beltBottomPos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler == null) {
            return false;
        }
        boolean[] pressed = {false};
        handler.handleProcessingOnAllItems(item -> {
            RecipeHolder<?> recipe = pressed[0] ? null : findPressingRecipe(level, item.stack);
            if (recipe == null) {
                return TransportedResult.doNothing();
            }
            pressed[0] = true;
            return HandMadeRecipePool.processOne(item, ((ProcessingRecipe<?, ?>) recipe.value()).rollResults(level.random));
        });
        return pressed[0];
    }

    private static List<ItemStack> findTargetItems(Level level, BlockPos basinPos) {
        List<ItemStack> items = new ArrayList<>();
        if (level.getBlockEntity(basinPos) instanceof BasinBlockEntity basin) {
            for (int i = 0; i < basin.inputInventory.getSlots(); i++) {
                if (!basin.inputInventory.getItem(i).isEmpty()) {
                    items.add(basin.inputInventory.getItem(i).copy());
                }
            }
        }
        TransportedItemStackHandlerBehaviour handler =
                BlockEntityBehaviour.get(level, basinPos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler != null) {
            handler.handleProcessingOnAllItems(item -> {
                items.add(item.stack.copy());
                return TransportedResult.doNothing();
            });
        }
        return items;
    }

    /** Particles are drawn by clients; there are none here. */
    private static void broadcastParticles(Level level, BlockPos basinPos, List<ItemStack> displayItems) {
    }

    private static RecipeHolder<?> findPressingRecipe(Level level, ItemStack stack) {
        return HandMadeRecipePool.find(HandMadeTool.PRESS_HAMMER, level, stack);
    }
}
