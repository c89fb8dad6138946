/*
 * Makes three static methods of PointerItem callable from other code through Mixin invokers.
 * invokeFindRecipe takes the stack to transform and the pointer stack. The holder it returns fits
 * the recipe parameter of invokeExecuteDepotProcess, which also needs a DepotBlockEntity.
 * invokeTryProcessBelt takes only a player, a level, a position and the pointer, and returns a
 * boolean.
 */
package com.rallaro.maid_hand_made.mixin;

import com.alben.createhandmade.item.PointerItem;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PointerItem.class)
public interface PointerItemMixin {

    @Invoker("findRecipe")
    static RecipeHolder<?> invokeFindRecipe(Level level, ItemStack toTransform, ItemStack pointer) { throw new AssertionError(); }

    @Invoker("executeDepotProcess")
    static void invokeExecuteDepotProcess(Player player, Level level, BlockPos pos, ItemStack toTransform, ItemStack pointer, RecipeHolder<?> recipe, DepotBlockEntity depot) { throw new AssertionError(); }

    @Invoker("tryProcessBelt")
    static boolean invokeTryProcessBelt(Player player, Level level, BlockPos pos, ItemStack pointer) { throw new AssertionError(); }
}
