// Stand-in for Create: Hand Made's bellows: blows one kind of air over one item on a depot or belt,
// by its own bellows recipes first, else by what the air itself makes of the item.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.FanType;
import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class BellowsItem extends Item {
    public BellowsItem(Properties properties) {
        super(properties);
    }

    private static List<ItemStack> findTargetItems(Level level, BlockPos basinPos) {
        List<ItemStack> items = new ArrayList<>();
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, basinPos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler != null) {
            handler.handleProcessingOnAllItems(item -> {
                items.add(item.stack);
                return TransportedResult.doNothing();
            });
        }
        return items;
    }

    private static FanType toFanType(FanProcessingType createType) {
        return new FanType(createType);
    }

    private static boolean applyToTarget(Level level, BlockPos basinPos, FanProcessingType fanBlastingType) {
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, basinPos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler == null) {
            return false;
        }
        FanType fanType = toFanType(fanBlastingType);
        boolean[] done = {false};
        handler.handleProcessingOnAllItems(item -> {
            if (done[0]) {
                return TransportedResult.doNothing();
            }
            RecipeHolder<?> recipe = findL3BellowsRecipe(level, item.stack, fanType);
            List<ItemStack> results = recipe != null ? ((ProcessingRecipe<?, ?>) recipe.value()).rollResults(level.random)
                    : fanBlastingType.process(item.stack, level);
            if (results == null) {
                return TransportedResult.doNothing();
            }
            done[0] = true;
            return HandMadeRecipePool.processOne(item, results);
        });
        return done[0];
    }

    /** The bellows' own recipes for the item; here they hold for every kind of air. */
    private static RecipeHolder<?> findL3BellowsRecipe(Level level, ItemStack input, FanType fanType) {
        return HandMadeRecipePool.find(HandMadeTool.BELLOWS, level, input);
    }
}
