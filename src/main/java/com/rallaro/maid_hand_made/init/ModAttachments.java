/*
 * Registers one attachment type, manual_bound, that holds a block position. Its default supplier
 * returns null, so a holder has no position until one is set. BlockPos.CODEC lets the value be
 * saved and loaded with the holder.
 */
package com.rallaro.maid_hand_made.init;

import com.rallaro.maid_hand_made.MaidHandMade;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MaidHandMade.MODID);

    public static final Supplier<AttachmentType<BlockPos>> MANUAL_BOUND =
            ATTACHMENT_TYPES.register("manual_bound",
                    () -> AttachmentType.<BlockPos>builder(() -> null)
                            .serialize(BlockPos.CODEC)
                            .build()
            );

}
