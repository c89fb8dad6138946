// Stand-in for Minecraft's ServerLevel: a level that holds entities and ticks them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    @Override
    public boolean isClientSide() {
        return false;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** Advances the game time by one tick and ticks every entity. */
    public void tick(BooleanSupplier hasTimeLeft) {
        // Only game time and entities advance in this stub; Minecraft's tick also runs weather,
        // blocks and chunks.
        gameTime++;
        List.copyOf(entities).forEach(Entity::tick);
    }

    /** Particles are not rendered here. */
    public void sendParticles(ParticleOptions options, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
    }
}
