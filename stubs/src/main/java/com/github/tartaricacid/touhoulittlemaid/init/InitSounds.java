// Stand-in for Touhou Little Maid's InitSounds: the maid's idle voice.
package com.github.tartaricacid.touhoulittlemaid.init;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class InitSounds {
    private static final SoundEvent MAID_IDLE_SOUND =
            new SoundEvent(ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "maid.idle"));
    /**
     * Not registered in any registry, whereas the mod's own sounds come from its sound registry.
     */
    public static final Supplier<SoundEvent> MAID_IDLE = () -> MAID_IDLE_SOUND;

    private InitSounds() {
    }
}
