// Stand-in for Create: Hand Made's infusion gun: holds a fluid, picks up sources and fills items by filling recipes.
package com.alben.createhandmade.item;

import com.alben.createhandmade.ModDataComponents;
import com.alben.createhandmade.recipe.HandMadeRecipePool;
import com.alben.createhandmade.recipe.HandMadeTool;
import com.simibubi.create.content.fluids.transfer.GenericItemFilling;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class InfusionGunItem extends Item {
    public InfusionGunItem(Properties properties) {
        super(properties);
    }

    public static InfusionGunContents getContents(ItemStack gun) {
        return gun.getOrDefault(ModDataComponents.INFUSION_GUN_CONTENTS.get(), InfusionGunContents.EMPTY);
    }

    public static void setContents(ItemStack gun, InfusionGunContents contents) {
        gun.set(ModDataComponents.INFUSION_GUN_CONTENTS.get(), contents);
    }

    private static FluidStack getFluidFromSource(Level level, BlockPos basinPos) {
        return level.getBlockState(basinPos).getBlock() instanceof LiquidBlock liquid ? new FluidStack(liquid.fluid, 1000) : FluidStack.EMPTY;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecipeHolder<? extends StandardProcessingRecipe<?>> findFillingRecipe(Level level, ItemStack itemInHand, FluidStack fluid) {
        for (RecipeHolder<?> holder : HandMadeRecipePool.findAll(HandMadeTool.INFUSION_GUN, level, itemInHand)) {
            if (requiredFluidOf((StandardProcessingRecipe<?>) holder.value()).fluid() == fluid.getFluid()) {
                return (RecipeHolder) holder;
            }
        }
        return null;
    }

    private static SizedFluidIngredient requiredFluidOf(StandardProcessingRecipe<?> recipe) {
        return recipe.getFluidIngredients().get(0);
    }

    private static TransportedResult finishInject(TransportedItemStack transportedItem, ItemStack resultStack, List<ItemStack> held) {
        return HandMadeRecipePool.processOne(transportedItem, held);
    }

    /** Particles are drawn by clients; there are none here. */
    private static void broadcastFluidParticles(Level level, BlockPos basinPos, FluidStack fluidUsed) {
    }

    private static boolean canInjectItemsAt(Level level, BlockPos pos, InfusionGunContents contents) {
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE);
        boolean[] found = {false};
        if (handler != null && !contents.isEmpty()) {
            handler.handleProcessingOnAllItems(item -> {
                found[0] |= findFillingRecipe(level, item.stack, contents.fluid()) != null
                        || GenericItemFilling.canItemBeFilled(level, item.stack);
                return TransportedResult.doNothing();
            });
        }
        return found[0];
    }
}
