// Stand-in for Minecraft 1.20.1, not shipped in the mod jar.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private final String name;

    public Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /**
     * Always the constructor's name, where the game's Entity prefers a custom name.
     */
    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
