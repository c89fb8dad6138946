// Stand-in for NeoForge's IPayloadContext: the receiving side's context; work is run at once.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
