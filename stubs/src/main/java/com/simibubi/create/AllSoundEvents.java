// Stand-in for Create's AllSoundEvents: the machine sounds the mod plays.
package com.simibubi.create;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public enum AllSoundEvents {
    MECHANICAL_PRESS_ACTIVATION, MIXING;

    private final SoundEvent event = new SoundEvent(ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase()));

    public void playOnServer(Level level, BlockPos pos, float volume, float pitch) {
        level.playSound(null, pos, event, SoundSource.BLOCKS, volume, pitch);
    }
}
