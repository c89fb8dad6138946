/*
 * Makes the static findRecipe method of CrusherMortarItem callable from other code through a Mixin
 * invoker, which takes a level and the held stack.
 */
package com.rallaro.maid_hand_made.mixin;

import com.alben.createhandmade.item.CrusherMortarItem;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(CrusherMortarItem.class)
public interface CrusherMortarItemMixin {

    /**
     * Mixin binds this method by the name and parameter list. The AssertionError is reached only
     * if the mixin was not applied.
     */
    @Invoker("findRecipe")
    static RecipeHolder<?> invokeFindRecipe(Level level, ItemStack itemInHand) { throw new AssertionError(); }
}
