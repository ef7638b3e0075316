/*
 * Downloads one request over HTTP on a pool thread and reports the result to the manager. call
 * opens the connection and follows at most one redirect itself. It streams the body into the
 * temporary file, or into the target when none is given, reporting progress after each chunk. It
 * then moves a finished temporary file into place. Results reach the manager through fail or
 * markSucceeded rather than through the return value.
 */
package download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import app.logging.Logger2;
import app.common.FileUtils;

public final class DownloadTask implements Callable<Object> {
    public final DownloadManager2 manager;
    public final DownloadRequest request;

    public DownloadTask(DownloadRequest downloadRequest, DownloadManager2 callback) {
        manager = callback;
        request = downloadRequest;
    }

    @Override
    public final Object call() throws Exception {
        DownloadManager2 callback = manager;
        DownloadRequest downloadRequest = request;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadRequest.url).openConnection();
            connection.setInstanceFollowRedirects(true);
            // Asking for the identity encoding keeps the byte count comparable with the expected
            // length, since a compressed body would be smaller.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("connection", "close");
            connection.setUseCaches(false);
            connection.connect();
            connection.getHeaderFields();
            int responseCode = connection.getResponseCode();
            // follow one redirect by hand
            if (responseCode == 301 || responseCode == 302 || responseCode == 303) {
                // HttpURLConnection does not follow redirects that switch protocol, such as http
                // to https, so this hop is taken here.
                String headerField = connection.getHeaderField("Location");
                connection.disconnect();
                connection = (HttpURLConnection) new URL(headerField).openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestProperty("connection", "close");
                connection.setUseCaches(false);
                connection.connect();
                responseCode = connection.getResponseCode();
            }
            // Any status other than 200, including a 206 or a second redirect, fails the item
            // before any file is touched.
            if (responseCode != 200) {
                connection.disconnect();
                if (callback != null) {
                    ((DownloadManager2) callback).fail(downloadRequest);
                }
                return null;
            }
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            connection.getContentLength();
            File target = downloadRequest.file;
            File tempFile = downloadRequest.tempFile;
            // write into the temporary file when one is given, else straight into the target
            File file;
            if (tempFile != null) {
                file = tempFile;
            } else {
                file = target;
            }
            FileOutputStream outputStream = null;
            try {
                // An existing file must be deleted first; if it cannot be, the item fails before
                // any byte is written.
                if (file.exists()) {
                    if (!file.delete()) {
                        inputStream.close();
                        connection.disconnect();
                        if (callback != null) {
                            ((DownloadManager2) callback).fail(downloadRequest);
                        }
                        return null;
                    }
                } else if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()
                        && !file.getParentFile().exists()) {
                    // Reached when the parent folder is missing and cannot be made; the second
                    // exists check accepts a folder another task created meanwhile, since mkdirs
                    // then returns false.
                    inputStream.close();
                    connection.disconnect();
                    if (callback != null) {
                        ((DownloadManager2) callback).fail(downloadRequest);
                    }
                    return null;
                }
                outputStream = new FileOutputStream(file);
                // Copies in 4096-byte chunks; total is the running byte count passed to
                // updateProgress, for example 4096, then 8192, then the remainder.
                byte[] buffer = new byte[4096];
                long total = 0L;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                        total += read;
                        // An interrupt stops the loop after the current chunk is written, without
                        // a progress report for that chunk; the output is closed either way.
                        if (!Thread.currentThread().isInterrupted()) {
                            if (callback != null) {
                                ((DownloadManager2) callback).updateProgress(downloadRequest, total);
                            }
                            continue;
                        }
                    }
                    outputStream.close();
                    break;
                }
                // already closed, must not be closed again on a later failure
                outputStream = null;
                // After an interrupt the partial temporary file is discarded and the target is
                // left as it was.
                if (tempFile != null) {
                    if (Thread.currentThread().isInterrupted()) {
                        tempFile.delete();
                    } else {
                        Long expectedLength = downloadRequest.expectedLength;
                        double expected = expectedLength != null ? expectedLength.longValue() : 0;
                        // The body counts as complete only above 95% of the expected length: for
                        // 1000 expected bytes, 950 fails and 951 passes. Without an expected
                        // length any size passes.
                        if (expectedLength != null && !(total > expected - expected * 0.05)) {
                            tempFile.delete();
                        } else {
                            if (!target.getParentFile().exists()) {
                                target.getParentFile().mkdirs();
                            }
                            if (tempFile.exists()) {
                                // renameTo can fail, for instance across file systems, so the
                                // fallback copies the content and then deletes the temporary file.
                                if (!tempFile.renameTo(target)) {
                                    FileUtils.copy(tempFile, target);
                                    tempFile.delete();
                                }
                            } else {
                                Logger2.log("HEREE");
                            }
                        }
                    }
                }
                // The same size rule decides the reported outcome, so a short temporary file that
                // was deleted above is also reported as failed.
                if (!Thread.currentThread().isInterrupted()) {
                    Long expectedLength = downloadRequest.expectedLength;
                    double expected = expectedLength != null ? expectedLength.longValue() : 0;
                    // more than 95% of the expected size has to arrive
                    if (expectedLength != null && !(total > expected - 0.05 * expected)) {
                        if (callback != null) {
                            ((DownloadManager2) callback).fail(downloadRequest);
                        }
                    } else if (callback != null) {
                        ((DownloadManager2) callback).markSucceeded(downloadRequest);
                    }
                }
            } catch (Throwable e) {
                // Closes what is open and rethrows; Exceptions land in the outer handler and fail
                // the item, while Errors propagate out of call to the executor.
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
                connection.disconnect();
                throw e;
            }
            inputStream.close();
            connection.disconnect();
            return null;
        } catch (Exception e) {
            // Any Exception, including a malformed URL or an I/O failure, is logged and reported
            // as a failure.
            Logger2.logException(e);
            if (callback != null) {
                ((DownloadManager2) callback).fail(downloadRequest);
            }
            return null;
        }
    }
}
