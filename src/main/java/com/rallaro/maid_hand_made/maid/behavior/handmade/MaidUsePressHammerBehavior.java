/*
 * Lets a maid use a press hammer on press targets by overriding the hooks of
 * MaidUseItemOnMachineBehavior. Finding targets is left to PressHammerHelper: isPressTarget marks
 * a position as work and isPressBlock recognises the block. useItemOnMachine passes the world,
 * maid, position and hammer stack to press. The hand hooks are not overridden, so the base class
 * decides which hands are read.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.item.PressHammerItem;
import com.rallaro.maid_hand_made.maid.behavior.MaidUseItemOnMachineBehavior;
import com.rallaro.maid_hand_made.util.PressHammerHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/**
 * 女仆使用压榨锤的行为
 */
public class MaidUsePressHammerBehavior extends MaidUseItemOnMachineBehavior {
    public MaidUsePressHammerBehavior(float movementSpeed) {
        super(movementSpeed);
    }

    /**
     * 判断是否是压榨锤
     */
    @Override
    protected boolean isCorrectItem(ItemStack stack) {
        return stack.getItem() instanceof PressHammerItem;
    }

    /**
     * 判断是否是可压制的目标
     */
    @Override
    protected boolean isMachine(ServerLevel world, BlockPos pos) {
        return PressHammerHelper.isPressTarget(world, pos);
    }

    /**
     * 使用压榨锤
     */
    @Override
    protected boolean useItemOnMachine(ServerLevel world, EntityMaid maid, BlockPos pos, ItemStack stack) {
        // Whatever press does, the call always reports true.
        PressHammerHelper.press(world, maid, pos, stack);
        return true;
    }

    /**
     * 传送带站位排除方块本身及其上方
     */
    @Override
    protected boolean isValidStandPos(ServerLevel world, BlockPos machinePos, BlockPos standPos) {
        // On a belt, the belt block and the space above it are ruled out as stand positions; any
        // other target accepts every stand position.
        if (isBelt(world, machinePos)) {
            return !standPos.equals(machinePos) && !standPos.equals(machinePos.above());
        }
        return true;
    }

    /**
     * Any block entity carrying a transported-item behaviour counts as a belt here, not only belt
     * blocks.
     */
    private static boolean isBelt(ServerLevel world, BlockPos pos) {
        return BlockEntityBehaviour.get(world, pos, TransportedItemStackHandlerBehaviour.TYPE) != null;
    }

    /**
     * 判断是否是压制方块
     */
    @Override
    protected boolean isMachineBlock(ServerLevel world, BlockPos pos) {
        return PressHammerHelper.isPressBlock(world, pos);
    }
}
