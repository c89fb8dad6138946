/*
 * Makes six static methods of InfusionGunItem callable from other code through Mixin invokers, and
 * each one returns what its target returns. Their types fit together. The FluidStack from
 * invokeGetFluidFromSource fits the fluid parameter of invokeFindFillingRecipe and of
 * invokeBroadcastFluidParticles. The recipe inside the returned holder fits invokeRequiredFluidOf.
 */
package com.rallaro.maid_hand_made.mixin;

import com.alben.createhandmade.item.InfusionGunContents;
import com.alben.createhandmade.item.InfusionGunItem;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(InfusionGunItem.class)
public interface InfusionGunItemMixin {

    @Invoker("getFluidFromSource")
    static FluidStack invokeGetFluidFromSource(Level level, BlockPos basinPos) { throw new AssertionError(); }

    /**
     * The holder is typed to StandardProcessingRecipe, so its value() can be passed straight to
     * invokeRequiredFluidOf without a cast.
     */
    @Invoker("findFillingRecipe")
    static RecipeHolder<? extends StandardProcessingRecipe<?>> invokeFindFillingRecipe(Level level, ItemStack itemInHand, FluidStack fluid) { throw new AssertionError(); }

    @Invoker("requiredFluidOf")
    static SizedFluidIngredient invokeRequiredFluidOf(StandardProcessingRecipe<?> recipe) { throw new AssertionError(); }

    /**
     * It works on a TransportedItemStack and returns Create's TransportedResult, so callers can
     * use it when an item moves on a belt-style handler.
     */
    @Invoker("finishInject")
    static TransportedItemStackHandlerBehaviour.TransportedResult invokeFinishInject(TransportedItemStack transportedItem, ItemStack resultStack, List<ItemStack> held) { throw new AssertionError(); }

    @Invoker("broadcastFluidParticles")
    static void invokeBroadcastFluidParticles(Level level, BlockPos basinPos, FluidStack fluidUsed) { throw new AssertionError(); }

    /**
     * It takes the whole InfusionGunContents, not a single stack, so the check at the position
     * uses everything the gun holds.
     */
    @Invoker("canInjectItemsAt")
    static boolean invokeCanInjectItemsAt(Level level, BlockPos pos, InfusionGunContents contents) { throw new AssertionError(); }
}
