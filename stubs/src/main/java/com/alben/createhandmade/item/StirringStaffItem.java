// Stand-in for Create: Hand Made's stirring staff: stirs a basin by mixing recipes.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class StirringStaffItem extends Item {
    public StirringStaffItem(Properties properties) {
        super(properties);
    }

    public static RecipeHolder<?> findMatchingRecipe(Level level, BasinBlockEntity basin) {
        return HandMadeRecipePool.getBaseRecipes(HandMadeTool.STIRRING_STAFF, level).stream()
                .filter(h -> BasinRecipe.match(basin, h.value())).findFirst().orElse(null);
    }
}
