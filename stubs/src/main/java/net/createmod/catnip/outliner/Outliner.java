// Stand-in for Catnip's Outliner: keeps the outlines to draw, one per slot; drawing is not modelled.
package net.createmod.catnip.outliner;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.phys.AABB;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();

    private final Map<Object, OutlineParams> outlines = new HashMap<>();

    public static Outliner getInstance() {
        return INSTANCE;
    }

    public OutlineParams showAABB(Object slot, AABB box) {
        OutlineParams params = new OutlineParams(box);
        // Kept until it is replaced under the same slot, whereas Create's outliner drops an
        // outline a few ticks after it was last shown.
        outlines.put(slot, params);
        return params;
    }

    public Map<Object, OutlineParams> getOutlines() {
        return outlines;
    }

    public static class OutlineParams {
        public final AABB box;
        public int color;
        public float lineWidth;
        public boolean lineNormals = true;

        OutlineParams(AABB box) {
            this.box = box;
        }

        public OutlineParams colored(int color) {
            this.color = color;
            return this;
        }

        public OutlineParams lineWidth(float width) {
            this.lineWidth = width;
            return this;
        }

        public OutlineParams disableLineNormals() {
            lineNormals = false;
            return this;
        }

        @Override
        public String toString() {
            return String.format("%s color #%06X width %s", box, color, lineWidth);
        }
    }
}
