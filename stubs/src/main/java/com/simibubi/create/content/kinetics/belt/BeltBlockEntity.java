// Stand-in for Create's BeltBlockEntity: carries stacks through its transported-item handler.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class BeltBlockEntity extends SmartBlockEntity {
    /**
     * Create keeps belt items in a belt inventory; here they sit in a flat public list that the
     * handler edits.
     */
    public final List<TransportedItemStack> items = new ArrayList<>();

    public BeltBlockEntity(BlockPos pos) {
        super(pos);
        addBehaviour(new TransportedItemStackHandlerBehaviour(items));
    }
}
