// Stand-in for Minecraft's RecipeManager: the level's recipes, in load order.
package net.minecraft.world.item.crafting;

import com.google.common.collect.ImmutableList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private List<RecipeHolder<?>> recipes = List.of();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        this.recipes = ImmutableList.copyOf(recipes);
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
