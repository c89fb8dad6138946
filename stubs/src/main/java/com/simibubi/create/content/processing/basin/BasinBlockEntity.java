// Stand-in for Create's BasinBlockEntity: input and output slots, and one fluid tank that is its fluid handler.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.item.SmartInventory;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class BasinBlockEntity extends SmartBlockEntity implements IFluidHandler {
    public static final int TANK_CAPACITY = 1000;

    public final SmartInventory inputInventory = new SmartInventory(9);
    public final SmartInventory outputInventory = new SmartInventory(9);
    /**
     * One tank serves as both input and output here, while Create's basin keeps separate input and
     * output tanks.
     */
    private FluidStack tank = FluidStack.EMPTY;

    public BasinBlockEntity(BlockPos pos) {
        super(pos);
    }

    public boolean isEmpty() {
        for (int i = 0; i < inputInventory.getSlots(); i++) {
            if (!inputInventory.getItem(i).isEmpty()) {
                return false;
            }
        }
        return tank.isEmpty();
    }

    /** Create re-checks its recipes after this; here nothing waits on it. */
    public void notifyChangeOfContents() {
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return this.tank;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (!tank.isEmpty() && !FluidStack.isSameFluidSameComponents(tank, resource)) {
            return 0;
        }
        int filled = Math.min(resource.getAmount(), TANK_CAPACITY - tank.getAmount());
        if (action == FluidAction.EXECUTE && filled > 0) {
            tank = resource.copyWithAmount(tank.getAmount() + filled);
        }
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (tank.isEmpty() || !FluidStack.isSameFluidSameComponents(tank, resource)) {
            return FluidStack.EMPTY;
        }
        int drained = Math.min(resource.getAmount(), tank.getAmount());
        if (action == FluidAction.EXECUTE) {
            tank = tank.copyWithAmount(tank.getAmount() - drained);
        }
        return resource.copyWithAmount(drained);
    }
}
