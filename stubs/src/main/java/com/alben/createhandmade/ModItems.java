// Stand-in for Create: Hand Made's items, registered under create_hand_made.
package com.alben.createhandmade;

import com.alben.createhandmade.item.BellowsItem;
import com.alben.createhandmade.item.CrusherMortarItem;
import com.alben.createhandmade.item.HandSawItem;
import com.alben.createhandmade.item.InfusionGunItem;
import com.alben.createhandmade.item.MortarItem;
import com.alben.createhandmade.item.PointerItem;
import com.alben.createhandmade.item.PressHammerItem;
import com.alben.createhandmade.item.StirringStaffItem;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final PressHammerItem PRESS_HAMMER = register("press_hammer", PressHammerItem::new);
    public static final MortarItem MORTAR = register("mortar", MortarItem::new);
    public static final CrusherMortarItem CRUSHER_MORTAR = register("crusher_mortar", CrusherMortarItem::new);
    public static final PointerItem POINTER = register("pointer", PointerItem::new);
    public static final StirringStaffItem STIRRING_STAFF = register("stirring_staff", StirringStaffItem::new);
    public static final InfusionGunItem INFUSION_GUN = register("infusion_gun", InfusionGunItem::new);
    public static final BellowsItem BELLOWS = register("bellows", BellowsItem::new);
    public static final HandSawItem HAND_SAW = register("hand_saw", HandSawItem::new);

    private ModItems() {
    }

    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("create_hand_made", name),
                factory.apply(new Item.Properties().durability(256)));
    }
}
