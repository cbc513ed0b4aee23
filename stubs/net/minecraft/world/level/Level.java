// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: a side and a game time.
package net.minecraft.world.level;

public class Level {
    public final boolean f_46443_;
    private long gameTime;

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** Host: one game tick passes. */
    public void tickTime() {
        gameTime++;
    }
}
