// Stand-in for Create: Hand Made's BellowsMediaRegistry: which air a media item in the offhand blows.
package com.alben.createhandmade.bellows;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class BellowsMediaRegistry {
    private static final Map<Item, FanProcessingType> MEDIA = new HashMap<>();

    private BellowsMediaRegistry() {
    }

    public static void register(Item media, FanProcessingType type) {
        MEDIA.put(media, type);
    }

    public static FanProcessingType resolve(ItemStack media) {
        return MEDIA.get(media.getItem());
    }
}
