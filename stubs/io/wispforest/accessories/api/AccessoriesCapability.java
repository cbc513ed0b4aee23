// Stand-in for the Accessories API, not shipped in the mod jar: each entity's accessory slots;
// every entity has one "back" slot.
package io.wispforest.accessories.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class AccessoriesCapability {
    private static final Map<UUID, AccessoriesCapability> CAPABILITIES = new HashMap<>();

    /**
     * Every entity here gets one one-slot "back" container. In the Accessories mod, containers
     * come from the slot types set up for that entity.
     */
    private final Map<String, AccessoriesContainer> containers = new HashMap<>(Map.of("back", new AccessoriesContainer(1)));

    public static AccessoriesCapability get(LivingEntity entity) {
        return CAPABILITIES.computeIfAbsent(entity.m_20148_(), id -> new AccessoriesCapability());
    }

    public Map<String, AccessoriesContainer> getContainers() {
        return containers;
    }

    public static class AccessoriesContainer {
        private final ExpandedSimpleContainer accessories;

        AccessoriesContainer(int size) {
            accessories = new ExpandedSimpleContainer(size);
        }

        public ExpandedSimpleContainer getAccessories() {
            return accessories;
        }
    }

    public static class ExpandedSimpleContainer {
        private final ItemStack[] items;

        ExpandedSimpleContainer(int size) {
            items = new ItemStack[size];
            Arrays.fill(items, ItemStack.f_41583_);
        }

        public int getContainerSize() {
            return items.length;
        }

        public ItemStack getItem(int slot) {
            return items[slot];
        }

        public void setItem(int slot, ItemStack stack) {
            items[slot] = stack;
        }
    }
}
