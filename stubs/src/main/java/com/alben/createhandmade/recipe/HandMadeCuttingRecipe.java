// Stand-in for Create: Hand Made's HandMadeCuttingRecipe: the hand saw's own cutting recipe.
package com.alben.createhandmade.recipe;

import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public class HandMadeCuttingRecipe extends StandardProcessingRecipe<SingleRecipeInput> {
    public HandMadeCuttingRecipe(ItemStack ingredient, List<ItemStack> results) {
        super(HandMadeTool.HAND_SAW.types.get(0), List.of(ingredient), List.of(), results);
    }
}
