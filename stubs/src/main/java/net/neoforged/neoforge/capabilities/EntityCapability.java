// Stand-in for NeoForge's EntityCapability: an entity answers for the capabilities it knows.
package net.neoforged.neoforge.capabilities;

public final class EntityCapability<T, C> {
}
