/*
 * Makes five static methods of PressHammerItem callable from other code through Mixin invokers.
 * Two return booleans: one takes a basin position and the other a belt bottom position. The List
 * from invokeFindTargetItems matches the display list of invokeBroadcastParticles. Each stack in
 * that list can also be passed to invokeFindPressingRecipe.
 */
package com.rallaro.maid_hand_made.mixin;

import com.alben.createhandmade.item.PressHammerItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PressHammerItem.class)
public interface PressHammerItemMixin {

     @Invoker("tryPressBasin")
     static boolean invokeTryPressBasin(Level level, BlockPos basinPos) { throw new AssertionError(); }

     @Invoker("tryPressTransported")
     static boolean invokeTryPressTransported(Level level, BlockPos beltBottomPos) { throw new AssertionError(); }

     @Invoker("findTargetItems")
     static List<ItemStack> invokeFindTargetItems(Level level, BlockPos basinPos) { throw new AssertionError(); }

     @Invoker("broadcastParticles")
     static void invokeBroadcastParticles(Level level, BlockPos basinPos, List<ItemStack> displayItems) { throw new AssertionError(); }

     @Invoker("findPressingRecipe")
     static RecipeHolder<?> invokeFindPressingRecipe(Level level, ItemStack stack) { throw new AssertionError(); }
}
