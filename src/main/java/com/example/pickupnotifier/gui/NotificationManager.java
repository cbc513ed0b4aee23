package com.example.pickupnotifier.gui;

import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.config.ModConfig.ScreenPosition;
import com.example.pickupnotifier.handler.InventoryTracker;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps the notifications on screen and draws them on the HUD. Client only; the server uses just
 * the nested {@link Type}, which loads without this class.
 */
@Mod.EventBusSubscriber(modid = "pickupnotifier", value = Dist.CLIENT)
public class NotificationManager {

    public enum Type { GAIN, LOSS }

    /** Client ticks a notification stays on screen (5 seconds). */
    public static final int DISPLAY_TICKS = 100;
    /** Distance from the screen edge and between rows, in scaled pixels. */
    private static final int MARGIN = 4;
    private static final int ROW_GAP = 2;

    /** Oldest first; the newest is drawn nearest its corner's edge. */
    private static final List<Notification> notifications = new ArrayList<>();

    private static class Notification {
        final Item item;
        final int count;
        final Type type;
        final String source;
        final int color;
        final int secondaryColor;
        int ticksLeft = DISPLAY_TICKS;

        Notification(Item item, int count, Type type, String source, int color, int secondaryColor) {
            this.item = item;
            this.count = count;
            this.type = type;
            this.source = source;
            this.color = color;
            this.secondaryColor = secondaryColor;
        }
    }

    /**
     * Shows a notification unless its item id is blacklisted, or the whitelist is set and does not
     * hold it.
     */
    public static void addNotification(Item item, int count, Type type, String source, int color, int secondaryColor) {
        String id = ForgeRegistries.ITEMS.getKey(item).toString();
        List<? extends String> whitelist = ModConfig.WHITELIST.get();
        if (ModConfig.BLACKLIST.get().contains(id) || (!whitelist.isEmpty() && !whitelist.contains(id))) return;
        notifications.add(new Notification(item, count, type, source, color, secondaryColor));
    }

    /** Counts down each notification once per client tick and drops the expired ones. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        notifications.removeIf(n -> --n.ticksLeft <= 0);
    }

    /** Leaving a world or server ends tracking there; the next one is tracked from scratch. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        InventoryTracker.reset();
    }

    /**
     * Draws "Inventory" notifications in the inventory corner and every other source in the
     * backpack corner, scaled by fontSize; each corner stacks its rows away from its edge, and the
     * right corners are right-aligned.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (notifications.isEmpty()) return;
        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.m_91087_().f_91062_;
        float scale = ModConfig.FONT_SIZE.get().floatValue();
        boolean showIcon = ModConfig.SHOW_ICON.get();
        int iconSize = ModConfig.ICON_SIZE.get();
        int iconWidth = showIcon ? iconSize + ModConfig.ICON_PADDING.get() : 0;
        int rowHeight = Math.max(font.f_92710_, showIcon ? iconSize : 0) + ROW_GAP;
        // Layout works in scaled units, so the screen size is divided by the scale.
        int width = (int) (graphics.m_280182_() / scale);
        int height = (int) (graphics.m_280206_() / scale);
        Map<ScreenPosition, Integer> rowsUsed = new EnumMap<>(ScreenPosition.class);

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        for (int i = notifications.size() - 1; i >= 0; i--) {
            Notification n = notifications.get(i);
            boolean inventory = "Inventory".equals(n.source);
            ScreenPosition corner = (inventory ? ModConfig.INVENTORY_POSITION : ModConfig.BACKPACK_POSITION).get();
            int row = rowsUsed.merge(corner, 1, Integer::sum) - 1;

            String text = (n.type == Type.GAIN ? "+" : "-") + n.count + " " + n.item.m_41466_().getString();
            String sourceName = !inventory && ModConfig.SHOW_BACKPACK_NAME.get() ? n.source : null;
            int rowWidth = iconWidth + font.m_92895_(sourceName == null ? text : text + " " + sourceName);
            boolean right = corner == ScreenPosition.TOP_RIGHT || corner == ScreenPosition.BOTTOM_RIGHT;
            boolean bottom = corner == ScreenPosition.BOTTOM_LEFT || corner == ScreenPosition.BOTTOM_RIGHT;
            int x = right ? width - MARGIN - rowWidth : MARGIN;
            int y = bottom ? height - MARGIN - (row + 1) * rowHeight : MARGIN + row * rowHeight;

            if (showIcon) {
                // Items render 16 px square, so the icon is scaled to iconSize.
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(x, y, 0.0F);
                graphics.m_280168_().m_85841_(iconSize / 16.0F, iconSize / 16.0F, 1.0F);
                graphics.m_280480_(n.item.m_7968_(), 0, 0);
                graphics.m_280168_().m_85849_();
            }
            int textX = x + iconWidth;
            int textY = y + (rowHeight - ROW_GAP - font.f_92710_) / 2;
            graphics.m_280056_(font, text, textX, textY, 0xFFFFFF, true);
            if (sourceName != null) {
                int sourceColor = switch (ModConfig.BACKPACK_COLOR_MODE.get()) {
                    case WHITE -> 0xFFFFFF;
                    case PRIMARY -> n.color;
                    case SECONDARY -> n.secondaryColor;
                };
                graphics.m_280056_(font, sourceName, textX + font.m_92895_(text + " "), textY, sourceColor, true);
            }
        }
        graphics.m_280168_().m_85849_();
    }
}
