package com.rallaro.maid_hand_made;

import com.alben.createhandmade.ModItems;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.rallaro.maid_hand_made.client.BoundHighlightHandler;
import com.rallaro.maid_hand_made.event.BoundTooltipHandler;
import com.rallaro.maid_hand_made.event.ManualBindHandler;
import com.rallaro.maid_hand_made.maid.task.TaskCreateHandMade;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.List;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the hosts' part for the example and the tests: NeoForge constructs the mod on its mod bus, fires the
 * registration events and registers the subscribers on the game bus; TLM hands the extension its task manager.
 * The rest builds levels, machines, recipes and maids from the stand-ins.
 */
public final class GameHost {
    /**
     * Two separate buses: the mod is built and registers on MOD_BUS, while the event handlers
     * listen on GAME_BUS.
     */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final IEventBus GAME_BUS = BusBuilder.builder().build();

    static {
        // The mod must be constructed before the registration events are posted, or its listeners
        // on MOD_BUS would miss them.
        new MaidHandMade(MOD_BUS, new ModContainer());
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        // The handlers are registered as classes, so their static methods receive the game events.
        GAME_BUS.register(ManualBindHandler.class);
        GAME_BUS.register(BoundTooltipHandler.class);
        GAME_BUS.register(BoundHighlightHandler.class);
        // Hands the task manager to the extension. maid() later looks the task up by UID and
        // throws if this step did not run.
        new LittleMaidCompat().addMaidTask(new TaskManager());
        // Fails class initialisation at once if the items were not registered.
        Objects.requireNonNull(ModItems.POINTER); // Create: Hand Made has registered its items
    }

    private GameHost() {
    }

    /** A plain item, registered under minecraft the first time it is asked for. */
    public static Item item(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", name);
        // The registry is checked first, so asking for the same name twice gives the same item.
        Item item = BuiltInRegistries.ITEM.get(id);
        return item != null ? item : Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }

    public static ItemStack stack(String name, int count) {
        return new ItemStack(item(name), count);
    }

    public static Block block(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", name);
        Block block = BuiltInRegistries.BLOCK.get(id);
        return block != null ? block : Registry.register(BuiltInRegistries.BLOCK, id, new Block());
    }

    public static RecipeHolder<?> recipe(RecipeType<?> type, List<ItemStack> ingredients, List<SizedFluidIngredient> fluids,
                                         ItemStack... results) {
        // The id is built from the type and the ingredient list text, so two recipes with the same
        // type and ingredients share an id.
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", type + "/" + ingredients),
                new StandardProcessingRecipe<>(type, ingredients, fluids, List.of(results)));
    }

    public static ServerLevel level(RecipeHolder<?>... recipes) {
        ServerLevel level = new ServerLevel();
        // The level holds exactly these recipes; with none given, it has no recipes.
        level.getRecipeManager().replaceRecipes(List.of(recipes));
        return level;
    }

    public static <T extends BlockEntity> T place(ServerLevel level, Block block, T blockEntity) {
        // The block state is set before the block entity is added at the same position.
        level.setBlock(blockEntity.getBlockPos(), block.defaultBlockState(), 3);
        level.setBlockEntity(blockEntity);
        return blockEntity;
    }

    /** A maid standing at the centre of the block, holding the stack, set to the hand_made task. */
    public static EntityMaid maid(ServerLevel level, BlockPos pos, ItemStack mainHand) {
        EntityMaid maid = new EntityMaid(level);
        // The maid is centred on the block in x and z, with her feet on its bottom.
        maid.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        maid.setItemInHand(InteractionHand.MAIN_HAND, mainHand);
        maid.setTask(TaskManager.findTask(TaskCreateHandMade.UID).orElseThrow());
        level.addFreshEntity(maid);
        return maid;
    }

    /** A sneaking player right-clicks the block at {@code pos} (or, when null, into the air) holding the stack. */
    public static PlayerInteractEvent rightClick(ServerLevel level, ItemStack held, BlockPos pos) {
        ServerPlayer player = new ServerPlayer(level);
        // Every click here is made sneaking, as binding needs.
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // The posted event is returned so callers can read its cancel state and its player.
        return GAME_BUS.post(pos == null ? new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)
                : new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }
}
