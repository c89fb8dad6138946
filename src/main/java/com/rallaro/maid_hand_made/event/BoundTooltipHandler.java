/*
 * Adds a gold "bound" line to the tooltips of the four hand-made tools when the stack carries the
 * bound-text component. Stacks of any other item, or tools without that component, are left
 * unchanged.
 */
package com.rallaro.maid_hand_made.event;

import com.alben.createhandmade.item.BellowsItem;
import com.alben.createhandmade.item.PointerItem;
import com.alben.createhandmade.item.PressHammerItem;
import com.alben.createhandmade.item.StirringStaffItem;
import com.rallaro.maid_hand_made.init.ModDataComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber
public class BoundTooltipHandler {

    @SubscribeEvent
    public static void onTooltip(final ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!isBindableTool(stack)) {
            return;
        }

        String text = stack.get(ModDataComponents.BOUND_TEXT.get());
        if (text == null) {
            return;
        }

        // An empty line separates the binding note from the item's own tooltip lines.
        event.getToolTip().add(Component.empty());

        // The stored text fills the translation's argument, so the bound name appears exactly as
        // saved and is not translated itself.
        event.getToolTip().add(Component.translatable("tooltip.maid_hand_made.bound", text)
                .withStyle(ChatFormatting.GOLD));
    }

    /**
     * An instanceof check also accepts subclasses of these four tool items.
     */
    private static boolean isBindableTool(ItemStack stack) {
        return stack.getItem() instanceof PressHammerItem
                || stack.getItem() instanceof StirringStaffItem
                || stack.getItem() instanceof BellowsItem
                || stack.getItem() instanceof PointerItem;
    }
}
