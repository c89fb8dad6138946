// Stand-in for Minecraft's SoundEvents: the sounds the mod and the stand-ins play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    public static final SoundEvent WOOD_BREAK = of("block.wood.break");
    public static final SoundEvent GRINDSTONE_USE = of("block.grindstone.use");
    public static final SoundEvent UI_STONECUTTER_TAKE_RESULT = of("ui.stonecutter.take_result");
    public static final SoundEvent BUCKET_FILL = of("item.bucket.fill");
    public static final SoundEvent BUCKET_EMPTY = of("item.bucket.empty");

    private SoundEvents() {
    }

    private static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
