// Stand-in for Create's ProcessingRecipe: item and fluid ingredients turned into results.
package com.simibubi.create.content.processing.recipe;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class ProcessingRecipe<I, P> implements Recipe<I> {
    private final RecipeType<?> type;
    private final List<ItemStack> ingredients;
    private final List<SizedFluidIngredient> fluidIngredients;
    private final List<ItemStack> results;

    public ProcessingRecipe(RecipeType<?> type, List<ItemStack> ingredients, List<SizedFluidIngredient> fluidIngredients,
                            List<ItemStack> results) {
        this.type = type;
        this.ingredients = ingredients;
        this.fluidIngredients = fluidIngredients;
        this.results = results;
    }

    public List<ItemStack> getIngredients() {
        return ingredients;
    }

    public List<SizedFluidIngredient> getFluidIngredients() {
        return fluidIngredients;
    }

    /**
     * Every result comes out whole here; Create rolls each output against its chance.
     */
    public List<ItemStack> rollResults(RandomSource random) {
        return results.stream().map(ItemStack::copy).toList();
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0).copy();
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
