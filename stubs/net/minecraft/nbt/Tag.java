// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: the type of CompoundTag and ListTag.
package net.minecraft.nbt;

public interface Tag {
}
