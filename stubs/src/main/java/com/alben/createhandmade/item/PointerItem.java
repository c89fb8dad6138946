// Stand-in for Create: Hand Made's pointer: applies the tool in the player's offhand to an item on a depot
// or belt by deploying recipes, using the tool up and wearing the pointer.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class PointerItem extends Item {
    public PointerItem(Properties properties) {
        super(properties);
    }

    private static RecipeHolder<?> findRecipe(Level level, ItemStack toTransform, ItemStack pointer) {
        return HandMadeRecipePool.find(HandMadeTool.POINTER, level, toTransform, pointer);
    }

    private static void executeDepotProcess(Player player, Level level, BlockPos pos, ItemStack toTransform, ItemStack pointer,
                                            RecipeHolder<?> recipe, DepotBlockEntity depot) {
        BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE).handleProcessingOnAllItems(item ->
                item.stack == toTransform ? apply(player, level, item, pointer, recipe) : TransportedResult.doNothing());
        depot.notifyUpdate();
    }

    private static boolean tryProcessBelt(Player player, Level level, BlockPos pos, ItemStack pointer) {
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler == null) {
            return false;
        }
        boolean[] done = {false};
        handler.handleProcessingOnAllItems(item -> {
            RecipeHolder<?> recipe = done[0] ? null : findRecipe(level, item.stack, player.getOffhandItem());
            if (recipe == null) {
                return TransportedResult.doNothing();
            }
            done[0] = true;
            return apply(player, level, item, pointer, recipe);
        });
        return done[0];
    }

    private static TransportedResult apply(Player player, Level level, TransportedItemStack item, ItemStack pointer, RecipeHolder<?> recipe) {
        player.getOffhandItem().shrink(1);
        pointer.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return HandMadeRecipePool.processOne(item, ((ProcessingRecipe<?, ?>) recipe.value()).rollResults(level.random));
    }
}
