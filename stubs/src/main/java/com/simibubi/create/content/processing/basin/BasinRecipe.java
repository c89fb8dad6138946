// Stand-in for Create's BasinRecipe helpers: whether a basin holds a recipe's ingredients, and applying it.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public final class BasinRecipe {
    private BasinRecipe() {
    }

    public static boolean match(BasinBlockEntity basin, Recipe<?> recipe) {
        if (!(recipe instanceof ProcessingRecipe<?, ?> processing)) {
            return false;
        }
        for (ItemStack ingredient : processing.getIngredients()) {
            if (count(basin, ingredient) < ingredient.getCount()) {
                return false;
            }
        }
        for (SizedFluidIngredient fluid : processing.getFluidIngredients()) {
            if (basin.drain(new FluidStack(fluid.fluid(), fluid.amount()), FluidAction.SIMULATE).getAmount() < fluid.amount()) {
                return false;
            }
        }
        return true;
    }

    /** Takes the ingredients out of the basin and puts the results into its output slots. */
    public static boolean apply(BasinBlockEntity basin, Recipe<?> recipe) {
        // Unlike Create, matching here checks no heat level, and applying checks no room in the
        // outputs and gives back no container items.
        if (!match(basin, recipe)) {
            return false;
        }
        ProcessingRecipe<?, ?> processing = (ProcessingRecipe<?, ?>) recipe;
        for (ItemStack ingredient : processing.getIngredients()) {
            int left = ingredient.getCount();
            for (int i = 0; i < basin.inputInventory.getSlots() && left > 0; i++) {
                if (ItemStack.isSameItem(basin.inputInventory.getItem(i), ingredient)) {
                    left -= basin.inputInventory.extractItem(i, left, false).getCount();
                }
            }
        }
        for (SizedFluidIngredient fluid : processing.getFluidIngredients()) {
            basin.drain(new FluidStack(fluid.fluid(), fluid.amount()), FluidAction.EXECUTE);
        }
        for (ItemStack result : processing.rollResults(basin.getLevel().random)) {
            ItemHandlerHelper.insertItemStacked(basin.outputInventory, result, false);
        }
        return true;
    }

    private static int count(BasinBlockEntity basin, ItemStack ingredient) {
        int count = 0;
        for (int i = 0; i < basin.inputInventory.getSlots(); i++) {
            if (ItemStack.isSameItem(basin.inputInventory.getItem(i), ingredient)) {
                count += basin.inputInventory.getItem(i).getCount();
            }
        }
        return count;
    }
}
