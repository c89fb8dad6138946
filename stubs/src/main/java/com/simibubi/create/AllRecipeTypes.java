// Stand-in for Create's AllRecipeTypes: the processing recipe kinds the hand tools look up.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public enum AllRecipeTypes {
    PRESSING, COMPACTING, MILLING, CRUSHING, MIXING, FILLING, DEPLOYING, CUTTING;

    private final RecipeType<?> type = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase()));

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> RecipeType<T> getType() {
        return (RecipeType<T>) type;
    }
}
