/*
 * Registers two persistent item data components through one deferred register: a string used for
 * tooltip display and a block position. Each is saved with its codec, so the values survive when
 * the stack is saved and reloaded.
 */
package com.rallaro.maid_hand_made.init;

import com.rallaro.maid_hand_made.MaidHandMade;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    /**
     * This register must be hooked to the mod event bus, as the mod constructor does, before the
     * suppliers below can resolve.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MaidHandMade.MODID);

    /**
     * 手动绑定文本（用于 Tooltip 显示）
     */
    public static final Supplier<DataComponentType<String>> BOUND_TEXT =
            DATA_COMPONENTS.register("bound_text",
                    () -> DataComponentType.<String>builder()
                            .persistent(Codec.STRING)
                            .build()
            );

    /**
     * 手动绑定 BlockPos
     */
    public static final Supplier<DataComponentType<BlockPos>> BOUND_POS =
            DATA_COMPONENTS.register("bound_pos",
                    () -> DataComponentType.<BlockPos>builder()
                            .persistent(BlockPos.CODEC)
                            .build()
            );

}
