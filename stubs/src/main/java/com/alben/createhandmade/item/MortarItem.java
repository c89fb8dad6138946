// Stand-in for Create: Hand Made's mortar: grinds by milling recipes.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class MortarItem extends Item {
    public MortarItem(Properties properties) {
        super(properties);
    }

    private static RecipeHolder<?> findMillingRecipe(Level level, SingleRecipeInput input) {
        return HandMadeRecipePool.find(HandMadeTool.MORTAR, level, input.item());
    }
}
