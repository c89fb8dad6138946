// Stand-in for Create: Hand Made's HandMadeRecipePool: the level's recipes for each tool, in global order.
package com.alben.createhandmade.recipe;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public final class HandMadeRecipePool {
    private HandMadeRecipePool() {
    }

    public static List<RecipeHolder<?>> getBaseRecipes(HandMadeTool tool, Level level) {
        return level.getRecipeManager().getRecipes().stream().filter(h -> tool.types.contains(h.value().getType())).toList();
    }

    public static List<RecipeHolder<?>> mergeInGlobalOrder(Level level, List<RecipeHolder<?>> first, List<RecipeHolder<?>> second) {
        return level.getRecipeManager().getRecipes().stream().filter(h -> first.contains(h) || second.contains(h)).toList();
    }

    /** The tool's recipes whose item ingredients are the given stacks, one for one. */
    public static List<RecipeHolder<?>> findAll(HandMadeTool tool, Level level, ItemStack... inputs) {
        return getBaseRecipes(tool, level).stream().filter(h -> matches((ProcessingRecipe<?, ?>) h.value(), inputs)).toList();
    }

    public static RecipeHolder<?> find(HandMadeTool tool, Level level, ItemStack... inputs) {
        return findAll(tool, level, inputs).stream().findFirst().orElse(null);
    }

    private static boolean matches(ProcessingRecipe<?, ?> recipe, ItemStack[] inputs) {
        List<ItemStack> ingredients = recipe.getIngredients();
        if (ingredients.size() != inputs.length) {
            return false;
        }
        for (int i = 0; i < inputs.length; i++) {
            if (!ItemStack.isSameItem(ingredients.get(i), inputs[i]) || inputs[i].getCount() < ingredients.get(i).getCount()) {
                return false;
            }
        }
        return true;
    }

    /** One item of the carried stack turns into the results; the rest of the stack stays. */
    public static TransportedResult processOne(TransportedItemStack item, List<ItemStack> results) {
        ItemStack rest = item.stack.copyWithCount(item.stack.getCount() - 1);
        return TransportedResult.convertToAndLeaveHeld(results.stream().map(TransportedItemStack::new).toList(),
                rest.isEmpty() ? null : new TransportedItemStack(rest));
    }
}
