/*
 * Makes a maid grind one ingredient at a time in a mortar. It can start only if a mortar is in her
 * main hand or backpack and a millable item is in her offhand or backpack. start moves a mortar
 * into the main hand, refills the offhand if needed, and loads one ingredient into the mortar's
 * contents component. Each tick holds the maid still and counts grindTicks, playing effects during
 * the wind-up window and, at FORCED_DURATION, rolling the milling results into the backpack. The
 * finished flag ends the task through canStillUse, after which stop returns any unground
 * ingredient and resets the counters.
 */
package com.rallaro.maid_hand_made.maid.behavior.handmade;

import com.alben.createhandmade.ModDataComponents;
import com.alben.createhandmade.item.MortarContents;
import com.alben.createhandmade.item.MortarItem;
import com.rallaro.maid_hand_made.mixin.MortarItemMixin;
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
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 女仆使用研钵的行为
 */
public class MaidUseMortarBehavior extends MaidCheckRateTask {
    /**
     * Ticks of grinding before results are produced; at 20 ticks per second this is five seconds.
     */
    private static final int FORCED_DURATION = 100;
    /**
     * Effects start once grindTicks reaches this value and then play every fourth tick: ticks 20,
     * 24, … 96, which makes 20 bursts before tick 100 finishes.
     */
    private static final int WINDUP_TICKS = 20;

    /**
     * Counts ticks since start; start and stop both reset it to zero.
     */
    private int grindTicks;
    /**
     * Set when start cannot load an ingredient or when grinding completes; canStillUse then
     * returns false so the task stops.
     */
    private boolean finished;

    public MaidUseMortarBehavior() {
        super(ImmutableMap.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED,
                InitEntities.TARGET_POS.get(), MemoryStatus.REGISTERED
        ));
        this.setMaxCheckRate(20);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull EntityMaid maid) {
        if (!super.checkExtraStartConditions(level, maid)) return false;
        boolean hasMortar = maid.getMainHandItem().getItem() instanceof MortarItem
                || MaidInventoryHelper.findSlot(maid, stack -> stack.getItem() instanceof MortarItem) >= 0;
        if (!hasMortar) return false;
        // Mirrors what start will look for: a millable offhand item, or any backpack slot whose
        // stack has a milling recipe.
        return hasIngredientInOffhand(level, maid)
                || MaidInventoryHelper.findSlot(maid, stack -> findMillingRecipe(level, stack) != null) >= 0;
    }

    @Override
    protected void start(ServerLevel level, EntityMaid maid, long gameTime) {
        maid.getNavigation().stop();
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        // The mortar is secured first, then the offhand is refilled and checked again; any failure
        // sets finished so the task ends on its next check.
        if (!ensureMortarInMainHand(maid)) {
            finished = true;
            return;
        }
        if (!hasIngredientInOffhand(level, maid)) {
            // refillOffhand leaves a non-empty offhand alone, so an offhand holding something
            // unmillable makes the next check fail.
            refillOffhand(level, maid);
        }
        if (!hasIngredientInOffhand(level, maid)) {
            finished = true;
            return;
        }
        ItemStack offhand = maid.getOffhandItem();
        ItemStack mortar = maid.getMainHandItem();
        if (!(mortar.getItem() instanceof MortarItem)) {
            finished = true;
            return;
        }
        // Only one item moves into the mortar: an offhand of 5 leaves 4 in the offhand and 1 as
        // the mortar's contents.
        ItemStack ingredient = offhand.copyWithCount(1);
        mortar.set(ModDataComponents.MORTAR_CONTENTS.get(), new MortarContents(ingredient));
        offhand.shrink(1);
        // An emptied stack is swapped for ItemStack.EMPTY rather than left as a zero-count stack
        // in the hand.
        if (offhand.isEmpty()) {
            maid.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        } else {
            maid.setItemInHand(InteractionHand.OFF_HAND, offhand);
        }
        grindTicks = 0;
        finished = false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull EntityMaid maid, long gameTime) {
        // The task also ends if the mortar leaves the main hand or its contents component
        // disappears.
        if (finished) return false;
        ItemStack mortar = maid.getMainHandItem();
        return mortar.getItem() instanceof MortarItem
                && mortar.has(ModDataComponents.MORTAR_CONTENTS.get());
    }

    protected boolean timedOut(long gameTime) {
        return false;
    }

    @Override
    protected void tick(ServerLevel level, @NotNull EntityMaid maid, long gameTime) {
        // This repeats every tick because movement and walk targets could otherwise be set again
        // while grinding.
        maid.getNavigation().stop();
        maid.setDeltaMovement(0, maid.getDeltaMovement().y, 0);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        grindTicks++;
        // finishGrinding runs once, at tick 100; setting finished afterwards makes canStillUse
        // fail so stop follows.
        if (grindTicks >= FORCED_DURATION) {
            finishGrinding(level, maid);
            finished = true;
            return;
        }
        if (grindTicks >= WINDUP_TICKS && grindTicks % 4 == 0) {
            playGrindEffects(level, maid);
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull EntityMaid maid, long gameTime) {
        super.stop(level, maid, gameTime);
        // After a normal finish the contents are already removed, so nothing is returned; an
        // interrupted grind puts the unground ingredient back into the backpack.
        ItemStack mortar = maid.getMainHandItem();
        if (mortar.getItem() instanceof MortarItem) {
            MortarContents contents = mortar.get(ModDataComponents.MORTAR_CONTENTS.get());
            if (contents != null && !contents.stack().isEmpty()) {
                MaidInventoryHelper.addToBackpack(maid, contents.stack());
            }
            mortar.remove(ModDataComponents.MORTAR_CONTENTS.get());
        }
        grindTicks = 0;
        finished = false;
    }

    /**
     * Takes one mortar from the first backpack slot that holds one, moves any other main-hand item
     * into the backpack, and returns false if no mortar is found.
     */
    private boolean ensureMortarInMainHand(EntityMaid maid) {
        if (maid.getMainHandItem().getItem() instanceof MortarItem) return true;
        IItemHandler inv = MaidInventoryHelper.getBackpack(maid);
        for (int i = 0; i < inv.getSlots(); i++) {
            if (inv.getStackInSlot(i).getItem() instanceof MortarItem) {
                ItemStack taken = inv.extractItem(i, 1, false);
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

    private boolean hasIngredientInOffhand(ServerLevel level, EntityMaid maid) {
        ItemStack offhand = maid.getOffhandItem();
        // A mortar in the offhand never counts as an ingredient, even if a recipe matched it.
        return !offhand.isEmpty() && !(offhand.getItem() instanceof MortarItem) && findMillingRecipe(level, offhand) != null;
    }

    private void refillOffhand(ServerLevel level, EntityMaid maid) {
        // Only an empty offhand is filled, with a single item from the first millable backpack
        // slot that is not a mortar.
        if (!maid.getOffhandItem().isEmpty()) return;
        IItemHandler inv = MaidInventoryHelper.getBackpack(maid);
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack stack = inv.getStackInSlot(i);
            if (stack.isEmpty() || stack.getItem() instanceof MortarItem) continue;
            if (findMillingRecipe(level, stack) != null) {
                ItemStack taken = inv.extractItem(i, 1, false);
                if (!taken.isEmpty()) {
                    maid.setItemInHand(InteractionHand.OFF_HAND, taken);
                    return;
                }
            }
        }
    }

    private RecipeHolder<?> findMillingRecipe(ServerLevel level, ItemStack input) {
        // Uses MortarItem's recipe lookup through the mixin invoker; null means the stack cannot
        // be milled.
        return MortarItemMixin.invokeFindMillingRecipe(level, new SingleRecipeInput(input));
    }

    private void finishGrinding(ServerLevel level, EntityMaid maid) {
        ItemStack mortar = maid.getMainHandItem();
        if (!(mortar.getItem() instanceof MortarItem)) return;
        MortarContents contents = mortar.get(ModDataComponents.MORTAR_CONTENTS.get());
        if (contents == null || contents.stack().isEmpty()) return;
        RecipeHolder<?> recipeHolder = findMillingRecipe(level, contents.stack());
        // Results are rolled only when the recipe is a ProcessingRecipe; otherwise the ingredient
        // is used up without output.
        if (recipeHolder != null && recipeHolder.value() instanceof ProcessingRecipe<?, ?> recipe) {
            List<ItemStack> results = recipe.rollResults(level.random);
            for (ItemStack result : results) {
                if (!result.isEmpty()) {
                    MaidInventoryHelper.addToBackpack(maid, result);
                }
            }
        }
        // Contents are cleared and the mortar takes one point of main-hand durability damage,
        // whether or not any results were produced.
        mortar.remove(ModDataComponents.MORTAR_CONTENTS.get());
        mortar.hurtAndBreak(1, maid, EquipmentSlot.MAINHAND);
    }

    private void playGrindEffects(ServerLevel level, EntityMaid maid) {
        level.playSound(null, maid.blockPosition(), SoundEvents.GRINDSTONE_USE, SoundSource.PLAYERS,
                1.0F, 2.0F + (level.random.nextFloat() - 0.5F) * 0.2F);
        ItemStack mortar = maid.getMainHandItem();
        MortarContents contents = mortar.get(ModDataComponents.MORTAR_CONTENTS.get());
        if (contents == null) return;
        // 碎屑从视线前方略低处飞出
        double forwardOffset = 0.5;
        Vec3 eye = maid.getEyePosition(1.0F);
        Vec3 look = maid.getLookAngle();
        // The spawn point lies 0.5 blocks from the eyes along the look direction, then 0.3 blocks
        // lower.
        Vec3 spawnPos = eye
                .add(look.scale(forwardOffset))
                .add(0, -0.3, 0);
        // Each of the two passes picks a random horizontal angle, a horizontal value of 0.05 to
        // 0.15 and a vertical value of 0.15 to 0.30, and sends one item particle of the ground
        // ingredient with those per-axis values.
        for (int i = 0; i < 2; i++) {
            double angle = level.random.nextDouble() * Math.PI * 2;
            double horizSpeed = 0.05 + level.random.nextDouble() * 0.1;
            double vx = Math.cos(angle) * horizSpeed;
            double vz = Math.sin(angle) * horizSpeed;
            double vy = 0.15 + level.random.nextDouble() * 0.15;
            level.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, contents.stack()),
                    spawnPos.x, spawnPos.y, spawnPos.z,
                    1, vx, vy, vz, 0
            );
        }
    }
}
