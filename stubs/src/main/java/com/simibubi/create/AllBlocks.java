// Stand-in for Create's AllBlocks: the machine blocks, registered under create.
package com.simibubi.create;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class AllBlocks {
    public static final Block BASIN = register("basin");
    public static final Block DEPOT = register("depot");
    public static final Block BELT = register("belt");

    private AllBlocks() {
    }

    private static Block register(String name) {
        // These are plain blocks, whereas Create's are block entries whose block is read with get.
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("create", name), new Block());
    }
}
