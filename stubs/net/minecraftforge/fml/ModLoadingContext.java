// Stand-in for Forge 47, not shipped in the mod jar: Forge's part in reading a mod's config file.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** The mod being constructed; set by ModList.construct. */
    String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads config/<modid>-<type>.toml under the working directory into the spec, when it exists. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Path.of("config", activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            spec.setConfig(new TomlParser().parse(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
