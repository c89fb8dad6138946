// Stand-in for NeoForge's BlockCapability: here a block has a capability when its block entity is of the type.
package net.neoforged.neoforge.capabilities;

public record BlockCapability<T, C>(Class<T> type) {
}
