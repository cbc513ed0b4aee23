/*
 * Carries one item notification from server to client: encode writes the item id, count, type,
 * source text and two colours to the buffer, decode rebuilds them in the same order, and handle
 * queues the display work onto the client's main thread.
 */
package com.example.pickupnotifier.network;

import com.example.pickupnotifier.gui.NotificationManager;
import com.example.pickupnotifier.handler.InventoryTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class S2CNotificationPacket {
    private final String itemRes;
    private final int count;
    private final NotificationManager.Type type;
    private final String source;
    private final int color;
    private final int secondaryColor;

    public S2CNotificationPacket(String itemRes, int count, NotificationManager.Type type, String source, int color, int secondaryColor) {
        this.itemRes = itemRes;
        this.count = count;
        this.type = type;
        this.source = source;
        this.color = color;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Field order here is the wire format, so decode must read in exactly this order.
     */
    public static void encode(S2CNotificationPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.itemRes);
        buf.writeInt(msg.count);
        buf.m_130068_(msg.type);
        buf.m_130070_(msg.source);
        buf.writeInt(msg.color);
        buf.writeInt(msg.secondaryColor);
    }

    public static S2CNotificationPacket decode(FriendlyByteBuf buf) {
        return new S2CNotificationPacket(
                buf.m_130277_(),
                buf.readInt(),
                buf.m_130066_(NotificationManager.Type.class),
                buf.m_130277_(),
                buf.readInt(),
                buf.readInt()
        );
    }

    public static void handle(S2CNotificationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // An item id not registered on this client shows nothing and does not mark the server
            // mod as found.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(msg.itemRes));
            if (item != null) {
                NotificationManager.addNotification(item, msg.count, msg.type, msg.source, msg.color, msg.secondaryColor);
                InventoryTracker.setServerModFound(true);
            }
        });
        // Marked handled at once; the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
