/*
 * A brain task that has a maid holding a hand saw in her main hand cut the item in her off hand,
 * one cut per 30 counted ticks. Starting and continuing both require a HandSawItem in the main
 * hand and a non-empty off-hand stack for which HandSawHelper finds a cutting recipe. Each running
 * tick freezes the maid, re-checks the hands, and advances cutTicks. From tick 10 it plays sound
 * and particles every fourth tick, and at 30 it resets and calls HandSawHelper.executeCut.
 * cutTicks is the only per-instance state and is zeroed in start and stop.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.item.HandSawItem;
import com.rallaro.maid_hand_made.util.HandSawHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidCheckRateTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitEntities;
import com.google.common.collect.ImmutableMap;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * 手持锯的自动工作：检测副手物品是否有切割配方，每 30 tick 执行一次切割。
 */
public class MaidUseHandSawBehavior extends MaidCheckRateTask {

    /**
     * 单次切割总时长：约 1.5 秒（30 tick）。
     */
    private static final int CUT_DURATION = 30;

    /**
     * 切割准备阶段时长（10 tick ≈ 0.5 秒），之后开始播放音效与粒子。
     */
    private static final int WINDUP_TICKS = 10;

    /**
     * Ticks counted since the last cut; it only advances on ticks where both hands pass the
     * checks.
     */
    private int cutTicks;

    public MaidUseHandSawBehavior() {
        // Both the walk target and the TARGET_POS memory must be registered on the maid's brain
        // for the task to apply.
        super(ImmutableMap.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED,
                InitEntities.TARGET_POS.get(), MemoryStatus.REGISTERED
        ));
        this.setMaxCheckRate(20);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel world, @NotNull EntityMaid maid) {
        // The parent's rate-limited check runs first, so the recipe lookup happens only when it
        // passes.
        if (!super.checkExtraStartConditions(world, maid)) {
            return false;
        }

        ItemStack main = maid.getMainHandItem();
        if (!(main.getItem() instanceof HandSawItem)) {
            return false;
        }

        ItemStack off = maid.getOffhandItem();
        if (off.isEmpty()) {
            return false;
        }

        return HandSawHelper.hasCuttingRecipe(world, off);
    }

    @Override
    protected void start(ServerLevel world, EntityMaid maid, long time) {
        // 停止寻路，防止后续干扰
        maid.getNavigation().stop();
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        this.cutTicks = 0;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        ItemStack main = maid.getMainHandItem();
        if (!(main.getItem() instanceof HandSawItem)) {
            return false;
        }

        ItemStack off = maid.getOffhandItem();
        if (off.isEmpty()) {
            return false;
        }

        return HandSawHelper.hasCuttingRecipe(world, off);
    }

    /**
     * Returning false means the task never ends by timeout and runs until canStillUse fails or it
     * is stopped.
     */
    protected boolean timedOut(long time) {
        return false;
    }

    @Override
    protected void tick(ServerLevel world, @NotNull EntityMaid maid, long time) {
        // 逐帧锁定位置
        maid.getNavigation().stop();
        maid.setDeltaMovement(0, maid.getDeltaMovement().y, 0);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        ItemStack main = maid.getMainHandItem();
        if (!(main.getItem() instanceof HandSawItem)) {
            // Failed checks return before the increment, so progress pauses rather than resets on
            // these ticks.
            return;
        }

        ItemStack off = maid.getOffhandItem();
        if (off.isEmpty() || !HandSawHelper.hasCuttingRecipe(world, off)) {
            return;
        }

        this.cutTicks++;

        // 动画时长未达标时，播放音效和粒子，分多 tick 完成
        if (this.cutTicks < CUT_DURATION) {
            // Within a 30-tick cycle effects play at ticks 12, 16, 20, 24 and 28: five times,
            // since 10 itself is not a multiple of 4.
            if (this.cutTicks >= WINDUP_TICKS && this.cutTicks % 4 == 0) {
                playCutEffects(world, maid, off);
            }
            return;
        }

        // 达到时长，重置计时器，执行切割
        this.cutTicks = 0;
        // The counter is reset before the cut, so the next cut comes another 30 counted ticks
        // later.
        HandSawHelper.executeCut(world, maid, main);
    }

    @Override
    protected void stop(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        super.stop(world, maid, time);
        // Interrupting the task discards any partial cut progress.
        this.cutTicks = 0;
    }

    /**
     * The off-hand input stack is the particle's item, so the debris looks like the material being
     * cut.
     */
    private void playCutEffects(ServerLevel world, EntityMaid maid, ItemStack input) {
        // 切割音效
        world.playSound(null, maid.blockPosition(),
                SoundEvents.UI_STONECUTTER_TAKE_RESULT, SoundSource.PLAYERS,
                0.8F, 1.4F + world.random.nextFloat() * 0.2F);

        // 使用 ITEM 粒子模拟切割碎屑
        Vec3 eye = maid.getEyePosition(1.0F);
        Vec3 look = maid.getLookAngle();
        // Particles spawn half a block ahead of the eyes along the look direction and 0.3 blocks
        // lower, near the hands.
        Vec3 spawnPos = eye.add(look.scale(0.5)).add(0, -0.3, 0);

        for (int i = 0; i < 2; i++) {
            // Each of the two particles gets a random horizontal angle with magnitude 0.05 to 0.15
            // and an upward value of 0.15 to 0.30, passed in the offset arguments with speed 0.
            double angle = world.random.nextDouble() * Math.PI * 2;
            double speed = 0.05 + world.random.nextDouble() * 0.1;
            world.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, input),
                    spawnPos.x, spawnPos.y, spawnPos.z,
                    1,
                    Math.cos(angle) * speed, 0.15 + world.random.nextDouble() * 0.15, Math.sin(angle) * speed,
                    0
            );
        }
    }
}
