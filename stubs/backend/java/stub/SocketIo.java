package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The part of Engine.IO 4 / Socket.IO 5 that the app's socket.io-client 2.1.0 uses, over HTTP
 * long-polling on the stand-in's HTTPS server (the handshake offers no upgrade, so the client stays
 * on polling): GET /socket.io/?EIO=4&transport=polling opens a session ("0{sid,...}") for the user
 * whose X-WSSE header the client sends; then GET ?sid= waits up to two seconds for the packets
 * queued for the client (joined by the record separator), and POST ?sid= carries the client's
 * packets: "40" joins the default namespace (answered "40{sid}"), "42[event, data]" is an event,
 * "41" or "1" leave, "3" answers the server's ping "2".
 */
final class SocketIo {

    private static final String SEPARATOR = "\u001e";
    private static final long PING_INTERVAL = 25000;

    /** What the socket's owner does with the clients' doings. */
    interface Listener {
        void onEvent(Client client, String event, Object data, Backend.Call call) throws JSONException;

        void onDisconnect(Client client);
    }

    /** One connected client: its session id, its signed user (null if none) and its outgoing packets. */
    static final class Client {
        final String sid = UUID.randomUUID().toString();
        final Map<String, Object> user;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        long lastPing = System.currentTimeMillis();

        Client(Map<String, Object> user) {
            this.user = user;
        }

        /** Sends the event with its data (a JSON object) to the client. */
        void emit(String event, Object data) {
            out.add("42" + new JSONArray().put(event).put(data));
        }
    }

    final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final Listener listener;

    SocketIo(Listener listener) {
        this.listener = listener;
    }

    Backend.Answer answer(Backend.Call call, Map<String, Object> user) throws JSONException {
        String sid = call.query.get("sid");
        if (sid == null && "GET".equals(call.method)) {
            Client client = new Client(user);
            clients.put(client.sid, client);
            JSONObject open = new JSONObject().put("sid", client.sid).put("upgrades", new JSONArray())
                    .put("pingInterval", PING_INTERVAL).put("pingTimeout", 20000).put("maxPayload", 1000000);
            return text("0" + open);
        }
        Client client = sid == null ? null : clients.get(sid);
        if (client == null) {
            return new Backend.Answer(400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
        }
        if ("POST".equals(call.method)) {
            for (String packet : call.text().split(SEPARATOR)) {
                receive(client, packet, call);
            }
            return text("ok");
        }
        return text(poll(client));
    }

    private void receive(Client client, String packet, Backend.Call call) throws JSONException {
        if (packet.equals("40") || packet.startsWith("40{")) {
            client.out.add("40" + new JSONObject().put("sid", client.sid));
        } else if (packet.startsWith("42")) {
            JSONArray event = new JSONArray(packet.substring(packet.indexOf('[')));
            listener.onEvent(client, event.getString(0), event.opt(1), call);
        } else if (packet.equals("41") || packet.equals("1")) {
            clients.remove(client.sid);
            listener.onDisconnect(client);
        }
    }

    /** The client's queued packets, waiting up to two seconds for one; a ping when one is due, else a noop. */
    private static String poll(Client client) {
        String first;
        try {
            first = client.out.poll(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            first = null;
        }
        if (first == null) {
            if (System.currentTimeMillis() - client.lastPing < PING_INTERVAL - 5000) {
                return "6";
            }
            client.lastPing = System.currentTimeMillis();
            return "2";
        }
        StringBuilder packets = new StringBuilder(first);
        for (String next; (next = client.out.poll()) != null; ) {
            packets.append(SEPARATOR).append(next);
        }
        return packets.toString();
    }

    private static Backend.Answer text(String body) {
        return new Backend.Answer(200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
    }
}
