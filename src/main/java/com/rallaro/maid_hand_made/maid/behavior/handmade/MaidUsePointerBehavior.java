/*
 * Lets a maid work items lying on a depot or belt, holding a pointer in the main hand and a tool
 * in the off hand, by overriding the hooks of MaidUseItemOnMachineBehavior. isMachine and
 * isMachineBlock pick targets through PointerHelper, and isValidStandPos keeps the maid off belts.
 * When useItemOnMachine runs with an empty off hand, autoStockOffHand reads the first item on the
 * machine through getTargetItemOnMachine. It then moves the first inventory stack that
 * PointerHelper.findRecipe pairs with that item into the off hand. The work is then passed to
 * processDepot or processBelt, depending on the block entity at the position.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.item.PointerItem;
import com.rallaro.maid_hand_made.maid.behavior.MaidUseItemOnMachineBehavior;
import com.rallaro.maid_hand_made.util.PointerHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * 女仆使用指针的行为
 * <p>
 * 主手持指针，副手持工具。
 * 副手为空时自动从女仆背包中提取可处理的工具塞入副手。
 */
public class MaidUsePointerBehavior extends MaidUseItemOnMachineBehavior {
    public MaidUsePointerBehavior(float movementSpeed) {
        super(movementSpeed);
    }

    /**
     * 强制使用双手
     */
    @Override
    protected boolean useHandsMode() {
        // Reports that both hands are in play: the pointer in the main hand and the tool in the
        // off hand.
        return true;
    }

    /**
     * 指针位于主手
     */
    @Override
    protected ItemStack getMainHandStack(EntityMaid maid) {
        return maid.getMainHandItem();
    }

    /**
     * 工具（副手物品）位于副手
     */
    @Override
    protected ItemStack getOffHandStack(EntityMaid maid) {
        return maid.getOffhandItem();
    }

    /**
     * 判断是否是指针
     */
    @Override
    protected boolean isCorrectItem(ItemStack stack) {
        return stack.getItem() instanceof PointerItem;
    }

    /**
     * 扫描方块：传送带上有物品 或 depot 上有物品
     */
    @Override
    protected boolean isMachine(ServerLevel world, BlockPos pos) {
        // The depot is checked first; either helper finding an item is enough, so an empty depot
        // or belt is not offered as work.
        if (PointerHelper.depotHasItem(world, pos)) return true;
        return PointerHelper.beltHasItem(world, pos);
    }

    /**
     * 判断是否是指针可作用的方块
     */
    @Override
    protected boolean isMachineBlock(ServerLevel world, BlockPos pos) {
        return PointerHelper.isPointerTarget(world, pos);
    }

    /**
     * 传送带站位排除方块本身及其上方
     */
    @Override
    protected boolean isValidStandPos(ServerLevel world, BlockPos machinePos, BlockPos standPos) {
        // A belt is recognised by its transported-item behaviour; the maid may not stand on the
        // belt block or in the space just above it, while other targets accept any stand position.
        if (BlockEntityBehaviour.get(world, machinePos, TransportedItemStackHandlerBehaviour.TYPE) != null) {
            return !standPos.equals(machinePos) && !standPos.equals(machinePos.above());
        }
        return true;
    }

    /**
     * 使用指针：副手为空时自动补全 → 处理 depot 或传送带上的物品
     */
    @Override
    protected boolean useItemOnMachine(ServerLevel world, EntityMaid maid, BlockPos pos, ItemStack stack) {
        ItemStack tool = getOffHandStack(maid);
        if (tool.isEmpty()) {
            // If no tool could be stocked, the call still returns true but leaves the machine
            // untouched.
            if (!autoStockOffHand(world, maid, pos)) return true;
            // Re-read because autoStockOffHand has written the extracted stack into the off hand.
            tool = getOffHandStack(maid);
            if (tool.isEmpty()) return true;
        }

        // Only a depot gets processDepot with its block entity; any other target is handled as a
        // belt.
        if (world.getBlockEntity(pos) instanceof DepotBlockEntity depot) {
            PointerHelper.processDepot(world, pos, maid, tool, depot);
        } else {
            PointerHelper.processBelt(world, pos, maid, tool);
        }
        return true;
    }

    /**
     * 自动补全副手：从女仆背包中找到目标机器上物品对应的配方输入物品
     */
    private boolean autoStockOffHand(ServerLevel world, EntityMaid maid, BlockPos machinePos) {
        ItemStack targetOnMachine = getTargetItemOnMachine(world, machinePos);
        // With nothing on the machine there is nothing to match a recipe against, so no inventory
        // slot is touched.
        if (targetOnMachine.isEmpty()) return false;

        IItemHandler inv = maid.getCapability(Capabilities.ItemHandler.ENTITY);
        if (inv == null) return false;

        // Slots are scanned in order and the first match wins; if slots 2 and 5 both form a recipe
        // with the target, slot 2 is used.
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack candidate = inv.getStackInSlot(i);
            if (candidate.isEmpty()) continue;
            RecipeHolder<?> recipe = PointerHelper.findRecipe(world, targetOnMachine, candidate);
            if (recipe != null) {
                // Extracts the whole stack for real, not simulated; if the handler yields nothing,
                // the loop moves on to the next slot.
                ItemStack moved = inv.extractItem(i, candidate.getCount(), false);
                if (!moved.isEmpty()) {
                    // The off hand was empty on the path from useItemOnMachine, so no held item is
                    // replaced.
                    maid.setItemInHand(InteractionHand.OFF_HAND, moved);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取机器上的目标物品（第一个）
     */
    private ItemStack getTargetItemOnMachine(ServerLevel world, BlockPos pos) {
        if (world.getBlockEntity(pos) instanceof DepotBlockEntity depot) {
            return depot.getHeldItem();
        }
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(world, pos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler != null) {
            // A one-element array lets the lambda record a result; only the first non-empty stack
            // is kept and later items are ignored.
            ItemStack[] target = {ItemStack.EMPTY};
            handler.handleProcessingOnAllItems(item -> {
                if (!item.stack.isEmpty() && target[0].isEmpty()) target[0] = item.stack;
                // Every item gets doNothing, so reading the belt leaves its contents unchanged.
                return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
            });
            return target[0];
        }
        // Neither a depot nor a belt, so autoStockOffHand finds no target and gives up.
        return ItemStack.EMPTY;
    }
}
