/*
 * Makes the static findMillingRecipe method of MortarItem callable from other code through a Mixin
 * invoker. Callers must wrap the stack in a SingleRecipeInput first.
 */
package com.rallaro.maid_hand_made.mixin;

import com.alben.createhandmade.item.MortarItem;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(MortarItem.class)
public interface MortarItemMixin {

    /**
     * Mixin binds this by name and signature.
     */
    @Invoker("findMillingRecipe")
    static RecipeHolder<?> invokeFindMillingRecipe(Level level, SingleRecipeInput input) { throw new AssertionError(); }
}
