// Stand-in for NeoForge's PacketDistributor: within this process a payload sent to a player reaches
// the client handler registered for its type.
package net.neoforged.neoforge.network;

import java.util.function.Consumer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Consumer<CustomPacketPayload> receiver = PayloadRegistrar.CLIENTBOUND.get(payload.type());
        if (receiver == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered");
        }
        receiver.accept(payload);
    }
}
