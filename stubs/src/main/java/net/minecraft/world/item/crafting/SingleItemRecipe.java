// Stand-in for Minecraft's SingleItemRecipe, the base of one-input recipes such as stonecutting.
package net.minecraft.world.item.crafting;

public abstract class SingleItemRecipe implements Recipe<SingleRecipeInput> {
}
