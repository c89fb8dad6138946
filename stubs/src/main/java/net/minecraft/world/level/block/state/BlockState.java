// Stand-in for Minecraft's BlockState: a block without properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {

    public Block getBlock() {
        return block;
    }

    /**
     * Only Blocks.AIR counts as air here, unlike Minecraft, where cave and void air do too.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }
}
