/*
 * Mod entry point. The constructor hands the mod event bus to the attachment and data-component
 * deferred registers and to the network setup, so their entries and payload handlers are
 * registered when that bus fires its registration events. The static id helper builds resource
 * locations in this mod's own namespace.
 */
package com.rallaro.maid_hand_made;

import com.rallaro.maid_hand_made.init.ModAttachments;
import com.rallaro.maid_hand_made.init.ModDataComponents;
import com.rallaro.maid_hand_made.init.ModNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(MaidHandMade.MODID)
public class MaidHandMade {

    public static final String MODID = "maid_hand_made";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MaidHandMade(IEventBus modEventBus, ModContainer modContainer) {
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModNetwork.register(modEventBus);
    }

    public static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath(MODID, name);
    }

}
