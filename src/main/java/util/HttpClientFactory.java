package util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HttpContext;

/**
 * The HTTP client of the downloader's size look-ups (HEAD). Its TLS sockets come from the
 * platform's default HTTPS socket factory and are checked with its default host name verifier,
 * as HttpsURLConnection does; the platform keeps older Apache classes of its own, so the
 * library's own TLS factory is not used.
 */
public final class HttpClientFactory {

    public static HttpClient create() {
        return HttpClients.custom().setSSLSocketFactory(new LayeredConnectionSocketFactory() {
            @Override
            public Socket createSocket(HttpContext context) {
                return new Socket();
            }

            @Override
            public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                                        InetSocketAddress local, HttpContext context) throws IOException {
                Socket plain = socket != null ? socket : createSocket(context);
                if (local != null) {
                    plain.bind(local);
                }
                plain.connect(remote, timeout);
                return createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
            }

            @Override
            public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
                SSLSocket secure = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory().createSocket(socket, target, port, true);
                secure.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, secure.getSession())) {
                    secure.close();
                    throw new IOException("The certificate does not name " + target);
                }
                return secure;
            }
        }).build();
    }
}
