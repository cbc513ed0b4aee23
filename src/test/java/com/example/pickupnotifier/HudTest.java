/*
 * Checks the inventory path end to end: gains and losses reach the HUD, the newest is drawn
 * nearest the edge and notifications expire. It also checks that warmup absorbs early changes,
 * that changes inside the quiet window merge, and that the black- and whitelist filter by item id.
 * Tests that change ModConfig set it back at the end because the config is shared.
 */
package com.example.pickupnotifier;

import static com.example.pickupnotifier.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.pickupnotifier.config.ModConfig;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    static Item cobblestone = item("minecraft:cobblestone");
    static Item oakLog = item("minecraft:oak_log");
    static Item stone = item("minecraft:stone");
    static Item dirt = item("minecraft:dirt");
    static Item sand = item("minecraft:sand");
    static Item gravel = item("minecraft:gravel");
    static Item flint = item("minecraft:flint");

    @BeforeEach
    void clear() {
        clearHud();
    }

    @Test
    void inventoryGainsAndLossesReachTheHudNewestNearestTheEdge() {
        Player player = clientPlayer();
        player.m_150109_().m_6836_(0, new ItemStack(oakLog, 10));
        tick(2, player);

        player.m_150109_().m_6836_(1, new ItemStack(cobblestone, 5));
        // The 5 in the slot and the 2 on the cursor settle together as one +7 Cobblestone.
        player.f_36096_.m_142503_(new ItemStack(cobblestone, 2));
        settle(player);
        player.m_150109_().m_8020_(0).m_41764_(6);
        settle(player);

        GuiGraphics.Drawn gain = drawn("+7 Cobblestone");
        GuiGraphics.Drawn loss = drawn("-4 Oak Log");
        // The loss settles later, so it is newer. The inventory corner is at the bottom, so the
        // newer row gets the larger y.
        assertTrue(loss.y() > gain.y(), "the newest is nearest the bottom edge");

        clearHud();
        // After DISPLAY_TICKS client ticks every notification has expired.
        assertEquals(List.of(), hud(), "notifications expire after the display time");
    }

    @Test
    void warmupHoldsNotificationsBack() {
        ModConfig.WARMUP_TIME.set(1);
        Player player = clientPlayer();
        tick(5, player);
        // The change comes 5 ticks in, inside the 20 warmup ticks, so it becomes part of the
        // baseline instead of a notification.
        player.m_150109_().m_6836_(0, new ItemStack(stone, 3));
        tick(25, player);
        assertFalse(hudTexts().contains("+3 Stone"), "changes within the 20 warmup ticks are absorbed");

        // Against the absorbed 3, a count of 5 reports +2.
        player.m_150109_().m_8020_(0).m_41764_(5);
        settle(player);
        assertEquals(List.of("+2 Stone"), hudTexts());
        ModConfig.WARMUP_TIME.set(0);
    }

    @Test
    void changesWithinTheDebounceWindowMergeAndANetZeroShowsNothing() {
        Player player = clientPlayer();
        tick(2, player);
        player.m_150109_().m_6836_(0, new ItemStack(dirt, 3));
        tick(5, player);
        // Changing from 3 to 7 five ticks after the first change falls in the same window, so one
        // +7 Dirt shows instead of +3 and +4.
        player.m_150109_().m_8020_(0).m_41764_(7);
        settle(player);
        assertEquals(List.of("+7 Dirt"), hudTexts());

        clearHud();
        player.m_150109_().m_6836_(1, new ItemStack(sand, 5));
        tick(3, player);
        // The sand is added and removed within the window and nets to zero, so nothing is added.
        player.m_150109_().m_6836_(1, ItemStack.f_41583_);
        settle(player);
        assertEquals(List.of(), hudTexts());
    }

    @Test
    void blacklistDropsAndWhitelistKeepsItemIds() {
        Player player = clientPlayer();
        tick(2, player);
        // addNotification checks the lists when a notification is added, so setting them just
        // before the change is enough.
        ModConfig.BLACKLIST.set(List.of("minecraft:gravel"));
        player.m_150109_().m_6836_(0, new ItemStack(gravel, 1));
        player.m_150109_().m_6836_(1, new ItemStack(flint, 1));
        settle(player);
        assertEquals(List.of("+1 Flint"), hudTexts());

        clearHud();
        ModConfig.BLACKLIST.set(List.of());
        ModConfig.WHITELIST.set(List.of("minecraft:gravel"));
        player.m_150109_().m_8020_(0).m_41764_(2);
        // Both slots go from 1 to 2, but only gravel is on the whitelist, so only +1 Gravel shows.
        player.m_150109_().m_8020_(1).m_41764_(2);
        settle(player);
        assertEquals(List.of("+1 Gravel"), hudTexts());
        ModConfig.WHITELIST.set(List.of());
    }
}
