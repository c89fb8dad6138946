// Stand-in for Create's FluidHelper: the sounds of filling and emptying.
package com.simibubi.create.foundation.fluid;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidHelper {
    private FluidHelper() {
    }

    public static SoundEvent getFillSound(FluidStack fluid) {
        return SoundEvents.BUCKET_FILL;
    }

    public static SoundEvent getEmptySound(FluidStack fluid) {
        return SoundEvents.BUCKET_EMPTY;
    }
}
