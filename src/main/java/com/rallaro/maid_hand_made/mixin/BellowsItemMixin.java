/*
 * Mixin invoker interface that lets other code call four static methods of BellowsItem. Each stub
 * body throws AssertionError because Mixin replaces it with a call to the target method, so
 * reaching the body means the mixin was not applied.
 */
package com.rallaro.maid_hand_made.mixin;

import com.alben.createhandmade.item.BellowsItem;
import com.alben.createhandmade.recipe.FanType;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BellowsItem.class)
public interface BellowsItemMixin {

    @Invoker("findTargetItems")
    static List<ItemStack> invokeFindTargetItems(Level level, BlockPos basinPos) { throw new AssertionError(); }

    /**
     * Converts Create's FanProcessingType into the Hand Made FanType, which the recipe lookup
     * invoker below takes as input.
     */
    @Invoker("toFanType")
    static FanType invokeToFanType(FanProcessingType createType) { throw new AssertionError(); }

    @Invoker("applyToTarget")
    static boolean invokeApplyToTarget(Level level, BlockPos basinPos, FanProcessingType processingType) { throw new AssertionError(); }

    @Invoker("findL3BellowsRecipe")
    static RecipeHolder<?> invokeFindL3BellowsRecipe(Level level, ItemStack input, FanType fanType) { throw new AssertionError(); }
}
