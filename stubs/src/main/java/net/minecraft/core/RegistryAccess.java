// Stand-in for Minecraft's RegistryAccess: the registries a recipe may read; nothing here reads them.
package net.minecraft.core;

public interface RegistryAccess {
}
