// Stand-in for Forge 47, not shipped in the mod jar: config values that hold their default until
// set, or until a config file's entry passes their check.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Sets each value whose entry in the config passes its check; the others keep theirs. */
    public void setConfig(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.path));
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped here, where Forge attaches it to the next value defined.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            section.add(path);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        /** The parse gives the value for a config entry, or null when the entry fails the check. */
        private <T, V extends ConfigValue<T>> V add(V value, String key, T defaultValue, Function<Object, T> parse) {
            value.path = new ArrayList<>(section);
            value.path.add(key);
            value.value = defaultValue;
            value.parse = parse;
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, v -> v instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max ? i : null);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        /** The entry is the constant's name. */
        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            // Only the exact, case-sensitive name matches here, where Forge's default also accepts
            // the name in another letter case.
            return add(new EnumValue<>(), path, defaultValue, v -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(c -> c.name().equals(v)).findFirst().orElse(null));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Function<Object, T> parse;
        T value;

        public T get() {
            return value;
        }

        /**
         * Only the value held here changes, where Forge also writes it into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }

        private void load(Object entry) {
            T parsed = entry == null ? null : parse.apply(entry);
            // An entry that fails its check leaves the value as it was and the file untouched,
            // where Forge corrects such an entry to the default and saves it.
            if (parsed != null) value = parsed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }
}
