/*
 * Holds one download: source URL, target file, optional temporary file and an optional expected
 * length.
 */
package download;

import java.io.File;

public final class DownloadRequest {
    public Long expectedLength;
    public final String url;
    public final File file;
    public final File tempFile;

    public DownloadRequest(String url, File file, File tempFile) {
        this.url = url;
        this.file = file;
        this.tempFile = tempFile;
    }
}
