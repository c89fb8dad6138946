// Stand-in for Touhou Little Maid's SoundUtil: weather and biome voices are not modelled, so the given sound plays.
package com.github.tartaricacid.touhoulittlemaid.util;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.sounds.SoundEvent;

public final class SoundUtil {
    private SoundUtil() {
    }

    public static SoundEvent environmentSound(EntityMaid maid, SoundEvent sound, float chance) {
        return sound;
    }
}
