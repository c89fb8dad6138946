// Stand-in for NeoForge's Capabilities: the item handler of an entity and the fluid handler of a block.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class ItemHandler {
        public static final EntityCapability<IItemHandler, Void> ENTITY = new EntityCapability<>();
    }

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Void> BLOCK = new BlockCapability<>(IFluidHandler.class);
    }
}
