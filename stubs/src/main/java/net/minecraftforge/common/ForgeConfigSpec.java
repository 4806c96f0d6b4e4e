// Stand-in for Forge's config spec: it keeps the declared keys and defaults, and prints them.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only collects dot-joined keys with their defaults and reads or writes no file, unlike Forge.
 */
public final class ForgeConfigSpec {
    private final Map<String, Object> defaults;

    private ForgeConfigSpec(Map<String, Object> defaults) {
        this.defaults = defaults;
    }

    @Override
    public String toString() {
        return defaults.toString();
    }

    public static final class Builder {
        private final Map<String, Object> defaults = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            List<String> keyPath = new ArrayList<>(path);
            keyPath.add(key);
            defaults.put(String.join(".", keyPath), defaultValue);
            return new BooleanValue();
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(defaults);
        }
    }

    /**
     * Holds no value and has no get(), unlike Forge's BooleanValue.
     */
    public static final class BooleanValue {
    }
}
