/*
 * Runs one mortar grind for the maid, one item per run. start moves a crusher mortar into the main
 * hand and pulls one grindable item into the offhand if it is empty. It then loads a single unit
 * into the mortar's MORTAR_CONTENTS component. tick holds the maid still and counts to
 * FORCED_DURATION, then finishGrinding adds the rolled recipe results to the backpack, clears the
 * contents and damages the mortar. The grindTicks and finished fields carry state across start,
 * canStillUse, tick and stop, and stop returns any ungrounded contents to the backpack.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.ModDataComponents;
import com.alben.createhandmade.item.CrusherMortarItem;
import com.alben.createhandmade.item.MortarContents;
import com.rallaro.maid_hand_made.mixin.CrusherMortarItemMixin;
import com.rallaro.maid_hand_made.util.MaidInventoryHelper;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidCheckRateTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitEntities;
import com.google.common.collect.ImmutableMap;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.List;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 粉碎杵与臼的使用逻辑：自动装填、长时粉碎动画、完成后产出加入背包。
 * 每次粉碎使用锁定该女仆 100 tick（5 秒）。
 */
public class MaidUseCrusherMortarBehavior extends MaidCheckRateTask {

    /**
     * 动画总时长：100 tick（5 秒）。
     */
    private static final int FORCED_DURATION = 100;

    /**
     * 准备阶段时长（20 tick ≈ 1 秒），之后开始播放粉碎音效与粒子。
     */
    private static final int WINDUP_TICKS = 20;

    /**
     * Counts tick calls since start; it is 1 on the first tick, and both start and stop reset it
     * to 0.
     */
    private int grindTicks;
    /**
     * Set when start cannot begin or when grinding completes, so canStillUse returns false; stop
     * clears it so the next run starts fresh.
     */
    private boolean finished;

    public MaidUseCrusherMortarBehavior() {
        super(ImmutableMap.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED,
                InitEntities.TARGET_POS.get(), MemoryStatus.REGISTERED
        ));
        // The base class's check, which checkExtraStartConditions consults first, is given a max
        // rate of 20.
        this.setMaxCheckRate(20);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel world, @NotNull EntityMaid maid) {
        // If the base gate refuses, no inventory scan runs.
        if (!super.checkExtraStartConditions(world, maid)) {
            return false;
        }

        // The mortar may be held or sit anywhere in the backpack; findSlot results below 0 mean
        // not found.
        boolean hasMortar = maid.getMainHandItem().getItem() instanceof CrusherMortarItem
                || MaidInventoryHelper.findSlot(maid, stack -> stack.getItem() instanceof CrusherMortarItem) >= 0;
        if (!hasMortar) {
            return false;
        }

        // 副手已有材料，或背包中存在可粉碎材料
        return hasIngredientInOffhand(world, maid)
                || MaidInventoryHelper.findSlot(maid, stack -> findRecipe(world, stack) != null) >= 0;
    }

    @Override
    protected void start(ServerLevel world, EntityMaid maid, long time) {
        // 停止寻路，防止后续干扰
        maid.getNavigation().stop();
        // navigation.stop alone leaves WALK_TARGET set, so the memory is erased as well.
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        // 确保杵在主手
        if (!ensureMortarInMainHand(maid)) {
            // With finished set, canStillUse fails at once, and stop then resets the fields.
            this.finished = true;
            return;
        }

        // 副手为空时自动从背包补充
        if (!hasIngredientInOffhand(world, maid)) {
            refillOffhand(world, maid);
        }

        // Checked again because refill may find nothing, or may return early because the offhand
        // holds a non-grindable item.
        if (!hasIngredientInOffhand(world, maid)) {
            this.finished = true;
            return;
        }

        ItemStack input = maid.getOffhandItem();
        ItemStack mortar = maid.getMainHandItem();

        // 将副手材料填入杵
        if (!(mortar.getItem() instanceof CrusherMortarItem)) {
            this.finished = true;
            return;
        }

        // Only one unit is loaded: an offhand stack of 5 leaves 1 in the mortar and 4 in the
        // offhand.
        ItemStack toGrind = input.copyWithCount(1);
        mortar.set(ModDataComponents.MORTAR_CONTENTS.get(), new MortarContents(toGrind));

        // shrink changes the offhand stack in place, and the hand is then set explicitly, using
        // ItemStack.EMPTY once the count reaches 0.
        input.shrink(1);
        if (input.isEmpty()) {
            maid.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        } else {
            maid.setItemInHand(InteractionHand.OFF_HAND, input);
        }

        this.grindTicks = 0;
        this.finished = false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        if (this.finished) {
            return false;
        }

        ItemStack mortar = maid.getMainHandItem();
        // Ends the task if the mortar left the main hand or its contents were removed elsewhere.
        if (!(mortar.getItem() instanceof CrusherMortarItem)
                || !mortar.has(ModDataComponents.MORTAR_CONTENTS.get())) {
            return false;
        }

        return true;
    }

    /**
     * Reports no timeout for any time value; the 100-tick length is enforced by tick instead.
     */
    protected boolean timedOut(long time) {
        return false;
    }

    @Override
    protected void tick(ServerLevel world, @NotNull EntityMaid maid, long time) {
        // 逐帧锁定位置
        maid.getNavigation().stop();
        // Only horizontal velocity is zeroed, so vertical motion such as falling continues.
        maid.setDeltaMovement(0, maid.getDeltaMovement().y, 0);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        this.grindTicks++;

        // 固定100tick（5秒）
        if (this.grindTicks < FORCED_DURATION) {
            // 粉碎音效：每 4 tick 响起一次
            if (this.grindTicks >= WINDUP_TICKS && this.grindTicks % 4 == 0) {
                playGrindEffects(world, maid);
            }
            return;
        }

        // Reached when grindTicks hits 100; finished then ends the task through canStillUse.
        finishGrinding(world, maid);
        this.finished = true;
    }

    @Override
    protected void stop(@NotNull ServerLevel world, @NotNull EntityMaid maid, long time) {
        super.stop(world, maid, time);

        // 被打断时把杵内未完成的材料退回背包
        ItemStack mortar = maid.getMainHandItem();
        if (mortar.getItem() instanceof CrusherMortarItem) {
            MortarContents contents = mortar.get(ModDataComponents.MORTAR_CONTENTS.get());
            if (contents != null && !contents.stack().isEmpty()) {
                MaidInventoryHelper.addToBackpack(maid, contents.stack());
            }
            // The contents are removed even when empty; after a normal finish they are already
            // gone, so nothing is returned twice.
            mortar.remove(ModDataComponents.MORTAR_CONTENTS.get());
        }

        this.grindTicks = 0;
        this.finished = false;
    }

    /**
     * Takes one mortar from the first backpack slot that holds one, moves any item already in the
     * main hand into the backpack, and equips the mortar. Returns false only when no mortar can be
     * extracted.
     */
    private boolean ensureMortarInMainHand(EntityMaid maid) {
        if (maid.getMainHandItem().getItem() instanceof CrusherMortarItem) {
            return true;
        }
        IItemHandler inventory = MaidInventoryHelper.getBackpack(maid);
        for (int i = 0; i < inventory.getSlots(); i++) {
            if (inventory.getStackInSlot(i).getItem() instanceof CrusherMortarItem) {
                ItemStack taken = inventory.extractItem(i, 1, false);
                if (!taken.isEmpty()) {
                    ItemStack main = maid.getMainHandItem();
                    if (!main.isEmpty()) {
                        MaidInventoryHelper.addToBackpack(maid, main);
                    }
                    maid.setItemInHand(InteractionHand.MAIN_HAND, taken);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a non-empty offhand item that is not a mortar and has a matching recipe.
     */
    private boolean hasIngredientInOffhand(ServerLevel world, EntityMaid maid) {
        ItemStack offhand = maid.getOffhandItem();
        return !offhand.isEmpty() && !(offhand.getItem() instanceof CrusherMortarItem) && findRecipe(world, offhand) != null;
    }

    /**
     * Does nothing while the offhand holds anything, even a non-grindable item; otherwise it
     * extracts one item from the first backpack slot with a recipe.
     */
    private void refillOffhand(ServerLevel world, EntityMaid maid) {
        if (!maid.getOffhandItem().isEmpty()) {
            return;
        }
        IItemHandler inventory = MaidInventoryHelper.getBackpack(maid);
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.isEmpty() || stack.getItem() instanceof CrusherMortarItem) {
                continue;
            }
            if (findRecipe(world, stack) != null) {
                ItemStack taken = inventory.extractItem(i, 1, false);
                if (!taken.isEmpty()) {
                    maid.setItemInHand(InteractionHand.OFF_HAND, taken);
                    return;
                }
            }
        }
    }

    /**
     * Delegates to the mixin invoker; null means the item has no recipe.
     */
    private RecipeHolder<?> findRecipe(ServerLevel world, ItemStack input) {
        return CrusherMortarItemMixin.invokeFindRecipe(world, input);
    }

    /**
     * The recipe is looked up again from the stored contents. Results are added only when it is a
     * ProcessingRecipe, but the contents are cleared and durability is spent in every case that
     * reaches the end.
     */
    private void finishGrinding(ServerLevel world, EntityMaid maid) {
        ItemStack mortar = maid.getMainHandItem();
        if (!(mortar.getItem() instanceof CrusherMortarItem)) {
            return;
        }

        MortarContents contents = mortar.get(ModDataComponents.MORTAR_CONTENTS.get());
        if (contents == null || contents.stack().isEmpty()) {
            return;
        }

        // 对杵中的材料执行配方产出
        RecipeHolder<?> recipe = findRecipe(world, contents.stack());
        if (recipe != null && recipe.value() instanceof ProcessingRecipe<?, ?> processing) {
            // rollResults uses the world's random, so the outputs can differ between grinds of the
            // same input.
            List<ItemStack> results = processing.rollResults(world.random);
            for (ItemStack result : results) {
                if (!result.isEmpty()) {
                    MaidInventoryHelper.addToBackpack(maid, result);
                }
            }
        }

        // 清空杵并消耗 1 点耐久
        mortar.remove(ModDataComponents.MORTAR_CONTENTS.get());
        // Costs 1 durability, charged to the main-hand slot.
        mortar.hurtAndBreak(1, maid, EquipmentSlot.MAINHAND);
    }

    private void playGrindEffects(ServerLevel world, EntityMaid maid) {
        // 粉碎音效
        world.playSound(null, maid.blockPosition(), SoundEvents.GRINDSTONE_USE, SoundSource.PLAYERS, 1.0F, 2.0F + (world.random.nextFloat() - 0.5F) * 0.2F);

        // 使用杵中材料的 ITEM 粒子模拟粉碎碎屑
        ItemStack mortar = maid.getMainHandItem();
        MortarContents contents = mortar.get(ModDataComponents.MORTAR_CONTENTS.get());
        // Without contents, only the sound plays.
        if (contents == null) {
            return;
        }

        Vec3 eye = maid.getEyePosition(1.0F);
        Vec3 look = maid.getLookAngle();
        // The spawn point is half a block along the look direction from the eyes and 0.3 lower.
        Vec3 spawnPos = eye.add(look.scale(0.5)).add(0, -0.3, 0);

        // Each burst sends two particles. Each gets a random angle, a horizontal magnitude of
        // 0.05–0.15 and a vertical value of 0.15–0.30, passed as the offset arguments with count 1
        // and speed 0.
        for (int i = 0; i < 2; i++) {
            double angle = world.random.nextDouble() * Math.PI * 2;
            double horizSpeed = 0.05 + world.random.nextDouble() * 0.1;
            double vx = Math.cos(angle) * horizSpeed;
            double vz = Math.sin(angle) * horizSpeed;
            double vy = 0.15 + world.random.nextDouble() * 0.15;
            world.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, contents.stack()),
                    spawnPos.x, spawnPos.y, spawnPos.z,
                    1,
                    vx, vy, vz,
                    0.0
            );
        }
    }
}
