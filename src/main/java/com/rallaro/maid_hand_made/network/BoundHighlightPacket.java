/*
 * Carries a block position and a duration in ticks as a custom network payload, identified by one
 * shared type key and serialized by a stream codec.
 */
package com.rallaro.maid_hand_made.network;

import com.rallaro.maid_hand_made.MaidHandMade;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for a block outline to be highlighted.
 *
 * @param pos           position to highlight
 * @param durationTicks render duration in ticks
 */
public record BoundHighlightPacket(BlockPos pos, int durationTicks) implements CustomPacketPayload {

    /**
     * Single shared key built from "bound_highlight"; type() returns it for every instance.
     */
    public static final Type<BoundHighlightPacket> TYPE =
            new Type<>(MaidHandMade.id("bound_highlight"));

    /**
     * Writes the position, then the duration as a variable-length int, and decodes in that same
     * order through the record constructor, so reordering breaks compatibility.
     */
    public static final StreamCodec<FriendlyByteBuf, BoundHighlightPacket> CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, BoundHighlightPacket::pos,
                    ByteBufCodecs.VAR_INT, BoundHighlightPacket::durationTicks,
                    BoundHighlightPacket::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
