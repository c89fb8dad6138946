// Stand-in for Create's DepotBlockEntity: holds one stack, which its transported-item handler also carries;
// what processing gives beside the held stack waits behind it.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class DepotBlockEntity extends SmartBlockEntity {
    private final List<TransportedItemStack> items = new ArrayList<>();

    public DepotBlockEntity(BlockPos pos) {
        super(pos);
        addBehaviour(new TransportedItemStackHandlerBehaviour(items));
    }

    public ItemStack getHeldItem() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0).stack;
    }

    public void setHeldItem(ItemStack stack) {
        if (!items.isEmpty()) {
            items.remove(0);
        }
        items.add(0, new TransportedItemStack(stack));
    }
}
