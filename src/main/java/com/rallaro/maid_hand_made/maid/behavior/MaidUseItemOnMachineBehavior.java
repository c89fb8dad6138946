package com.rallaro.maid_hand_made.maid.behavior;

import com.rallaro.maid_hand_made.init.ModDataComponents;
import com.rallaro.maid_hand_made.util.MaidInventoryHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidCheckRateTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitEntities;
import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 女仆手持工具操作机器的通用行为：
 *  - 找到正确的工具（主手，或非双手模式下的背包）
 *  - 工具已绑定机器时只去绑定的机器，否则在搜索范围内找最近的可工作机器
 *  - 走到机器旁的站位，进入 2.5 格范围后每 tick 使用一次工具，直到本次使用结束；走不到则结束
 */
public abstract class MaidUseItemOnMachineBehavior extends MaidCheckRateTask {
    /** 距机器中心的最大操作距离（格） */
    private static final double REACH = 2.5;

    /** 走向机器的速度 */
    private final float movementSpeed;

    /** 子类在本次使用确实完成工作时置为 true，结束时女仆挥动主手 */
    protected boolean completedWork;

    /** 本次使用的目标机器 */
    private BlockPos targetPos;

    /** 本次使用已结束 */
    private boolean finished;

    /**
     * Both memories are declared as registered rather than required, so the task may start whether
     * or not either holds a value.
     */
    public MaidUseItemOnMachineBehavior(float movementSpeed) {
        super(ImmutableMap.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED,
                InitEntities.TARGET_POS.get(), MemoryStatus.REGISTERED
        ));
        this.movementSpeed = movementSpeed;
        this.setMaxCheckRate(20);
    }

    /** 是否只使用手上的物品（不从背包取工具） */
    protected boolean useHandsMode() {
        return false;
    }

    protected ItemStack getMainHandStack(EntityMaid maid) {
        return maid.getMainHandItem();
    }

    protected ItemStack getOffHandStack(EntityMaid maid) {
        return maid.getOffhandItem();
    }

    /** 是否为本行为的工具 */
    protected abstract boolean isCorrectItem(ItemStack stack);

    /** 是否为有待处理工作的机器 */
    protected abstract boolean isMachine(ServerLevel world, BlockPos pos);

    /** 是否为机器方块（无论是否有工作） */
    protected boolean isMachineBlock(ServerLevel world, BlockPos pos) {
        return isMachine(world, pos);
    }

    /** 该女仆当前能否在此机器上工作，默认同 isMachine */
    protected boolean isMachineFor(ServerLevel world, EntityMaid maid, BlockPos pos) {
        return isMachine(world, pos);
    }

    /** 站位是否可用 */
    protected boolean isValidStandPos(ServerLevel world, BlockPos machinePos, BlockPos standPos) {
        return true;
    }

    /**
     * 对机器使用工具
     *
     * @return true = 本次使用已结束；false = 下一个 tick 继续调用
     */
    protected abstract boolean useItemOnMachine(ServerLevel world, EntityMaid maid, BlockPos pos, ItemStack stack);

    /** 行为开始时调用 */
    protected void onStart(ServerLevel world, EntityMaid maid, BlockPos targetPos) {
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel world, @NotNull EntityMaid maid) {
        // The rate check runs first, so the tool search and the block scan only run when it
        // passes.
        if (!super.checkExtraStartConditions(world, maid)) {
            return false;
        }
        ItemStack tool = findTool(maid);
        if (tool.isEmpty()) {
            return false;
        }
        // targetPos is set only here and is then used by start, tick and canStillUse for the whole
        // use.
        targetPos = findTarget(world, maid, tool);
        return targetPos != null;
    }

    /**
     * Runs only after checkExtraStartConditions found a tool. So when the main hand lacks one,
     * hands mode is off and the backpack holds the tool.
     */
    @Override
    protected void start(ServerLevel world, EntityMaid maid, long time) {
        // 背包中的工具拿到主手
        if (!isCorrectItem(getMainHandStack(maid))) {
            IItemHandler inv = MaidInventoryHelper.getBackpack(maid);
            // One item is taken from the slot. The old main-hand stack goes back into the backpack
            // before the tool goes into the hand.
            ItemStack tool = inv.extractItem(MaidInventoryHelper.findSlot(maid, this::isCorrectItem), 1, false);
            ItemStack main = maid.getMainHandItem();
            if (!main.isEmpty()) {
                MaidInventoryHelper.addToBackpack(maid, main);
            }
            maid.setItemInHand(InteractionHand.MAIN_HAND, tool);
        }
        maid.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                new WalkTarget(findStandPos(world, targetPos), movementSpeed, 0));
        // The same instance runs many uses, so the per-use flags are reset on every start.
        completedWork = false;
        finished = false;
        onStart(world, maid, targetPos);
    }

    @Override
    protected void tick(ServerLevel world, @NotNull EntityMaid maid, long time) {
        // Compares the squared distance from the block centre with 2.5² = 6.25. A side stand spot
        // puts the feet 1 block out and 0.5 below the centre: 1 + 0.25 = 1.25, well inside.
        if (maid.distanceToSqr(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5) > REACH * REACH) {
            // 尚未走到：行走目标已被清除（寻路失败）时结束本次使用
            finished = maid.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty();
            return;
        }
        // start moved the tool into the main hand, so this is the tool.
        if (useItemOnMachine(world, maid, targetPos, getMainHandStack(maid))) {
            finished = true;
            // The subclass sets completedWork during useItemOnMachine, and start clears it.
            if (completedWork) {
                maid.swing(InteractionHand.MAIN_HAND);
            }
        }
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        // Uses isMachineBlock, not isMachine, so running out of pending work mid-use does not cut
        // the use short; the subclass ends it through its return value. Losing the tool from the
        // main hand also ends it.
        return !finished && isCorrectItem(getMainHandStack(maid)) && isMachineBlock(world, targetPos);
    }

    /** 使用可能长于默认的 60 tick，不超时 */
    @Override
    protected boolean timedOut(long time) {
        return false;
    }

    @Override
    protected void stop(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        // Clears the walk target so the maid stops heading for the stand spot once the use ends.
        super.stop(world, maid, time);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
    }

    /** 主手的工具；非双手模式下也找背包 */
    private ItemStack findTool(EntityMaid maid) {
        // Only reads the tool. A backpack stack found here stays in its slot until start extracts
        // it.
        ItemStack main = getMainHandStack(maid);
        if (isCorrectItem(main)) {
            return main;
        }
        if (useHandsMode()) {
            return ItemStack.EMPTY;
        }
        int slot = MaidInventoryHelper.findSlot(maid, this::isCorrectItem);
        // A negative slot means no matching stack.
        return slot < 0 ? ItemStack.EMPTY : MaidInventoryHelper.getBackpack(maid).getStackInSlot(slot);
    }

    /** 已绑定则只看绑定的位置，否则找搜索范围内最近的、有站位的机器 */
    private BlockPos findTarget(ServerLevel world, EntityMaid maid, ItemStack tool) {
        // A bound tool never falls back to another machine. If the bound spot cannot be worked,
        // there is no target.
        BlockPos bound = tool.get(ModDataComponents.BOUND_POS.get());
        if (bound != null) {
            return canWorkAt(world, maid, bound) ? bound : null;
        }
        // Scans a cube of side 2r + 1 around the search centre. A radius of 8 checks 17³ = 4913
        // positions.
        BlockPos centre = maid.getBrainSearchPos();
        int radius = (int) maid.searchRadius();
        BlockPos nearest = null;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = centre.offset(x, y, z);
                    // Distance is compared before canWorkAt, so farther positions skip the block
                    // checks. The strict < keeps the first of equally near machines in x, then y,
                    // then z order.
                    if ((nearest == null || pos.distSqr(centre) < nearest.distSqr(centre)) && canWorkAt(world, maid, pos)) {
                        nearest = pos;
                    }
                }
            }
        }
        return nearest;
    }

    private boolean canWorkAt(ServerLevel world, EntityMaid maid, BlockPos pos) {
        // A machine with no usable stand spot is skipped.
        return isMachineBlock(world, pos) && isMachineFor(world, maid, pos) && findStandPos(world, pos) != null;
    }

    /** 机器四周（同层及上一层）与正上方的空方块中第一个可用的站位 */
    private BlockPos findStandPos(ServerLevel world, BlockPos machinePos) {
        // The order decides which spot wins: the four sides at machine level, then the four sides
        // one block up, then straight above.
        BlockPos[] candidates = {
                machinePos.offset(1, 0, 0), machinePos.offset(-1, 0, 0), machinePos.offset(0, 0, 1), machinePos.offset(0, 0, -1),
                machinePos.offset(1, 1, 0), machinePos.offset(-1, 1, 0), machinePos.offset(0, 1, 1), machinePos.offset(0, 1, -1),
                machinePos.above()
        };
        for (BlockPos standPos : candidates) {
            // Only empty blocks qualify, and subclasses can reject more through isValidStandPos.
            if (world.isEmptyBlock(standPos) && isValidStandPos(world, machinePos, standPos)) {
                return standPos;
            }
        }
        return null;
    }
}
