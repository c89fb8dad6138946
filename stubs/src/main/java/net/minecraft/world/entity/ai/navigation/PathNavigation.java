// Stand-in for Minecraft's PathNavigation: there are no paths here, the brain walks straight to its walk target.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() {
    }
}
