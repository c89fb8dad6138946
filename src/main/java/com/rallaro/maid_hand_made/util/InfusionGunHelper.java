/*
 * Lets a living user, the maid, work an infusion gun on the world: drain a block's fluid handler,
 * pick up a fluid source block, pour the gun's fluid into a container, and inject fluid into an
 * item on a Create belt or depot. Each action reads the gun's InfusionGunContents, checks fluid
 * match and space, changes the world, writes new contents back with withFill or withDrain, then
 * costs the gun one durability and plays a sound. The boolean queries isFluidSource,
 * containerHasFluid, beltHasInjectable and canFillItem let a caller test a target before acting,
 * without side effects. Injection tries a filling recipe from the mixin accessor first and uses
 * GenericItemFilling only when no recipe matches.
 */
package com.rallaro.maid_hand_made.util;

import com.alben.createhandmade.item.InfusionGunContents;
import com.alben.createhandmade.item.InfusionGunItem;
import com.rallaro.maid_hand_made.mixin.InfusionGunItemMixin;
import com.simibubi.create.content.fluids.transfer.GenericItemFilling;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.fluid.FluidHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Drives Createhandmade's infusion gun for the maid.
 * <p>
 * The maid performs each action of the gun directly:
 * max extraction, fluid-source pickup, container storage, and fluid
 * injection into items on a belt or depot. Injection uses a filling recipe
 * when one matches, otherwise the recipe-less {@link GenericItemFilling} fallback.
 */
public final class InfusionGunHelper {

    /** Space needed for a source-block pickup, in millibuckets. */
    public static final int FLUID_BLOCK_AMOUNT = 1000;

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private InfusionGunHelper() {
    }

    /**
     * Maximum extraction: drains the target container fully (or what fits in
     * the gun's remaining space).
     *
     * @return whether anything was extracted
     */
    public static boolean tryExtractMax(Level level, BlockPos pos, LivingEntity user, ItemStack gun) {
        // The null side asks for the block's fluid handler without naming a face; a block with no
        // handler ends the action with false.
        IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        if (handler == null) {
            return false;
        }
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        // Free space left in the gun, in millibuckets; a full gun cannot extract anything.
        int remaining = contents.remaining();
        if (remaining <= 0) {
            return false;
        }
        // first non-empty tank dictates the extracted fluid; enforce single-fluid gun
        FluidStack source = FluidStack.EMPTY;
        // Tanks are scanned in index order and the first non-empty one whose fluid matches the
        // gun's, or any fluid when the gun is empty, is chosen. A gun holding water skips a lava
        // tank at index 0 and drains a water tank at index 1.
        for (int i = 0; i < handler.getTanks(); i++) {
            FluidStack inTank = handler.getFluidInTank(i);
            if (!inTank.isEmpty() && (contents.isEmpty() || FluidStack.isSameFluidSameComponents(contents.fluid(), inTank))) {
                source = inTank;
                break;
            }
        }
        if (source.isEmpty()) {
            return false;
        }
        // Requests only what fits, for example 400 free and 1000 in the tank gives a request of
        // 400.
        int amount = Math.min(remaining, source.getAmount());
        if (amount <= 0) {
            return false;
        }
        // The drain is executed, not simulated, and the handler may give back less than requested,
        // so the returned stack, not amount, is added to the gun.
        FluidStack actual = handler.drain(source.copyWithAmount(amount), IFluidHandler.FluidAction.EXECUTE);
        if (actual.isEmpty()) {
            return false;
        }
        InfusionGunItem.setContents(gun, contents.withFill(actual));
        damageGun(gun, user);
        // Pitch is randomised in the range from 1.0 up to 1.2.
        level.playSound(null, pos, FluidHelper.getFillSound(actual), SoundSource.PLAYERS, 0.7F, 1F + level.random.nextFloat() * 0.2F);
        return true;
    }

    /**
     * Picks up a fluid source block into the gun, replacing the block with air.
     *
     * @return whether a source was picked up
     */
    public static boolean tryPickupFluidBlock(Level level, BlockPos pos, LivingEntity user, ItemStack gun) {
        FluidStack source = InfusionGunItemMixin.invokeGetFluidFromSource(level, pos);
        if (source.isEmpty()) {
            return false;
        }
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        if (!contents.isEmpty() && !FluidStack.isSameFluidSameComponents(contents.fluid(), source)) {
            return false;
        }
        // A pickup needs the full FLUID_BLOCK_AMOUNT free and is never partial, so a gun with 999
        // free refuses the block.
        if (contents.remaining() < FLUID_BLOCK_AMOUNT) {
            return false;
        }
        // The block is cleared and the sound played before the gun's contents are updated.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
        level.playSound(null, pos, FluidHelper.getFillSound(source), SoundSource.PLAYERS, 1F, 1F);
        InfusionGunItem.setContents(gun, contents.withFill(source));
        damageGun(gun, user);
        return true;
    }

    /**
     * Injects the gun's fluid into the first injectable item on a Create
     * belt at {@code beltPos}: filling recipe first, else recipe-less
     * {@link GenericItemFilling}.
     *
     * @return whether any item was injected
     */
    public static boolean tryInjectItems(Level level, BlockPos beltPos, LivingEntity user, ItemStack gun) {
        TransportedItemStackHandlerBehaviour handler =
                BlockEntityBehaviour.get(level, beltPos, TransportedItemStackHandlerBehaviour.TYPE);
        if (handler == null) {
            return false;
        }
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        if (contents.isEmpty()) {
            return false;
        }
        // A one-element array lets the lambda set a flag; once it is set, every later item gets
        // doNothing, so one call injects at most one item.
        boolean[] success = {false};
        // The callback runs for each transported item, and the result it returns decides what
        // happens to that item.
        handler.handleProcessingOnAllItems(item -> {
            if (success[0]) {
                return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
            }
            ItemStack stack = item.stack;
            if (stack.isEmpty()) {
                return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
            }
            RecipeHolder<? extends StandardProcessingRecipe<?>> recipe =
                    InfusionGunItemMixin.invokeFindFillingRecipe(level, stack, contents.fluid());
            if (recipe != null) {
                // --- filling recipe path ---
                int requiredAmount = InfusionGunItemMixin.invokeRequiredFluidOf(recipe.value()).amount();
                // A recipe needing more fluid than the gun holds skips this item without trying
                // the generic fallback, and the walk moves on to the next item.
                if (contents.fluid().getAmount() < requiredAmount) {
                    return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
                }
                // contents is the snapshot read before the walk; since only one item can succeed,
                // withDrain is applied to it once.
                List<ItemStack> results = recipe.value().rollResults(level.random);
                success[0] = true;
                InfusionGunItem.setContents(gun, contents.withDrain(requiredAmount));
                InfusionGunItemMixin.invokeBroadcastFluidParticles(level, beltPos, contents.fluid());
                // The accessor builds the result that replaces the belt item with the rolled
                // outputs.
                return InfusionGunItemMixin.invokeFinishInject(item, stack, results);
            }
            if (GenericItemFilling.canItemBeFilled(level, stack)) {
                // --- recipe-less fallback ---
                int requiredAmount = GenericItemFilling.getRequiredAmountForItem(level, stack, contents.fluid());
                // A required amount of zero or less is treated as not fillable.
                if (requiredAmount <= 0) {
                    return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
                }
                if (contents.fluid().getAmount() < requiredAmount) {
                    return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
                }
                // fillItem gets a copy, so the belt's own stack is the one handed to finishInject
                // afterwards.
                ItemStack leftover = stack.copy();
                ItemStack filled = GenericItemFilling.fillItem(level, requiredAmount, leftover, contents.fluid().copy());
                if (filled.isEmpty()) {
                    return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
                }
                success[0] = true;
                InfusionGunItem.setContents(gun, contents.withDrain(requiredAmount));
                InfusionGunItemMixin.invokeBroadcastFluidParticles(level, beltPos, contents.fluid());
                List<ItemStack> results = new ArrayList<>();
                results.add(filled);
                return InfusionGunItemMixin.invokeFinishInject(item, stack, results);
            }
            return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
        });
        // Durability and sound are spent once per call, after the walk, and only when an item was
        // injected.
        if (success[0]) {
            damageGun(gun, user);
            level.playSound(null, beltPos, FluidHelper.getEmptySound(contents.fluid()), SoundSource.PLAYERS,
                    0.8F, 1F + level.random.nextFloat() * 0.2F);
        }
        return success[0];
    }

    /**
     * Stores the gun's fluid into a fluid container.
     *
     * @return whether any was stored
     */
    public static boolean tryStoreFluid(Level level, BlockPos pos, LivingEntity user, ItemStack gun) {
        IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        if (handler == null) {
            return false;
        }
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        if (contents.isEmpty()) {
            return false;
        }
        FluidStack fluid = contents.fluid();
        // The whole gun contents are offered and the handler reports what it took; only that is
        // drained, so 1000 in the gun and 300 accepted leaves 700.
        int accepted = handler.fill(fluid.copy(), IFluidHandler.FluidAction.EXECUTE);
        if (accepted <= 0) {
            return false;
        }
        InfusionGunItem.setContents(gun, contents.withDrain(accepted));
        damageGun(gun, user);
        // fluid was taken before the drain, so the sound still knows the fluid type if the gun is
        // now empty.
        level.playSound(null, pos, FluidHelper.getEmptySound(fluid), SoundSource.PLAYERS, 1F, 1F + level.random.nextFloat() * 0.2F);
        return true;
    }

    /**
     * Only checks that a source is present; unlike tryPickupFluidBlock it ignores the gun's free
     * space and fluid type.
     */
    public static boolean isFluidSource(Level level, BlockPos pos) {
        return !InfusionGunItemMixin.invokeGetFluidFromSource(level, pos).isEmpty();
    }

    /**
     * True for any non-empty tank regardless of fluid, so tryExtractMax can still fail here when
     * the gun holds a different fluid.
     */
    public static boolean containerHasFluid(Level level, BlockPos pos) {
        IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        if (handler == null) {
            return false;
        }
        for (int i = 0; i < handler.getTanks(); i++) {
            if (!handler.getFluidInTank(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** @return whether the Create belt at {@code beltPos} holds anything injectable for this gun. */
    public static boolean beltHasInjectable(Level level, BlockPos beltPos, ItemStack gun) {
        TransportedItemStackHandlerBehaviour handler =
                BlockEntityBehaviour.get(level, beltPos, TransportedItemStackHandlerBehaviour.TYPE);
        // The behaviour is looked up only to confirm a belt exists; the decision itself is
        // delegated to the accessor with the gun's contents.
        if (handler == null) {
            return false;
        }
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        if (contents.isEmpty()) {
            return false;
        }
        return InfusionGunItemMixin.invokeCanInjectItemsAt(level, beltPos, contents);
    }

    /**
     * @return whether the supplied stack could be filled with the supplied
     * fluid by either a filling recipe OR the recipe-less
     * {@link GenericItemFilling} fallback.
     */
    public static boolean canFillItem(Level level, ItemStack stack, FluidStack fluid) {
        // Same decision order as the inject methods, with no side effects.
        if (stack.isEmpty() || fluid.isEmpty()) {
            return false;
        }
        RecipeHolder<? extends StandardProcessingRecipe<?>> recipe =
                InfusionGunItemMixin.invokeFindFillingRecipe(level, stack, fluid);
        if (recipe != null) {
            // A matching recipe takes precedence: if the fluid is short for it, the result is
            // false and the generic path is not tried.
            int required = InfusionGunItemMixin.invokeRequiredFluidOf(recipe.value()).amount();
            return fluid.getAmount() >= required;
        }
        if (GenericItemFilling.canItemBeFilled(level, stack)) {
            int required = GenericItemFilling.getRequiredAmountForItem(level, stack, fluid);
            // A required amount of zero or less means the item cannot be filled.
            return required > 0 && fluid.getAmount() >= required;
        }
        return false;
    }

    /**
     * Injects the item held by a Create {@link DepotBlockEntity}.
     * Mirrors {@link #tryInjectItems} but operates on the depot's single held item:
     * filling recipe first, else recipe-less {@link GenericItemFilling}.
     *
     * @return whether the held item was successfully injected
     */
    public static boolean tryInjectDepot(Level level, BlockPos depotPos, LivingEntity user, ItemStack gun) {
        if (!(level.getBlockEntity(depotPos) instanceof DepotBlockEntity depot)) {
            return false;
        }
        ItemStack held = depot.getHeldItem();
        if (held.isEmpty()) {
            return false;
        }
        InfusionGunContents contents = InfusionGunItem.getContents(gun);
        if (contents.isEmpty()) {
            return false;
        }

        RecipeHolder<? extends StandardProcessingRecipe<?>> recipe =
                InfusionGunItemMixin.invokeFindFillingRecipe(level, held, contents.fluid());
        if (recipe != null) {
            int requiredAmount = InfusionGunItemMixin.invokeRequiredFluidOf(recipe.value()).amount();
            if (contents.fluid().getAmount() < requiredAmount) {
                return false;
            }
            List<ItemStack> results = recipe.value().rollResults(level.random);
            // The recipe path consumes one item from the held stack: a stack of 3 leaves 2 on the
            // depot, and a stack of 1 leaves an empty rest.
            ItemStack rest = held.copyWithCount(held.getCount() - 1);
            InfusionGunItem.setContents(gun, contents.withDrain(requiredAmount));
            InfusionGunItemMixin.invokeBroadcastFluidParticles(level, depotPos, contents.fluid());
            damageGun(gun, user);
            placeOnDepot(depot, rest, results, user);
            return true;
        }
        if (GenericItemFilling.canItemBeFilled(level, held)) {
            int requiredAmount = GenericItemFilling.getRequiredAmountForItem(level, held, contents.fluid());
            if (requiredAmount <= 0 || contents.fluid().getAmount() < requiredAmount) {
                return false;
            }
            // The whole held stack is copied; whatever fillItem leaves in that copy is put back on
            // the depot as rest.
            ItemStack rest = held.copy();
            ItemStack filled = GenericItemFilling.fillItem(level, requiredAmount, rest, contents.fluid().copy());
            if (filled.isEmpty()) {
                return false;
            }
            InfusionGunItem.setContents(gun, contents.withDrain(requiredAmount));
            InfusionGunItemMixin.invokeBroadcastFluidParticles(level, depotPos, contents.fluid());
            damageGun(gun, user);
            placeOnDepot(depot, rest, List.of(filled), user);
            return true;
        }
        return false;
    }

    /** The unfilled rest stays on the depot; results that find no room there go to the user. */
    private static void placeOnDepot(DepotBlockEntity depot, ItemStack rest, List<ItemStack> results, LivingEntity user) {
        // If rest is not empty it stays on the depot and every result is dropped at the user; if
        // rest is empty the first result takes the depot slot and is skipped in the drop. Rest
        // empty with results A and B puts A on the depot and drops B; rest of 2 with result A
        // keeps the 2 and drops A.
        depot.setHeldItem(rest.isEmpty() && !results.isEmpty() ? results.get(0) : rest);
        results.stream().skip(rest.isEmpty() ? 1 : 0).forEach(user::spawnAtLocation);
        // Both calls follow the change so the new held item is saved and sent to clients.
        depot.notifyUpdate();
        depot.sendData();
    }

    private static void damageGun(ItemStack gun, LivingEntity user) {
        // Always one point of damage, charged to the main-hand slot, so the gun is taken to be
        // held in the main hand; hurtAndBreak handles breaking.
        gun.hurtAndBreak(1, user, EquipmentSlot.MAINHAND);
    }
}
