package androidx.camera.core.impl;

import java.util.HashMap;

/** Stand-in for CameraX's MutableOptionsBundle (CameraX is not served here): options a builder sets. */
public final class MutableOptionsBundle extends OptionsBundle {

    private MutableOptionsBundle() {
        super(new HashMap<>());
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public <ValueT> void insertOption(Option<ValueT> id, ValueT value) {
        mOptions.put(id, value);
    }
}
