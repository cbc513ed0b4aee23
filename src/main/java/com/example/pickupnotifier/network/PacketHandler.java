package com.example.pickupnotifier.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept a peer that reports this PROTOCOL_VERSION or lacks the channel, so the mod
     * also works on one side only; changing it makes mismatched builds refuse each other.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("pickupnotifier", "main"), () -> PROTOCOL_VERSION,
            NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION), NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION));

    public static void init() {
        // Ids follow registration order, so both sides must register messages in the same
        // sequence.
        int id = 0;
        INSTANCE.registerMessage(id++, S2CNotificationPacket.class, S2CNotificationPacket::encode, S2CNotificationPacket::decode, S2CNotificationPacket::handle);
    }

    public static void sendToPlayer(S2CNotificationPacket message, ServerPlayer player) {
        INSTANCE.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
