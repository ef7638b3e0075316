package app.util;

import java.io.File;

import app.listeners.BaseApplication;

/**
 * Images the app keeps in its files folder, by file name.
 */
public final class ImageFiles {

    /** The path of the stored image with this name, or null when there is none. */
    public static String getPath(String name) {
        if (name == null) {
            return null;
        }
        File file = new File(BaseApplication.instance.getFilesDir(), name);
        return file.exists() ? file.getPath() : null;
    }
}
