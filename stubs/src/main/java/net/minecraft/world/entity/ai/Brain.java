// Stand-in for Minecraft's Brain: memories, and behaviours that start and tick in priority order;
// with no pathfinding, the entity walks in a straight line to its walk target.
package net.minecraft.world.entity.ai;

import com.mojang.datafixers.util.Pair;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.phys.Vec3;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final List<BehaviorControl<? super E>> behaviors;

    public Brain(List<Pair<Integer, BehaviorControl<? super E>>> prioritizedBehaviors) {
        behaviors = prioritizedBehaviors.stream().sorted(Comparator.comparing(Pair::getFirst)).map(Pair::getSecond).toList();
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    public void eraseMemory(MemoryModuleType<?> type) {
        memories.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    public void tick(ServerLevel level, E entity) {
        long time = level.getGameTime();
        // Every stopped behaviour may start here; Minecraft starts only the behaviours of the
        // brain's active activities.
        for (BehaviorControl<? super E> behavior : behaviors) {
            if (behavior.getStatus() == Behavior.Status.STOPPED) {
                behavior.tryStart(level, entity, time);
            }
        }
        for (BehaviorControl<? super E> behavior : behaviors) {
            if (behavior.getStatus() == Behavior.Status.RUNNING) {
                behavior.tickOrStop(level, entity, time);
            }
        }
        getMemory(MemoryModuleType.WALK_TARGET).ifPresent(walkTarget -> walk(entity, walkTarget));
    }

    private void walk(E entity, WalkTarget walkTarget) {
        Vec3 target = new Vec3(walkTarget.target().getX() + 0.5, walkTarget.target().getY(), walkTarget.target().getZ() + 0.5);
        Vec3 pos = entity.position();
        double distance = Math.sqrt(entity.distanceToSqr(target.x, target.y, target.z));
        if (distance <= Math.max(walkTarget.closeEnoughDist(), walkTarget.speedModifier())) {
            entity.setPos(target.x, target.y, target.z);
            eraseMemory(MemoryModuleType.WALK_TARGET);
            return;
        }
        double step = walkTarget.speedModifier() / distance;
        entity.setPos(pos.x + (target.x - pos.x) * step, pos.y + (target.y - pos.y) * step, pos.z + (target.z - pos.z) * step);
    }
}
