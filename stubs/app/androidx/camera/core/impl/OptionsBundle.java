/*
 * Holds options in a map keyed by Option objects, which compare by identity; from() copies another
 * config, and retrieveOption throws for a missing key.
 */
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for CameraX's OptionsBundle (CameraX is not served here): a fixed set of options. */
public class OptionsBundle implements Config {

    protected final Map<Option<?>, Object> mOptions;

    OptionsBundle(Map<Option<?>, Object> options) {
        mOptions = options;
    }

    /** Copies the options of another config. */
    public static OptionsBundle from(Config otherConfig) {
        Map<Option<?>, Object> options = new HashMap<>();
        for (Option<?> option : otherConfig.listOptions()) {
            options.put(option, otherConfig.retrieveOption(option));
        }
        return new OptionsBundle(options);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        if (!mOptions.containsKey(id)) {
            throw new IllegalArgumentException("Option does not exist: " + id.getId());
        }
        return (ValueT) mOptions.get(id);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return mOptions.keySet();
    }
}
