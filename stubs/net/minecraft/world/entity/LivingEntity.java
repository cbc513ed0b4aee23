// Stand-in for Minecraft 1.20.1, not shipped in the mod jar.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
