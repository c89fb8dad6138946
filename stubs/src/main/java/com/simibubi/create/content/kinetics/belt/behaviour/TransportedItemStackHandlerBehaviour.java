// Stand-in for Create's TransportedItemStackHandlerBehaviour: lets a processor look at each carried stack
// and replace it by what the processing gives.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();

    private final List<TransportedItemStack> items;

    public TransportedItemStackHandlerBehaviour(List<TransportedItemStack> items) {
        this.items = items;
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    /**
     * Each stack's result is applied to this list at once: the held output goes back first, then
     * the outputs, in the stack's place. Create's belt and depot apply results through their own
     * inventories instead.
     */
    public void handleProcessingOnAllItems(Function<TransportedItemStack, TransportedResult> processFunction) {
        for (TransportedItemStack item : List.copyOf(items)) {
            TransportedResult result = processFunction.apply(item);
            if (result.outputs == null) {
                continue;
            }
            int index = items.indexOf(item);
            items.remove(index);
            List<TransportedItemStack> replacement = new ArrayList<>();
            if (result.heldOutput != null) {
                replacement.add(result.heldOutput);
            }
            replacement.addAll(result.outputs);
            items.addAll(index, replacement);
        }
    }

    public static final class TransportedResult {
        private final List<TransportedItemStack> outputs;
        private final TransportedItemStack heldOutput;

        private TransportedResult(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) {
            this.outputs = outputs;
            this.heldOutput = heldOutput;
        }

        public static TransportedResult doNothing() {
            return new TransportedResult(null, null);
        }

        /** The stack becomes the outputs, and {@code heldOutput} (if any) stays in its place. */
        public static TransportedResult convertToAndLeaveHeld(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) {
            return new TransportedResult(outputs, heldOutput);
        }
    }
}
