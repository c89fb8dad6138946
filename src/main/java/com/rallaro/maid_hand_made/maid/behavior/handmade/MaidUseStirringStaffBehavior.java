package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.item.StirringStaffItem;
import com.alben.createhandmade.network.PressParticlesPacket;
import com.rallaro.maid_hand_made.maid.behavior.MaidUseItemOnMachineBehavior;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

/**
 * 女仆使用搅拌棒在工作盆里搅拌的行为。
 *
 * 运行逻辑：
 *  - 工作盆里有物品且能匹配到搅拌配方时开始搅拌
 *  - 搅拌持续 STIR_DURATION tick，期间定时播放音效与粒子
 *  - → 搅拌完成后按配方处理盆内原料，成功时搅拌棒损耗 1 点耐久
 */
public class MaidUseStirringStaffBehavior extends MaidUseItemOnMachineBehavior {
    /** 一次搅拌的总时长（tick） */
    private static final int STIR_DURATION = 60;

    /** 开始搅拌后到首次播放效果之前的时长（tick） */
    private static final int WINDUP_TICKS = 8;

    /** 剩余搅拌时长（tick） */
    private int stirTicks;

    /** 匹配到的配方，在开始搅拌时缓存 */
    private RecipeHolder<?> cachedRecipe;

    public MaidUseStirringStaffBehavior(float movementSpeed) {
        super(movementSpeed);
    }

    /** 使用手持物品模式 */
    @Override
    protected boolean useHandsMode() {
        return true;
    }

    /**
     * 取女仆主手物品
     *
     * @param maid 女仆
     * @return 主手物品
     */
    @Override
    protected ItemStack getMainHandStack(EntityMaid maid) {
        return maid.getMainHandItem();
    }

    /**
     * 判断物品是否为搅拌棒
     *
     * @param stack 主手物品
     * @return true = 搅拌棒；false = 非搅拌棒
     */
    @Override
    protected boolean isCorrectItem(ItemStack stack) {
        return stack.getItem() instanceof StirringStaffItem;
    }

    /**
     * 判断指定方块位置是否为包含物品的工作盆
     *
     * @param world 服务端世界
     * @param pos 目标方块位置
     * @return true = 包含物品的工作盆，false = 其他方块或空工作盆
     */
    @Override
    protected boolean isMachine(ServerLevel world, BlockPos pos) {
        return world.getBlockEntity(pos) instanceof BasinBlockEntity basin && !basin.isEmpty();
    }

    /** 是工作盆（无论是否有物品） */
    @Override
    protected boolean isMachineBlock(ServerLevel world, BlockPos pos) {
        return world.getBlockEntity(pos) instanceof BasinBlockEntity;
    }

    /**
     * 使用搅拌棒在工作盆内搅拌的计时主循环：每 tick 调用一次，自行管理搅拌状态与进度。
     *
     *  - 开始时匹配配方，匹配不到则直接结束
     *  - 计时期间女仆停止移动，越过 WINDUP_TICKS 后每 4 tick 播放一次搅拌效果
     *  - 计时结束后通过 BasinRecipe.apply 处理原料，成功则损耗耐久并标记 completedWork
     *
     * @param world    服务端世界
     * @param maid     执行操作的女仆实体
     * @param pos      目标工作盆坐标
     * @param stack    当前主手的搅拌棒的 ItemStack
     * @return true = 本次操作已结束；false = 操作还在持续，继续等下一个 tick
     */
    @Override
    protected boolean useItemOnMachine(ServerLevel world, EntityMaid maid, BlockPos pos, ItemStack stack) {
        // Runs every tick: stops pathing, zeroes horizontal velocity (vertical kept so gravity
        // still applies) and drops the walk target so the maid stays put while stirring.
        maid.getNavigation().stop();
        maid.setDeltaMovement(0, maid.getDeltaMovement().y, 0);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        // 如果工作盆已不存在，提前退出
        if (!(world.getBlockEntity(pos) instanceof BasinBlockEntity basin)) {
            // Ends the run without clearing stirTicks or cachedRecipe; stop and onStart reset
            // them.
            return true;
        }

        // 尚未开始搅拌：匹配配方并启动计时
        if (stirTicks <= 0) {
            cachedRecipe = StirringStaffItem.findMatchingRecipe(world, basin);
            if (cachedRecipe == null) {
                return true;
            }
            stirTicks = STIR_DURATION;
        }

        // 推进计时，used 为已搅拌的 tick 数
        stirTicks--;
        // Ranges 1 to 60: the first call sets 60, decrements to 59, so used = 1.
        final int used = STIR_DURATION - stirTicks;

        // 越过准备阶段后每 4 tick 播放一次音效与粒子
        if (used >= WINDUP_TICKS && used % 4 == 0) {
            playStirEffects(world, pos, basin);
        }

        // 未完成搅拌，继续等下一个 tick
        if (stirTicks > 0) {
            return false;
        }
        stirTicks = 0;

        // 搅拌完成：应用配方，成功则消耗/放入
        if (cachedRecipe != null && BasinRecipe.apply(basin, cachedRecipe.value())) {
            basin.notifyChangeOfContents();
            stack.hurtAndBreak(1, maid, EquipmentSlot.MAINHAND);
            completedWork = true;
        }
        cachedRecipe = null;
        return true;
    }

    /**
     * 播放一次搅拌效果：盆内有输入物品时播放 MIXING 音效，
     * 并向 64 格内的玩家发送 STIR 样式的粒子包。
     *
     * @param world 服务端世界
     * @param pos   盆子坐标
     * @param basin 对应工作盆方块实体
     */
    private void playStirEffects(ServerLevel world, BlockPos pos, BasinBlockEntity basin) {
        List<ItemStack> itemList = new ArrayList<>();
        // Copies give the packet a snapshot of the input slots rather than the live stacks.
        for (int i = 0; i < basin.inputInventory.getSlots(); i++) {
            ItemStack stackInSlot = basin.inputInventory.getItem(i);
            if (!stackInSlot.isEmpty()) {
                itemList.add(stackInSlot.copy());
            }
        }
        // An empty input inventory plays neither sound nor particles; stirring itself carries on.
        if (itemList.isEmpty()) {
            return;
        }

        // 音量 3.0，音高 2.0
        AllSoundEvents.MIXING.playOnServer(world, pos, 3f, 2f);

        // 以盆内物品生成 STIR 粒子
        PressParticlesPacket packet = new PressParticlesPacket(pos, itemList, PressParticlesPacket.ParticleStyle.STIR);
        // Squared radius so it compares directly with distanceToSqr, measured from the basin's
        // block centre.
        double syncRange = 64.0 * 64.0;
        for (ServerPlayer player : world.players()) {
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= syncRange) {
                PacketDistributor.sendToPlayer(player, packet);
            }
        }
    }

    /**
     * 开始时清除搅拌进度与缓存配方。
     *
     * @param world        服务端世界
     * @param maid         执行任务的女仆实体
     * @param targetPos    目标方块坐标
     */
    @Override
    protected void onStart(ServerLevel world, EntityMaid maid, BlockPos targetPos) {
        // stirTicks must start at 0, otherwise useItemOnMachine would skip recipe matching.
        stirTicks     = 0;
        cachedRecipe  = null;
    }

    /**
     * 退出，清除残留的搅拌进度与缓存配方。
     *
     * @param world 服务端世界
     * @param maid  执行操作的女仆
     * @param time  退出时的游戏时间（tick）
     */
    @Override
    protected void stop(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        super.stop(world, maid, time);
        stirTicks = 0;
        cachedRecipe = null;
    }
}
