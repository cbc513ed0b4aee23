/*
 * Checks that a server player's change reaches the client HUD through a packet. It also checks
 * that after such a packet the client's own pass reports nothing, and that logging out resets the
 * tracker so the client tracks again from a new baseline.
 */
package com.example.pickupnotifier;

import static com.example.pickupnotifier.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.pickupnotifier.gui.NotificationManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import org.junit.jupiter.api.Test;

class NetworkTest {
    @Test
    void serverChangeReachesTheClientHudAsAPacketAndStopsClientTrackingUntilLogout() {
        ServerPlayer alex = new ServerPlayer(new Level(false), UUID.randomUUID(), "Alex");
        Player steve = clientPlayer();
        // Both players tick, Alex in a server level and Steve in a client level.
        tick(2, alex, steve);
        alex.m_150109_().m_6836_(0, new ItemStack(item("minecraft:diamond"), 3));
        settle(alex, steve);
        assertEquals(List.of("+3 Diamond"), hudTexts());

        steve.m_150109_().m_6836_(0, new ItemStack(item("minecraft:apple"), 2));
        settle(steve);
        assertEquals(List.of("+3 Diamond"), hudTexts(), "the client pass reports nothing by itself");

        // onLoggingOut calls InventoryTracker.reset.
        NotificationManager.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut());
        clearHud();
        // Two ticks let the reset tracker see the 2 apples as its baseline, so raising them to 5
        // shows +3.
        tick(2, steve);
        steve.m_150109_().m_8020_(0).m_41764_(5);
        settle(steve);
        assertEquals(List.of("+3 Apple"), hudTexts(), "after logout: a new baseline, tracked by the client");
    }
}
