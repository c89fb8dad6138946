// Stand-in for Minecraft's Entity: a position in a level, with motion and sneaking.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.EntityCapability;

public abstract class Entity {
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean shiftKeyDown;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void tick() {
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x, dy = position.y - y, dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 getEyePosition(float partialTicks) {
        // Eye height is a fixed 1.5 here; Minecraft takes it from each entity's dimensions and
        // pose.
        return position.add(0, 1.5, 0);
    }

    /** Rotation is not modelled: every entity looks south, as one with zero rotation does. */
    public Vec3 getLookAngle() {
        return new Vec3(0, 0, 1);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Dropped items are not modelled as entities here. */
    public void spawnAtLocation(ItemStack stack) {
    }

    /**
     * No capability is ever found here; in NeoForge, registered providers answer for the entity.
     */
    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return null;
    }
}
