/*
 * Hooks into the maid mod's extension loading and, when it asks for tasks, registers one hand-made
 * crafting task with its task manager.
 */
package com.rallaro.maid_hand_made;

import com.rallaro.maid_hand_made.maid.task.TaskCreateHandMade;
import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

@LittleMaidExtension
public class LittleMaidCompat implements ILittleMaid {

    @Override
    public void addMaidTask(TaskManager taskManager) {
        taskManager.add(new TaskCreateHandMade());
    }

}
