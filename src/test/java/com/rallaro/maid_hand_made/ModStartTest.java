/*
 * Checks, after mod startup, that the registries hold the manual_bound attachment type, the
 * bound_text and bound_pos data components and the clientbound BoundHighlightPacket payload, and
 * that the task manager holds the mod's maid task with its behaviours and icon. Each test first
 * asserts that GameHost.MOD_BUS is set, then reads registry state directly.
 */
package com.rallaro.maid_hand_made;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alben.createhandmade.ModItems;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.rallaro.maid_hand_made.maid.task.TaskCreateHandMade;
import com.rallaro.maid_hand_made.network.BoundHighlightPacket;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void startRegistersAttachmentComponentsAndPayload() {
        assertNotNull(GameHost.MOD_BUS);
        // If one of these entries is renamed, its get returns null and the matching assertion
        // fails.
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(MaidHandMade.id("manual_bound")));
        assertNotNull(Registries.DATA_COMPONENT_TYPE.get(MaidHandMade.id("bound_text")));
        assertNotNull(Registries.DATA_COMPONENT_TYPE.get(MaidHandMade.id("bound_pos")));
        // The payload is looked up by its TYPE key in the clientbound map, so it has to be
        // registered as clientbound.
        assertTrue(PayloadRegistrar.CLIENTBOUND.containsKey(BoundHighlightPacket.TYPE));
    }

    @Test
    void extensionAddsTaskWithEightBehavioursAndPointerIcon() {
        assertNotNull(GameHost.MOD_BUS);
        // orElseThrow fails the test with NoSuchElementException when no task is registered under
        // TaskCreateHandMade.UID.
        IMaidTask task = TaskManager.findTask(TaskCreateHandMade.UID).orElseThrow();
        // The count is of priority and behaviour pairs, so adding a behaviour to the task or
        // removing one means changing this 8.
        assertEquals(8, task.createBrainTasks(new EntityMaid(new ServerLevel())).size());
        // assertSame compares identity, so the icon stack must hold the registered
        // ModItems.POINTER instance itself.
        assertSame(ModItems.POINTER, task.getIcon().getItem());
    }
}
