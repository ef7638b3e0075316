/*
 * Sums the expected byte lengths of all requests on a pool thread before downloading starts. For
 * each request it uses the preset expectedLength, else the Content-Length of a HEAD request, else
 * the length reported by a plain connection. Requests whose size stays unknown, or whose lookup
 * throws, add nothing to the total.
 */
package download;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.client.HttpClient;
import org.apache.http.Header;
import org.apache.http.client.methods.HttpHead;
import app.logging.Logger2;
import util.HttpClientFactory;

public final class LengthCalculator implements Callable<Object> {
    public final ArrayList<DownloadRequest> requests;

    public LengthCalculator(ArrayList<DownloadRequest> arrayList) {
        requests = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        HttpClient client = HttpClientFactory.create();
        long total = 0L;
        for (DownloadRequest downloadRequest : requests) {
            try {
                Long expectedLength = downloadRequest.expectedLength;
                String url = downloadRequest.url;
                long longValue;
                if (expectedLength != null) {
                    longValue = expectedLength;
                } else {
                    Long connectionLength = null;
                    // The HEAD request avoids downloading the body; a header value that is not a
                    // number throws, and the outer handler then skips the request.
                    Header header = client.execute(new HttpHead(url), (org.apache.http.protocol.HttpContext) null).getFirstHeader("Content-Length");
                    Long headerLength;
                    if (header == null) {
                        headerLength = null;
                    } else {
                        headerLength = Long.parseLong(header.getValue());
                    }
                    if (headerLength != null) {
                        longValue = headerLength;
                    } else {
                        URL connectionUrl = new URL(url);
                        try {
                            URLConnection connection = connectionUrl.openConnection();
                            connection.connect();
                            // getContentLength returns -1 when the length is unknown, which the
                            // check below treats like a failed connection.
                            connectionLength = (long) connection.getContentLength();
                            if (connection instanceof HttpURLConnection) {
                                ((HttpURLConnection) connection).disconnect();
                            }
                        } catch (Exception e) {
                            Logger2.logException(e);
                        }
                        // skip requests whose size could not be determined
                        if (connectionLength == null || connectionLength < 0) {
                            continue;
                        }
                        longValue = connectionLength;
                    }
                }
                // Lengths found here are only summed and are not written back to the request.
                total += longValue;
            } catch (Exception e2) {
                Logger2.logException(e2);
            }
        }
        // DownloadWaiter reads this boxed Long as the manager's totalLength.
        return total;
    }
}
