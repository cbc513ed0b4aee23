// Stand-in for Forge 47, not shipped in the mod jar: the mods the host has loaded.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.fml.common.Mod;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Host: marks a mod loaded, such as curios or accessories, whose stand-ins are in stubs/. */
    public void load(String modId) {
        loaded.add(modId);
    }

    /** Host: loads a @Mod class as Forge does, constructing it while its id is the active mod. */
    public <T> T construct(Class<T> modClass) throws ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        load(modId);
        ModLoadingContext.get().activeModId = modId;
        return modClass.getDeclaredConstructor().newInstance();
    }
}
