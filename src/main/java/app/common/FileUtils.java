package app.common;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers for local files.
 */
public final class FileUtils {

    /**
     * The "file://" URI of a local path, as text.
     */
    public static String toUri(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * Copies a file's bytes to another file, replacing its content.
     */
    public static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
