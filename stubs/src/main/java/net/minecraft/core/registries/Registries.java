// Stand-in for Minecraft's Registries: here each entry is the registry itself rather than its key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;

public final class Registries {
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>();

    private Registries() {
    }
}
