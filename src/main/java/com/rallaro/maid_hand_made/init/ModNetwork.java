/*
 * Registers one server-to-client payload, the bound-highlight packet, and routes it to the client
 * outline handler. register only adds a listener; the payload is actually registered later, when
 * the mod bus fires the payload-handler event.
 */
package com.rallaro.maid_hand_made.init;

import com.rallaro.maid_hand_made.MaidHandMade;
import com.rallaro.maid_hand_made.client.BoundHighlightHandler;
import com.rallaro.maid_hand_made.network.BoundHighlightPacket;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ModNetwork {
    private ModNetwork() {
    }

    public static void register(IEventBus eventBus) {
        eventBus.addListener(RegisterPayloadHandlersEvent.class, event -> {
            event.registrar(MaidHandMade.MODID)
                    .playToClient(
                            BoundHighlightPacket.TYPE,
                            BoundHighlightPacket.CODEC,
                            ModNetwork::handleBoundHighlight
                    );
        });
    }

    private static void handleBoundHighlight(BoundHighlightPacket packet, IPayloadContext context) {
        // enqueueWork defers the update to the game's main thread, the same thread that reads this
        // state during rendering.
        context.enqueueWork(() -> BoundHighlightHandler.highlight(packet.pos(), packet.durationTicks()));
    }
}
