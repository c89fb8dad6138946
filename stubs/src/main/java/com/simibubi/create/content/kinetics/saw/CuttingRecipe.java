// Stand-in for Create's CuttingRecipe (the mechanical saw's).
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public class CuttingRecipe extends StandardProcessingRecipe<SingleRecipeInput> {
    /**
     * Built from one ingredient stack and fixed results, not from Create's recipe parameters.
     */
    public CuttingRecipe(ItemStack ingredient, List<ItemStack> results) {
        super(AllRecipeTypes.CUTTING.getType(), List.of(ingredient), List.of(), results);
    }
}
