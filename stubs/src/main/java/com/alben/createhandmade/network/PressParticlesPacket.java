// Stand-in for Create: Hand Made's PressParticlesPacket: asks clients to show item particles over a machine.
package com.alben.createhandmade.network;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record PressParticlesPacket(BlockPos pos, List<ItemStack> items, ParticleStyle style) implements CustomPacketPayload {
    public static final Type<PressParticlesPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("create_hand_made", "press_particles"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public enum ParticleStyle {
        STIR
    }
}
