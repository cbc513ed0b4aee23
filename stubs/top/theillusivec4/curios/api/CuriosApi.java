// Stand-in for the Curios API, not shipped in the mod jar: each entity's curio slots, by slot id.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class CuriosApi {
    private static final CuriosHelper HELPER = new CuriosHelper();

    public static CuriosHelper getCuriosHelper() {
        return HELPER;
    }

    public static class CuriosHelper {
        private final Map<UUID, CuriosItemHandler> handlers = new HashMap<>();

        public LazyOptional<CuriosItemHandler> getCuriosHandler(LivingEntity entity) {
            CuriosItemHandler handler = handlers.computeIfAbsent(entity.m_20148_(), id -> new CuriosItemHandler());
            return LazyOptional.of(() -> handler);
        }
    }

    public static class CuriosItemHandler {
        private final Map<String, CurioStacksHandler> curios = new LinkedHashMap<>();

        public Map<String, CurioStacksHandler> getCurios() {
            return curios;
        }

        /** Host: wears a stack; a slot type not yet used gets index + 1 slots. */
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            // Unlike Curios, which ignores an unknown slot type or an index past the slot count,
            // this stub creates a missing type with index + 1 slots, and an index past an existing
            // type's slots makes ItemStackHandler throw.
            curios.computeIfAbsent(identifier, id -> new CurioStacksHandler(index + 1)).getStacks().setStackInSlot(index, stack);
        }
    }

    public static class CurioStacksHandler {
        private final ItemStackHandler stacks;

        CurioStacksHandler(int slots) {
            stacks = new ItemStackHandler(slots);
        }

        public ItemStackHandler getStacks() {
            return stacks;
        }
    }
}
