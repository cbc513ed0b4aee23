// Stand-in for Minecraft 1.20.1 and Forge 47, not shipped in the mod jar.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Item(Properties properties) {
    }

    public static class Properties {
    }

    /**
     * The English name, standing in for the language file: the registry path with each word
     * capitalised ("oak_log" is "Oak Log").
     */
    public Component m_41466_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        StringBuilder name = new StringBuilder();
        for (String word : (id == null ? "air" : id.m_135815_()).split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.m_237113_(name.toString());
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** Forge: the capabilities each new stack of this item gets; none by default. */
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        return null;
    }
}
