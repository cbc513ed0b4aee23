// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: a fixed-width font, 6 px a character.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
