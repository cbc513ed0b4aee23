// Stand-in for Minecraft 1.20.1, not shipped in the mod jar.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    /** The open menu, which holds the stack on the cursor. */
    public AbstractContainerMenu f_36096_ = new AbstractContainerMenu();

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
