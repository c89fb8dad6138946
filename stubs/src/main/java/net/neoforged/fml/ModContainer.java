// Stand-in for FML's ModContainer: the loaded mod that NeoForge hands to its constructor.
package net.neoforged.fml;

public class ModContainer {
}
