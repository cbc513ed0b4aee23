/*
 * Checks how changes inside backpacks are reported, for a capability backpack holding an
 * ItemStackHandler and for NBT backpacks holding a data.contents list. Each test ticks twice so
 * the tracker sees the starting state, changes the contents, settles past the quiet window and
 * reads the HUD. The tests cover the backpack corner, the name's colour in each colour mode,
 * keeping same-named backpacks apart by contentsUuid, and how long a backpack that leaves the
 * inventory keeps its contents.
 */
package com.example.pickupnotifier;

import static com.example.pickupnotifier.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.config.ModConfig.BackpackColorMode;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BackpackTest {
    static Item cobblestone = item("minecraft:cobblestone");
    static Item satchel = capabilityBackpack("somemod:satchel");
    static Item backpack = item("sophisticatedbackpacks:backpack");

    @BeforeEach
    void clear() {
        // Notifications left from an earlier test would otherwise still be on screen.
        clearHud();
    }

    @Test
    void capabilityBackpackChangeShowsInTheBackpackCornerInItsPrimaryColour() {
        Player player = clientPlayer();
        ItemStack bag = new ItemStack(satchel);
        bag.m_41784_().m_128405_("borderColor", 0xAA0000);
        player.m_150109_().m_6836_(0, bag);
        player.m_150109_().m_6836_(1, new ItemStack(cobblestone, 10));
        tick(2, player);

        // 4 of 10 leave the inventory slot and 4 arrive in the bag's slot 0, giving -4 in the
        // inventory and +4 in the backpack.
        player.m_150109_().m_8020_(1).m_41764_(6);
        contents(bag).setStackInSlot(0, new ItemStack(cobblestone, 4));
        settle(player);
        // An x beyond 240 of the 480-pixel width puts the row in the right half.
        assertTrue(drawn("+4 Cobblestone").x() > GUI_WIDTH / 2, "bottom right");
        assertEquals(0xAA0000, drawn("Satchel").color());
    }

    @Test
    void nbtBackpackChangeShowsUnderItsCustomNameInItsSecondaryColour() {
        // ModConfig is static and shared with later tests, so the last line restores PRIMARY.
        ModConfig.BACKPACK_COLOR_MODE.set(BackpackColorMode.SECONDARY);
        Player player = clientPlayer();
        ItemStack bag = new ItemStack(backpack).m_41714_(Component.m_237113_("Mining Pack"));
        bag.m_41784_().m_128405_("clothColor", 0x00AA00);
        // With no stacks this writes an empty list, so the bag starts empty and the later 3 count
        // as a gain.
        nbtContents(bag);
        player.m_150109_().m_6836_(0, bag);
        tick(2, player);

        nbtContents(bag, new ItemStack(cobblestone, 3));
        settle(player);
        assertTrue(drawn("+3 Cobblestone").x() > GUI_WIDTH / 2);
        assertEquals(0x00AA00, drawn("Mining Pack").color());
        ModConfig.BACKPACK_COLOR_MODE.set(BackpackColorMode.PRIMARY);
    }

    @Test
    void sameNamedBackpacksWithOtherContentsUuidsAreCountedApart() {
        Player player = clientPlayer();
        ItemStack first = new ItemStack(backpack);
        ItemStack second = new ItemStack(backpack);
        // Both bags are named Backpack. Their different UUIDs keep the move of 4 from showing as a
        // -4 and +4 that net to zero.
        first.m_41784_().m_128362_("contentsUuid", UUID.randomUUID());
        second.m_41784_().m_128362_("contentsUuid", UUID.randomUUID());
        nbtContents(first, new ItemStack(cobblestone, 4));
        nbtContents(second);
        player.m_150109_().m_6836_(0, first);
        player.m_150109_().m_6836_(1, second);
        tick(2, player);

        nbtContents(first);
        nbtContents(second, new ItemStack(cobblestone, 4));
        settle(player);
        assertTrue(hudTexts().containsAll(List.of("-4 Cobblestone", "+4 Cobblestone", "Backpack")), hudTexts().toString());
    }

    @Test
    void backpackOutOfTheScanKeepsItsContentsFor20TicksAndANewOneReportsNoGain() {
        Player player = clientPlayer();
        ItemStack bag = new ItemStack(backpack);
        nbtContents(bag, new ItemStack(cobblestone, 5));
        player.m_150109_().m_6836_(0, bag);
        tick(2, player);

        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        // 15 ticks away is under the 20 ticks a vanished backpack's contents are kept, so its
        // return reports no loss.
        tick(15, player);
        player.m_150109_().m_6836_(0, bag);
        settle(player);
        assertFalse(hudTexts().contains("-5 Cobblestone"), "back within 20 ticks: nothing lost");

        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        // 35 ticks is past the 20 ticks plus the quiet window, so the 5 Cobblestone are reported
        // as lost.
        tick(35, player);
        assertTrue(hudTexts().contains("-5 Cobblestone"), "gone longer: reported as emptied");

        clearHud();
        ItemStack newBag = new ItemStack(backpack);
        // A bag that first appears already holding 6 is taken as a new baseline, not as a gain.
        nbtContents(newBag, new ItemStack(cobblestone, 6));
        player.m_150109_().m_6836_(1, newBag);
        settle(player);
        assertFalse(hudTexts().contains("+6 Cobblestone"), "a new container's contents are no gain");
    }
}
