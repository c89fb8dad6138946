/*
 * Checks maids working Create machines with hand-made tools: the press hammer on basins, depots
 * and belts, the pointer and bellows on depots, the stirring staff on a basin, and the infusion
 * gun on fluid sources and depots. Each test builds a level with the recipes it needs, places
 * blocks and a maid through GameHost and ticks the level. It then checks machine contents, the
 * maid's hands and backpack, or the gun's fluid amount.
 */
package com.rallaro.maid_hand_made;

import static com.rallaro.maid_hand_made.GameHost.item;
import static com.rallaro.maid_hand_made.GameHost.level;
import static com.rallaro.maid_hand_made.GameHost.maid;
import static com.rallaro.maid_hand_made.GameHost.place;
import static com.rallaro.maid_hand_made.GameHost.recipe;
import static com.rallaro.maid_hand_made.GameHost.stack;
import static com.rallaro.maid_hand_made.GameHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alben.createhandmade.ModItems;
import com.alben.createhandmade.bellows.BellowsMediaRegistry;
import com.alben.createhandmade.item.InfusionGunContents;
import com.alben.createhandmade.item.InfusionGunItem;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.rallaro.maid_hand_made.util.InfusionGunHelper;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import org.junit.jupiter.api.Test;

class MachineBehaviorTest {
    /**
     * A single water fluid is shared by the filling recipe, the liquid block and the guns'
     * contents, so all of them refer to the same fluid.
     */
    private static final Fluid WATER = new Fluid(item("water_bucket"));
    /**
     * Nine iron nuggets compact into an ingot, an ingot presses into a sheet, and a glass bottle
     * plus 250 of water fills into a water bottle.
     */
    private static final RecipeHolder<?> COMPACT_NUGGETS =
            recipe(AllRecipeTypes.COMPACTING.getType(), List.of(stack("iron_nugget", 9)), List.of(), stack("iron_ingot", 1));
    private static final RecipeHolder<?> PRESS_INGOT =
            recipe(AllRecipeTypes.PRESSING.getType(), List.of(stack("iron_ingot", 1)), List.of(), stack("iron_sheet", 1));
    private static final RecipeHolder<?> FILL_BOTTLE = recipe(AllRecipeTypes.FILLING.getType(),
            List.of(stack("glass_bottle", 1)), List.of(new SizedFluidIngredient(WATER, 250)), stack("water_bottle", 1));

    private static BasinBlockEntity basin(ServerLevel level, BlockPos pos, ItemStack contents) {
        BasinBlockEntity basin = place(level, AllBlocks.BASIN, new BasinBlockEntity(pos));
        basin.inputInventory.insertItem(0, contents, false);
        return basin;
    }

    private static DepotBlockEntity depot(ServerLevel level, BlockPos pos, ItemStack held) {
        DepotBlockEntity depot = place(level, AllBlocks.DEPOT, new DepotBlockEntity(pos));
        depot.setHeldItem(held);
        return depot;
    }

    @Test
    void pressHammerPressesBasinThenDepot() {
        ServerLevel level = level(COMPACT_NUGGETS, PRESS_INGOT);
        BasinBlockEntity basin = basin(level, new BlockPos(0, 0, 0), stack("iron_nugget", 9));
        DepotBlockEntity depot = depot(level, new BlockPos(0, 0, 6), stack("iron_ingot", 1));
        // The maid stands three blocks from both the basin and the depot. Within 100 ticks she is
        // expected to have compacted the nuggets and pressed the depot's own ingot, while the
        // basin's output ingot stays in the basin.
        maid(level, new BlockPos(0, 0, 3), new ItemStack(ModItems.PRESS_HAMMER));
        tick(level, 100);
        assertEquals("1 iron_ingot", basin.outputInventory.getItem(0).toString());
        assertEquals("1 iron_sheet", depot.getHeldItem().toString());
    }

    @Test
    void boundHammerFromBackpackGoesOnlyToTheBoundBasin() {
        ServerLevel level = level(COMPACT_NUGGETS);
        BasinBlockEntity near = basin(level, new BlockPos(0, 0, 2), stack("iron_nugget", 9));
        BasinBlockEntity bound = basin(level, new BlockPos(0, 0, -4), stack("iron_nugget", 9));
        ItemStack hammer = new ItemStack(ModItems.PRESS_HAMMER);
        // The click binds this hammer stack to the far basin before the stack goes into backpack
        // slot 0, and the maid's hands are empty.
        GameHost.rightClick(level, hammer, bound.getBlockPos());
        maid(level, new BlockPos(0, 0, 4), ItemStack.EMPTY).getMaidInv().insertItem(0, hammer, false);
        tick(level, 100);
        assertEquals("1 iron_ingot", bound.outputInventory.getItem(0).toString());
        // The near basin is two blocks from the maid and the bound one is eight, yet only the
        // bound one is compacted, so the near basin keeps all nine nuggets.
        assertEquals("9 iron_nugget", near.inputInventory.getItem(0).toString());
    }

    @Test
    void hammerWhoseWalkFailsGivesUpAndSetsOutAgain() {
        ServerLevel level = level(COMPACT_NUGGETS);
        BasinBlockEntity basin = basin(level, new BlockPos(0, 0, 0), stack("iron_nugget", 9));
        EntityMaid maid = maid(level, new BlockPos(0, 0, 8), new ItemStack(ModItems.PRESS_HAMMER));
        tick(level, 2);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET); // as the host does when it finds no path
        // The basin still being compacted within the next 60 ticks shows that the maid sets out
        // again after losing her walk target.
        tick(level, 60);
        assertEquals("1 iron_ingot", basin.outputInventory.getItem(0).toString());
    }

    @Test
    void beltGivesNoStandSpotOnOrAboveItself() {
        ServerLevel level = level(PRESS_INGOT);
        BeltBlockEntity belt = place(level, AllBlocks.BELT, new BeltBlockEntity(new BlockPos(0, 0, 0)));
        belt.items.add(new TransportedItemStack(stack("iron_ingot", 1)));
        // Stone on all four sides of the belt and on the blocks above them leaves no spot beside
        // it. The belt's own block and the block above it do not count as spots, so the ingot is
        // still unpressed after 40 ticks.
        for (BlockPos side : new BlockPos[] {new BlockPos(1, 0, 0), new BlockPos(-1, 0, 0), new BlockPos(0, 0, 1), new BlockPos(0, 0, -1)}) {
            level.setBlock(side, GameHost.block("stone").defaultBlockState(), 3);
            level.setBlock(side.above(), GameHost.block("stone").defaultBlockState(), 3);
        }
        maid(level, new BlockPos(0, 0, 4), new ItemStack(ModItems.PRESS_HAMMER));
        tick(level, 40);
        assertEquals("1 iron_ingot", belt.items.get(0).stack.toString());

        // Clearing only the block at 0, 0, 1, with stone still above it, opens a spot beside the
        // belt, and 40 more ticks press the ingot into a sheet.
        level.setBlock(new BlockPos(0, 0, 1), Blocks.AIR.defaultBlockState(), 3);
        tick(level, 40);
        assertEquals("1 iron_sheet", belt.items.get(0).stack.toString());
    }

    @Test
    void pointerStocksARecipeToolFromTheBackpackAndProcessesTheDepot() {
        ServerLevel level = level(recipe(AllRecipeTypes.DEPLOYING.getType(),
                List.of(stack("oak_log", 1), stack("andesite_alloy", 1)), List.of(), stack("andesite_casing", 1)));
        DepotBlockEntity depot = depot(level, new BlockPos(0, 0, 0), stack("oak_log", 1));
        EntityMaid maid = maid(level, new BlockPos(0, 0, 3), new ItemStack(ModItems.POINTER));
        // Cobblestone in slot 0 fits no recipe but the alloy in slot 1 does, so the offhand tool
        // must be picked by recipe and not by slot order.
        maid.getMaidInv().insertItem(0, stack("cobblestone", 1), false);
        maid.getMaidInv().insertItem(1, stack("andesite_alloy", 2), false);
        tick(level, 40);
        assertEquals("1 andesite_casing", depot.getHeldItem().toString());
        assertEquals("1 andesite_alloy", maid.getOffhandItem().toString());
        assertEquals("1 cobblestone", maid.getMaidInv().getStackInSlot(0).toString());
    }

    @Test
    void stirringStaffMixesAfterSixtyTicksOfStirring() {
        ServerLevel level = level(recipe(AllRecipeTypes.MIXING.getType(),
                List.of(stack("sugar", 1), stack("cocoa_beans", 1)), List.of(), stack("chocolate", 1)));
        BasinBlockEntity basin = basin(level, new BlockPos(0, 0, 0), stack("sugar", 1));
        basin.inputInventory.insertItem(1, stack("cocoa_beans", 1), false);
        maid(level, new BlockPos(0, 0, 5), new ItemStack(ModItems.STIRRING_STAFF));
        // The maid starts five blocks away: the output is still empty after 40 ticks, and the
        // chocolate is there after 80.
        tick(level, 40);
        assertTrue(basin.outputInventory.getItem(0).isEmpty());
        tick(level, 40);
        assertEquals("1 chocolate", basin.outputInventory.getItem(0).toString());
    }

    @Test
    void emptyInfusionGunPicksUpAFluidSource() {
        ServerLevel level = level();
        // The empty gun is expected to take this water source, leaving air behind and holding
        // 1000.
        level.setBlock(new BlockPos(0, 0, 0), new LiquidBlock(WATER).defaultBlockState(), 3);
        ItemStack gun = new ItemStack(ModItems.INFUSION_GUN);
        maid(level, new BlockPos(0, 0, 3), gun);
        tick(level, 20);
        assertTrue(level.isEmptyBlock(new BlockPos(0, 0, 0)));
        assertEquals(1000, InfusionGunItem.getContents(gun).fluid().getAmount());
    }

    @Test
    void filledInfusionGunInjectsTheDepotItemAndNeverFillsABasin() {
        ServerLevel level = level(FILL_BOTTLE);
        // The empty basin is nearer the maid than the depot, yet only the depot's bottle is
        // filled. One fill at the recipe's 250 takes the gun from 1000 to 750.
        BasinBlockEntity basin = place(level, AllBlocks.BASIN, new BasinBlockEntity(new BlockPos(0, 0, 2)));
        DepotBlockEntity depot = depot(level, new BlockPos(0, 0, -3), stack("glass_bottle", 1));
        ItemStack gun = new ItemStack(ModItems.INFUSION_GUN);
        InfusionGunItem.setContents(gun, new InfusionGunContents(new FluidStack(WATER, 1000)));
        maid(level, new BlockPos(0, 0, 4), gun);
        tick(level, 60);
        assertEquals("1 water_bottle", depot.getHeldItem().toString());
        assertTrue(basin.getFluidInTank(0).isEmpty());
        assertEquals(750, InfusionGunItem.getContents(gun).fluid().getAmount());
    }

    @Test
    void infusionGunFillsOneItemOfADepotStackAndLeavesTheRest() {
        ServerLevel level = level(FILL_BOTTLE);
        DepotBlockEntity bottles = depot(level, new BlockPos(0, 0, 0), stack("glass_bottle", 2));
        DepotBlockEntity buckets = depot(level, new BlockPos(0, 0, 2), new ItemStack(Items.BUCKET, 2));
        ItemStack gun = new ItemStack(ModItems.INFUSION_GUN);
        InfusionGunItem.setContents(gun, new InfusionGunContents(new FluidStack(WATER, 2000)));
        EntityMaid maid = maid(level, new BlockPos(0, 0, 4), gun);
        // tryInjectDepot is called once for each depot, and each call fills one item of a stack of
        // two. The gun goes from 2000 to 750, so after the bottle's 250 the bucket took 1000.
        assertTrue(InfusionGunHelper.tryInjectDepot(level, bottles.getBlockPos(), maid, gun));
        assertTrue(InfusionGunHelper.tryInjectDepot(level, buckets.getBlockPos(), maid, gun));
        assertEquals("1 glass_bottle", bottles.getHeldItem().toString());
        assertEquals("1 bucket", buckets.getHeldItem().toString());
        assertEquals(750, InfusionGunItem.getContents(gun).fluid().getAmount());
    }

    @Test
    void bellowsStocksResolvingMediaAndBlowsOverTheDepotItem() {
        // Registers the lava bucket as a bellows medium that turns raw iron into an iron ingot and
        // gives null for any other stack.
        BellowsMediaRegistry.register(item("lava_bucket"),
                (stack, lvl) -> stack.is(item("raw_iron")) ? List.of(stack("iron_ingot", 1)) : null);
        ServerLevel level = level();
        DepotBlockEntity depot = depot(level, new BlockPos(0, 0, 0), stack("raw_iron", 1));
        EntityMaid maid = maid(level, new BlockPos(0, 0, 3), new ItemStack(ModItems.BELLOWS));
        // Cobblestone in slot 0 is passed over, and only the lava bucket, whose function resolves
        // the depot's raw iron, ends in the offhand.
        maid.getMaidInv().insertItem(0, stack("cobblestone", 1), false);
        maid.getMaidInv().insertItem(1, stack("lava_bucket", 1), false);
        tick(level, 40);
        assertEquals("1 iron_ingot", depot.getHeldItem().toString());
        assertEquals("1 lava_bucket", maid.getOffhandItem().toString());
        assertEquals("1 cobblestone", maid.getMaidInv().getStackInSlot(0).toString());
    }
}
