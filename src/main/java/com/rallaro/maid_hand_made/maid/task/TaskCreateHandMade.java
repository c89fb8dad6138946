/*
 * Defines the maid task that groups the hand-tool machine behaviors into one brain task list. The
 * task framework reads the id, icon, ambient sound and summary from this class. Each call to
 * createBrainTasks builds new behavior instances, so per-behavior fields, such as the stirring
 * countdown and cached recipe, are not shared between the lists it returns. The icon item is
 * looked up in the item registry by its id rather than referenced as a class.
 */
package com.rallaro.maid_hand_made.maid.task;

import com.rallaro.maid_hand_made.MaidHandMade;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseBellowsBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseCrusherMortarBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseHandSawBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseInfusionGunBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseMortarBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUsePointerBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUsePressHammerBehavior;
import com.rallaro.maid_hand_made.maid.behavior.handmade.MaidUseStirringStaffBehavior;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitSounds;
import com.github.tartaricacid.touhoulittlemaid.util.SoundUtil;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * 女仆使用 Create: Hand Made 物品操作机器的总任务，统筹所有操作子行为。
 *
 *   - 注册 8 项子任务行为(压锤/研钵/粉碎研钵/指针/搅拌棒/灌注枪/风箱/手锯)
 *   - 定义任务图标与环境音效
 */
public class TaskCreateHandMade implements IMaidTask {
    /** 女仆 Create: Hand Made 任务的唯一标识符: maid_hand_made:hand_made */
    public static final ResourceLocation UID = MaidHandMade.id("hand_made");

    /**
     * Returns the shared static constant, so every instance reports the same id.
     */
    @Override
    public @NotNull ResourceLocation getUid() {
        return UID;
    }

    /**
     * 返回本任务的图标物品。
     * 使用 Create: Hand Made 的指针(pointer)物品作为图标。
     *
     * @return ItemStack 任务图标物品(Create: Hand Made 指针)。
     */
    @Override
    public @NotNull ItemStack getIcon() {
        // Resolves the item by namespace "create_hand_made" and path "pointer" through the
        // built-in item registry, then returns a new default stack of that item for display.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create_hand_made", "pointer")).getDefaultInstance();
    }

    @Override
    public @NotNull SoundEvent getAmbientSound(EntityMaid maid) {
        // Delegates to the maid library's environment-sound helper with the maid, the idle sound
        // and 0.5f, instead of returning the idle sound directly.
        return SoundUtil.environmentSound(maid, InitSounds.MAID_IDLE.get(), 0.5f);
    }

    /**
     * 返回本任务的行为列表，每次调用新建行为实例。
     *
     * 每个 Pair 按照 [优先级, 行为实例] 格式排列，所有子行为均使用优先级 5。
     *
     * @param maid 目标女仆实体。
     * @return List<Pair<Integer, BehaviorControl<? super EntityMaid>>> 行为实例列表。
     */
    @Override
    public @NotNull List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(@NotNull EntityMaid maid) {
        // All eight pairs use priority 5, so priority does not favour any behavior over another.
        // Five of them are built with 0.6f, which the stirring behavior passes to its parent
        // constructor as movement speed. The mortar, crusher mortar and hand saw behaviors take no
        // argument. The result is a new mutable ArrayList.
        return Lists.newArrayList(
                Pair.of(5, new MaidUsePressHammerBehavior(0.6f)),
                Pair.of(5, new MaidUseMortarBehavior()),
                Pair.of(5, new MaidUseCrusherMortarBehavior()),
                Pair.of(5, new MaidUsePointerBehavior(0.6f)),
                Pair.of(5, new MaidUseStirringStaffBehavior(0.6f)),
                Pair.of(5, new MaidUseInfusionGunBehavior(0.6f)),
                Pair.of(5, new MaidUseBellowsBehavior(0.6f)),
                Pair.of(5, new MaidUseHandSawBehavior())
        );
    }

    /**
     * 返回本任务的摘要描述文本。
     *
     * @return String 任务摘要文本:"Operate machines with Create: Hand Made items"。
     */
    @Override
    public @NotNull String getMaidActionSummary() {
        // A fixed English string that does not depend on the maid passed in or on any language
        // setting.
        return "Operate machines with Create: Hand Made items";
    }
}
