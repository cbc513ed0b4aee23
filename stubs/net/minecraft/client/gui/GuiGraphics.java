// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: records what is drawn instead of
// rendering it, at screen positions after the pose's transform.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** A text (item null) or an item icon (text null), at screen x, y and the pose's scale. */
    public record Drawn(String text, ItemStack item, int x, int y, int color, float scale) {
        @Override
        public String toString() {
            return text != null ? String.format("text \"%s\" at (%d, %d) colour #%06X scale %.1f", text, x, y, color, scale)
                    : String.format("icon %s at (%d, %d) size %d px", item.m_41786_().getString(), x, y, Math.round(16 * scale));
        }
    }

    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record(text, null, x, y, color);
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        record(null, stack, x, y, 0);
    }

    private void record(String text, ItemStack item, int x, int y, int color) {
        float[] p = pose.current();
        drawn.add(new Drawn(text, item, Math.round(p[2] + p[0] * x), Math.round(p[3] + p[1] * y), color, p[0]));
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280182_() {
        return width;
    }

    public int m_280206_() {
        return height;
    }

    /** Host: everything drawn so far, in order. */
    public List<Drawn> drawn() {
        return drawn;
    }
}
