package com.rallaro.maid_hand_made.util;

import com.alben.createhandmade.ModDataComponents;
import com.alben.createhandmade.item.HandSawItem;
import com.alben.createhandmade.recipe.HandMadeCuttingRecipe;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.simibubi.create.content.kinetics.saw.CuttingRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleItemRecipe;
import net.minecraft.world.level.Level;

/**
 * Drives Createhandmade's hand saw for the maid.
 * <p>
 * Acts on the item in the maid's offhand.
 */
public final class HandSawHelper {

    private HandSawHelper() {
    }

    /** Whether any hand saw recipe applies to the item. */
    public static boolean hasCuttingRecipe(Level level, ItemStack input) {
        return !HandSawItem.getCuttingRecipes(level, input).isEmpty();
    }

    /**
     * Cuts the offhand item with the hand saw: consumes one item from the
     * offhand, puts the rolled results into the maid's backpack, and damages
     * the saw.
     *
     * @return whether a cut happened
     */
    public static boolean executeCut(Level level, EntityMaid maid, ItemStack saw) {
        ItemStack offhand = maid.getOffhandItem();
        if (offhand.isEmpty()) {
            return false;
        }
        List<RecipeHolder<? extends Recipe<?>>> recipes = HandSawItem.getCuttingRecipes(level, offhand);
        if (recipes.isEmpty()) {
            return false;
        }
        // Stored recipe index on the saw; it can point past the end when fewer recipes match this
        // item, and then the first recipe is used.
        int selected = saw.getOrDefault(ModDataComponents.HAND_SAW_RECIPE_INDEX.get(), 0);
        if (selected >= recipes.size()) {
            selected = 0;
        }
        Recipe<?> recipe = recipes.get(selected).value();

        List<ItemStack> results = new ArrayList<>();
        // The first matching branch wins. The two rolling recipe types can give several or no
        // outputs, while the last two branches always give exactly one copied result.
        if (recipe instanceof HandMadeCuttingRecipe hm) {
            results = hm.rollResults(level.random);
        } else if (recipe instanceof CuttingRecipe cr) {
            results = cr.rollResults(level.random);
        } else if (recipe instanceof SingleItemRecipe sc) {
            results.add(sc.getResultItem(level.registryAccess()).copy());
        } else {
            results.add(recipe.getResultItem(level.registryAccess()).copy());
        }

        // consume one item from the offhand
        ItemStack craftingRemainder = offhand.getCraftingRemainingItem();
        offhand.shrink(1);
        if (offhand.isEmpty()) {
            // Write the slot back either way so the maid's offhand reflects the new count.
            maid.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        } else {
            maid.setItemInHand(InteractionHand.OFF_HAND, offhand);
        }
        if (!craftingRemainder.isEmpty()) {
            results.add(craftingRemainder);
        }

        for (ItemStack result : results) {
            if (result.isEmpty()) {
                continue;
            }
            // Each result is copied so the backpack insertion gets its own stack rather than a
            // list entry.
            MaidInventoryHelper.addToBackpack(maid, result.copy());
        }
        // Wear is charged to the main hand slot, so a breaking saw is cleared from there.
        saw.hurtAndBreak(1, maid, EquipmentSlot.MAINHAND);
        level.playSound(null, maid.blockPosition(), SoundEvents.WOOD_BREAK,
                SoundSource.PLAYERS, 0.7F, 1.2F);
        return true;
    }
}
