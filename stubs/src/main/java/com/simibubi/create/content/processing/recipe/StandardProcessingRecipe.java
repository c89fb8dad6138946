// Stand-in for Create's StandardProcessingRecipe.
package com.simibubi.create.content.processing.recipe;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class StandardProcessingRecipe<I> extends ProcessingRecipe<I, Void> {
    public StandardProcessingRecipe(RecipeType<?> type, List<ItemStack> ingredients,
                                    List<SizedFluidIngredient> fluidIngredients, List<ItemStack> results) {
        super(type, ingredients, fluidIngredients, results);
    }
}
