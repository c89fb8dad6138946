// Stand-in for NeoForge's SizedFluidIngredient: an amount of one fluid that a recipe needs.
package net.neoforged.neoforge.fluids.crafting;

import net.minecraft.world.level.material.Fluid;

public record SizedFluidIngredient(Fluid fluid, int amount) {
}
