/*
 * Sends a maid with an infusion gun in her main hand to fluid sources, fluid-holding blocks, belts
 * and depots, and uses the gun there. The broad scan accepts any of these blocks. isMachineFor
 * then narrows them by the gun's contents: an empty gun only matches places it can draw fluid
 * from, and a loaded gun only matches belts, depots or fluid handlers it can inject into, never a
 * basin. useItemOnMachine repeats the same branching to pick one helper action and sets
 * completedWork only when that action succeeds.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.item.InfusionGunContents;
import com.alben.createhandmade.item.InfusionGunItem;
import com.rallaro.maid_hand_made.maid.behavior.MaidUseItemOnMachineBehavior;
import com.rallaro.maid_hand_made.util.InfusionGunHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * 女仆使用注液枪的行为
 */
public class MaidUseInfusionGunBehavior extends MaidUseItemOnMachineBehavior {
    public MaidUseInfusionGunBehavior(float movementSpeed) {
        super(movementSpeed);
    }

    /**
     * 强制使用双手
     */
    @Override
    protected boolean useHandsMode() {
        return true;
    }

    /**
     * 注液枪在主手
     */
    @Override
    protected ItemStack getMainHandStack(EntityMaid maid) {
        return maid.getMainHandItem();
    }

    /**
     * 判断是否是注液枪
     */
    @Override
    protected boolean isCorrectItem(ItemStack stack) {
        return stack.getItem() instanceof InfusionGunItem;
    }

    /**
     * 扫描方块：流体源、流体容器、传送带或 depot
     */
    @Override
    protected boolean isMachine(ServerLevel world, BlockPos pos) {
        return isAnyTargetBlock(world, pos);
    }

    /**
     * 同 isMachine
     */
    @Override
    protected boolean isMachineBlock(ServerLevel world, BlockPos pos) {
        return isAnyTargetBlock(world, pos);
    }

    /**
     * 精确判断：注液枪状态 + 方块类型组合匹配
     */
    @Override
    protected boolean isMachineFor(ServerLevel world, EntityMaid maid, BlockPos pos) {
        ItemStack gun = getMainHandStack(maid);
        // An empty main hand or any other item rules the block out before the gun's contents are
        // read.
        if (gun.isEmpty() || !(gun.getItem() instanceof InfusionGunItem)) return false;
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        boolean isBasin = world.getBlockEntity(pos) instanceof BasinBlockEntity;

        if (contents.isEmpty()) {
            // 空枪：可从流体源或有流体的容器吸取
            if (InfusionGunHelper.isFluidSource(world, pos)) return true;
            if (InfusionGunHelper.containerHasFluid(world, pos)) return true;
            return false;
        } else {
            // 装填枪：盆不可注入，其他带流体容器的都可注入
            if (isBasin) return false;
            // 传送带上有可注入物品 → 可注入
            if (BlockEntityBehaviour.get(world, pos, TransportedItemStackHandlerBehaviour.TYPE) != null)
                return InfusionGunHelper.beltHasInjectable(world, pos, gun);
            // depot 上有可灌装物品 → 可注入
            if (world.getBlockEntity(pos) instanceof DepotBlockEntity depot) {
                // A depot matches only while its held item can be filled with the gun's fluid, so
                // an empty depot is found by the scan but rejected here.
                var held = depot.getHeldItem();
                return !held.isEmpty() && InfusionGunHelper.canFillItem(world, held, contents.fluid());
            }
            // Any other block counts if it exposes a fluid handler at all; whether the handler has
            // room is not checked here.
            return hasFluidHandler(world, pos);
        }
    }

    /**
     * 传送带站位排除方块本身及其上方
     */
    @Override
    protected boolean isValidStandPos(ServerLevel world, BlockPos machinePos, BlockPos standPos) {
        // For a belt, the stand position may be neither the belt block nor the block directly
        // above it; every other target accepts any stand position.
        if (BlockEntityBehaviour.get(world, machinePos, TransportedItemStackHandlerBehaviour.TYPE) != null) {
            return !standPos.equals(machinePos) && !standPos.equals(machinePos.above());
        }
        return true;
    }

    /**
     * 使用注液枪：先清目标再执行动作
     */
    @Override
    protected boolean useItemOnMachine(ServerLevel world, EntityMaid maid, BlockPos pos, ItemStack stack) {
        // Stopping navigation, zeroing horizontal speed while keeping vertical speed, and clearing
        // the walk target keep the maid in place while she acts.
        maid.getNavigation().stop();
        maid.setDeltaMovement(0, maid.getDeltaMovement().y, 0);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        InfusionGunContents contents = InfusionGunItem.getContents(stack);
        boolean isBasin = world.getBlockEntity(pos) instanceof BasinBlockEntity;

        // 盆始终不可注入，保持不响应
        if (isBasin && !contents.isEmpty()) return true;
        if (contents.isEmpty()) {
            // 吸取流体：流体源优先，其次容器
            if (InfusionGunHelper.isFluidSource(world, pos)) {
                // A fluid source is tried before a fluid container, so a block that is both is
                // only picked up from.
                if (InfusionGunHelper.tryPickupFluidBlock(world, pos, maid, stack))
                    completedWork = true;
            } else if (InfusionGunHelper.containerHasFluid(world, pos)) {
                if (InfusionGunHelper.tryExtractMax(world, pos, maid, stack))
                    completedWork = true;
            }
            // True is returned whether or not the draw worked; only completedWork records success.
            return true;
        }
        // 注入流体（盆不可注入，静默处理）
        if (BlockEntityBehaviour.get(world, pos, TransportedItemStackHandlerBehaviour.TYPE) != null) {
            if (InfusionGunHelper.tryInjectItems(world, pos, maid, stack))
                completedWork = true;
        } else if (world.getBlockEntity(pos) instanceof DepotBlockEntity) {
            if (InfusionGunHelper.tryInjectDepot(world, pos, maid, stack))
                completedWork = true;
        } else if (hasFluidHandler(world, pos)) {
            if (InfusionGunHelper.tryStoreFluid(world, pos, maid, stack))
                completedWork = true;
        }
        return true;
    }

    /** 扫描方块：流体源、depot、传送带、流体容器均为目标 */
    private static boolean isAnyTargetBlock(ServerLevel world, BlockPos pos) {
        if (InfusionGunHelper.isFluidSource(world, pos)) return true;
        // depot/belt 也标记为目标方块，允许女仆站位等待
        if (world.getBlockEntity(pos) instanceof DepotBlockEntity) return true;
        if (BlockEntityBehaviour.get(world, pos, TransportedItemStackHandlerBehaviour.TYPE) != null) return true;
        return hasFluidHandler(world, pos);
    }

    private static boolean hasFluidHandler(ServerLevel world, BlockPos pos) {
        // A null direction asks for the block's fluid handler without naming a face.
        IFluidHandler handler = world.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        return handler != null;
    }
}
