// Stand-in for Touhou Little Maid's EntityMaid: a maid with hands, a backpack and a task whose behaviours
// her brain runs each tick; she searches around where she stands.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

public class EntityMaid extends LivingEntity {
    /** TLM's search range for a maid without a home. */
    private static final float SEARCH_RADIUS = 8;

    private final ItemStackHandler maidInv = new ItemStackHandler(36);
    private final ItemStackHandler maidBauble = new ItemStackHandler(9);
    private final PathNavigation navigation = new PathNavigation();
    private Brain<EntityMaid> brain = new Brain<>(java.util.List.of());

    public EntityMaid(Level level) {
        super(level);
    }

    public void setTask(IMaidTask task) {
        brain = new Brain<>(task.createBrainTasks(this));
    }

    public Brain<EntityMaid> getBrain() {
        return brain;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    /**
     * Only the brain runs each tick in this stub; Minecraft's tick for a living entity also moves
     * it, applies physics and updates its other state.
     */
    @Override
    public void tick() {
        brain.tick((ServerLevel) level(), this);
    }

    public BlockPos getBrainSearchPos() {
        return blockPosition();
    }

    public float searchRadius() {
        return SEARCH_RADIUS;
    }

    public ItemStackHandler getMaidInv() {
        return maidInv;
    }

    public IItemHandler getAvailableBackpackInv() {
        return maidInv;
    }

    public IItemHandlerModifiable getHandsInvWrapper() {
        return new ItemStackHandler(handItems);
    }

    public IItemHandlerModifiable getMaidBauble() {
        return maidBauble;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability == Capabilities.ItemHandler.ENTITY ? (T) getAvailableBackpackInv() : null;
    }
}
