// Stand-in for Create: Hand Made's hand saw: cuts by its own and Create's cutting recipes.
package com.alben.createhandmade.item;

import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class HandSawItem extends Item {
    public HandSawItem(Properties properties) {
        super(properties);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<RecipeHolder<? extends Recipe<?>>> getCuttingRecipes(Level level, ItemStack input) {
        return (List) HandMadeRecipePool.findAll(HandMadeTool.HAND_SAW, level, input);
    }
}
