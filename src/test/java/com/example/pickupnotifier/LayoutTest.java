/*
 * Checks that onRenderGui applies the corner, font scale and icon settings as configured. It reads
 * them on every frame, so the settings are changed after the notification exists and the next
 * hud() call shows them. The expected coordinates use the 4-pixel margin, a text width of 6 pixels
 * per character and a scale that multiplies every scaled coordinate.
 */
package com.example.pickupnotifier;

import static com.example.pickupnotifier.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.pickupnotifier.config.ModConfig;
import com.example.pickupnotifier.config.ModConfig.ScreenPosition;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class LayoutTest {
    @Test
    void cornerScaleAndIconAreDrawnAsConfigured() {
        Player player = clientPlayer();
        tick(2, player);
        player.m_150109_().m_6836_(0, new ItemStack(item("minecraft:apple"), 1));
        settle(player);

        ModConfig.INVENTORY_POSITION.set(ScreenPosition.TOP_RIGHT);
        ModConfig.FONT_SIZE.set(2.0);
        ModConfig.SHOW_ICON.set(false);
        List<GuiGraphics.Drawn> drawn = hud();
        assertEquals(1, drawn.size(), "text only, no icon");
        GuiGraphics.Drawn text = drawn.get(0);
        assertEquals("+1 Apple", text.text());
        assertEquals(2.0F, text.scale());
        // At scale 2 the layout width is 240, and the text is 8 characters, 48 wide, so x = 240 −
        // 4 − 48 = 188 scaled, or 376 on screen, and 376 + 96 = 472 = 480 − 8.
        assertEquals(GUI_WIDTH - 2 * 4, text.x() + 2 * 6 * "+1 Apple".length(), "right-aligned at the scaled margin");
        assertEquals(2 * 4, text.y());

        ModConfig.INVENTORY_POSITION.set(ScreenPosition.BOTTOM_LEFT);
        ModConfig.FONT_SIZE.set(1.0);
        ModConfig.SHOW_ICON.set(true);
        ModConfig.ICON_SIZE.set(32);
        ModConfig.ICON_PADDING.set(6);
        GuiGraphics.Drawn icon = hud().get(0);
        assertEquals("Apple", icon.item().m_41786_().getString());
        assertEquals(2.0F, icon.scale(), "a 32 px icon is the 16 px item scaled twice");
        assertEquals(4, icon.x());
        // rowHeight is max(font height, 32) + 2 = 34, so the bottom row's y is 270 − 4 − 34 = 232.
        assertEquals(GUI_HEIGHT - 4 - 34, icon.y());
        // The text starts after the margin, the 32-pixel icon and its 6-pixel padding.
        assertEquals(4 + 32 + 6, drawn("+1 Apple").x());
    }
}
