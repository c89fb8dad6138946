// Stand-in for Create: Hand Made's InfusionGunContents: the fluid in an infusion gun, up to its capacity.
package com.alben.createhandmade.item;

import net.neoforged.neoforge.fluids.FluidStack;

public record InfusionGunContents(FluidStack fluid) {
    public static final int CAPACITY = 2000;
    public static final InfusionGunContents EMPTY = new InfusionGunContents(FluidStack.EMPTY);

    public boolean isEmpty() {
        return fluid.isEmpty();
    }

    public int remaining() {
        return CAPACITY - fluid.getAmount();
    }

    public InfusionGunContents withFill(FluidStack added) {
        return new InfusionGunContents(added.copyWithAmount(fluid.getAmount() + added.getAmount()));
    }

    public InfusionGunContents withDrain(int amount) {
        return new InfusionGunContents(fluid.copyWithAmount(fluid.getAmount() - amount));
    }
}
