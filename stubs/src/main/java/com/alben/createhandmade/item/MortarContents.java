// Stand-in for Create: Hand Made's MortarContents: the stack in a mortar.
package com.alben.createhandmade.item;

import net.minecraft.world.item.ItemStack;

public record MortarContents(ItemStack stack) {
}
