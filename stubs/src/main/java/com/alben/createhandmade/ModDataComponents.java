// Stand-in for Create: Hand Made's ModDataComponents: what its tools carry.
package com.alben.createhandmade;

import com.alben.createhandmade.item.InfusionGunContents;
import com.alben.createhandmade.item.MortarContents;
import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentType;

public final class ModDataComponents {
    /** The stack a mortar is grinding. */
    public static final Supplier<DataComponentType<MortarContents>> MORTAR_CONTENTS = component();
    /** The index, among the recipes for the item, of the recipe the hand saw cuts by. */
    public static final Supplier<DataComponentType<Integer>> HAND_SAW_RECIPE_INDEX = component();
    /** The fluid an infusion gun holds. */
    public static final Supplier<DataComponentType<InfusionGunContents>> INFUSION_GUN_CONTENTS = component();

    private ModDataComponents() {
    }

    private static <T> Supplier<DataComponentType<T>> component() {
        DataComponentType<T> type = DataComponentType.<T>builder().build();
        return () -> type;
    }
}
