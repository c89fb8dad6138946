// Stand-in for Minecraft's LiquidBlock: a source block of a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

public class LiquidBlock extends Block {
    public final Fluid fluid;

    public LiquidBlock(Fluid fluid) {
        this.fluid = fluid;
    }
}
