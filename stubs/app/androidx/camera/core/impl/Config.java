package androidx.camera.core.impl;

import java.util.Set;

/** Stand-in for CameraX's use-case configuration (CameraX is not served here): options by key. */
public interface Config {

    /** Returns the value of the option; throws IllegalArgumentException when it is not set. */
    <ValueT> ValueT retrieveOption(Option<ValueT> id);

    Set<Option<?>> listOptions();

    /** A configuration key with the type of its value. */
    final class Option<T> {
        private final String id;

        private Option(String id) {
            this.id = id;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id);
        }

        public String getId() {
            return id;
        }
    }
}
