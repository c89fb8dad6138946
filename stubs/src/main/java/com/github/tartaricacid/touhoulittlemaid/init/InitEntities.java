// Stand-in for Touhou Little Maid's InitEntities: its brain memory types.
package com.github.tartaricacid.touhoulittlemaid.init;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public final class InitEntities {
    private static final MemoryModuleType<BlockPos> TARGET_POS_TYPE = new MemoryModuleType<>();
    public static final Supplier<MemoryModuleType<BlockPos>> TARGET_POS = () -> TARGET_POS_TYPE;

    private InitEntities() {
    }
}
