/*
 * Lets a maid blow air with a bellows held in her main hand onto a target block, using the medium
 * held in her off hand. The overrides supply both hand stacks to the parent machine-use behavior
 * and accept only bellows items. Targets come from BellowsHelper, while depots and belt-like
 * blocks count as machine blocks, and standing spots on or directly above a belt-like block are
 * refused. useItemOnMachine holds the maid in place and refills an empty off hand from her
 * inventory. It then hands the medium to BellowsHelper.process, and on success costs the bellows
 * one durability and sets completedWork.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.bellows.BellowsMediaRegistry;
import com.alben.createhandmade.item.BellowsItem;
import com.rallaro.maid_hand_made.maid.behavior.MaidUseItemOnMachineBehavior;
import com.rallaro.maid_hand_made.util.BellowsHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * 风箱处理行为：
 * - 主手持风箱，副手持媒介
 * - 对目标方块送风，成功时消耗主手风箱1点耐久
 */
public class MaidUseBellowsBehavior extends MaidUseItemOnMachineBehavior {

    public MaidUseBellowsBehavior(float movementSpeed) {
        super(movementSpeed);
    }

    @Override
    protected boolean useHandsMode() {
        return true;
    }

    @Override
    protected ItemStack getMainHandStack(EntityMaid maid) {
        return maid.getMainHandItem();
    }

    @Override
    protected ItemStack getOffHandStack(EntityMaid maid) {
        return maid.getOffhandItem();
    }

    @Override
    protected boolean isCorrectItem(ItemStack stack) {
        return stack.getItem() instanceof BellowsItem;
    }

    /**
     * 检查指定位置是否是可送风的目标方块。
     */
    @Override
    protected boolean isMachine(ServerLevel world, BlockPos pos) {
        return BellowsHelper.isBellowsTarget(world, pos);
    }

    /**
     * 置物台或具有传送物品处理行为的方块。
     */
    @Override
    protected boolean isMachineBlock(ServerLevel world, BlockPos pos) {
        // A depot qualifies even without the transport behaviour; any other block must carry
        // TransportedItemStackHandlerBehaviour.
        if (world.getBlockEntity(pos) instanceof DepotBlockEntity) return true;
        return BlockEntityBehaviour.get(world, pos, TransportedItemStackHandlerBehaviour.TYPE) != null;
    }

    @Override
    protected boolean isValidStandPos(ServerLevel world, BlockPos machinePos, BlockPos standPos) {
        // 传送物品类机器不允许站在其所在位置或正上方
        if (BlockEntityBehaviour.get(world, machinePos, TransportedItemStackHandlerBehaviour.TYPE) != null) {
            // Example: with a belt at (5,64,5), the stand positions (5,64,5) and (5,65,5) are
            // rejected and (6,64,5) is accepted; every non-belt target accepts any position.
            return !standPos.equals(machinePos) && !standPos.equals(machinePos.above());
        }
        return true;
    }

    @Override
    protected boolean useItemOnMachine(ServerLevel world, EntityMaid maid, BlockPos pos, ItemStack stack) {
        // Navigation is stopped, horizontal speed is zeroed while vertical speed is kept so
        // falling still works, and the walk target is erased, so the maid stays put while she
        // works.
        maid.getNavigation().stop();
        maid.setDeltaMovement(0, maid.getDeltaMovement().y, 0);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        ItemStack media = getOffHandStack(maid);
        if (media.isEmpty()) {
            // 尝试从背包补充媒介
            if (!autoStockOffHand(maid)) {
                // Every path returns true; only completedWork tells a successful blow apart from
                // an attempt without medium or without effect.
                return true;
            }
            media = getOffHandStack(maid);
            if (media.isEmpty()) return true;
        }

        boolean processed = BellowsHelper.process(world, pos, media);
        if (processed) {
            // Durability is charged only when process reports success, and hurtAndBreak breaks the
            // stack and credits the main-hand slot once it runs out.
            stack.hurtAndBreak(1, maid, EquipmentSlot.MAINHAND);
            this.completedWork = true;
        }
        return true;
    }

    /**
     * 从女仆物品栏自动补充副手媒介。
     */
    private boolean autoStockOffHand(EntityMaid maid) {
        // A maid without an entity item-handler capability gets no refill.
        IItemHandler inv = maid.getCapability(Capabilities.ItemHandler.ENTITY);
        if (inv == null) return false;
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack candidate = inv.getStackInSlot(i);
            if (candidate.isEmpty()) continue;
            // The first slot in index order whose item BellowsMediaRegistry resolves is used.
            if (BellowsMediaRegistry.resolve(candidate) != null) {
                // The whole stack is extracted for real (simulate false) and goes to the off hand
                // only if something was actually removed.
                ItemStack moved = inv.extractItem(i, candidate.getCount(), false);
                if (!moved.isEmpty()) {
                    maid.setItemInHand(InteractionHand.OFF_HAND, moved);
                    return true;
                }
            }
        }
        return false;
    }
}
