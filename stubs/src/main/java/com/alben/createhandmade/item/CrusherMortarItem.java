// Stand-in for Create: Hand Made's crusher mortar: grinds by crushing recipes.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class CrusherMortarItem extends Item {
    public CrusherMortarItem(Properties properties) {
        super(properties);
    }

    private static RecipeHolder<?> findRecipe(Level level, ItemStack itemInHand) {
        return HandMadeRecipePool.find(HandMadeTool.CRUSHER_MORTAR, level, itemInHand);
    }
}
