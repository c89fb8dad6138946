// Stand-in for NeoForge's IItemHandlerModifiable: an item handler whose slots its owner sets.
package net.neoforged.neoforge.items;

public interface IItemHandlerModifiable extends IItemHandler {
}
