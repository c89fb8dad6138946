// Stand-in for Minecraft's Item: durability and crafting remainder come from its properties.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    final int maxDamage;
    final Item craftingRemainingItem;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).getPath();
    }

    public static class Properties {
        int maxDamage;
        Item craftingRemainingItem;

        public Properties durability(int maxDamage) {
            // Only records the durability, whereas Minecraft's durability also limits the stack
            // size to one.
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }
    }
}
