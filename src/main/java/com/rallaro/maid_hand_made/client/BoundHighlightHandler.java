/*
 * Client-only block outline. highlight stores a single position and a countdown. Each render pass
 * at the after-block-entities stage then decrements the countdown and draws a light blue box
 * around that block through the outliner. A new call replaces the previous target, so at most one
 * block is outlined at a time.
 */
package com.rallaro.maid_hand_made.client;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class BoundHighlightHandler {
    public static final int DEFAULT_DURATION = 80;
    private static final int HIGHLIGHT_COLOR = 0x66CCFF; // 亮蓝色
    private static final float LINE_WIDTH = 0.0625f;
    /**
     * A fixed slot key means each frame's showAABB refreshes the same outline instead of adding
     * another one.
     */
    private static final Object OUTLINER_SLOT = BoundHighlightHandler.class;

    private static BlockPos highlightPos;
    private static int remainingTicks;

    public static void highlight(BlockPos pos, int durationTicks) {
        highlightPos = pos.immutable();
        // Negative durations clamp to zero, so the next render pass clears the position without
        // drawing anything.
        remainingTicks = Math.max(durationTicks, 0);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            return;
        }

        if (highlightPos == null) {
            return;
        }

        if (remainingTicks <= 0) {
            highlightPos = null;
            return;
        }

        remainingTicks--;

        AABB box = new AABB(highlightPos);

        Outliner.getInstance()
                .showAABB(OUTLINER_SLOT, box)
                .colored(HIGHLIGHT_COLOR)
                .lineWidth(LINE_WIDTH)
                .disableLineNormals();
    }
}
