// Stand-in for Create: Hand Made's HandMadeTool: each way of using a tool, with the recipe kinds it works.
package com.alben.createhandmade.recipe;

import com.simibubi.create.AllRecipeTypes;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public enum HandMadeTool {
    PRESS_HAMMER(AllRecipeTypes.PRESSING.getType()),
    PRESS_HAMMER_BASIN(AllRecipeTypes.COMPACTING.getType()),
    PRESS_HAMMER_AUTO_SQUARE(own("auto_square")),
    MORTAR(AllRecipeTypes.MILLING.getType()),
    CRUSHER_MORTAR(AllRecipeTypes.CRUSHING.getType()),
    STIRRING_STAFF(AllRecipeTypes.MIXING.getType()),
    INFUSION_GUN(AllRecipeTypes.FILLING.getType()),
    POINTER(AllRecipeTypes.DEPLOYING.getType()),
    BELLOWS(own("bellows")),
    HAND_SAW(own("hand_saw"), AllRecipeTypes.CUTTING.getType());

    final List<RecipeType<?>> types;

    HandMadeTool(RecipeType<?>... types) {
        this.types = List.of(types);
    }

    private static RecipeType<?> own(String name) {
        return RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create_hand_made", name));
    }
}
