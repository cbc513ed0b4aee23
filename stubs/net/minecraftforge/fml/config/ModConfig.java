// Stand-in for Forge 47, not shipped in the mod jar.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
