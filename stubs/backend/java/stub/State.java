package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data, in memory: data.json read into plain maps and lists (JSON objects become
 * LinkedHashMaps, arrays ArrayLists, numbers Integer/Long/Double). Api reads and changes it; the
 * calls that change it (a login, a push token, a "remind me later") are synchronized on this object.
 * Nothing is written back to the file.
 */
public final class State {

    /** The whole data set, as loaded. */
    public final Map<String, Object> root;
    /**
     * The app update policy: latest_version, minimum_version, title, description; maintenance (every
     * API call answered 503) and minimum_api_version (the lowest appversion header served).
     */
    public final Map<String, Object> app;
    /** The background shown before a world is chosen. */
    public final Map<String, Object> global;
    public final List<Map<String, Object>> worlds;
    public final List<Map<String, Object>> users;
    /** One entry per accepted login: user_id, world_id, device, platform, created, nonce. */
    public final List<Map<String, Object>> sessions;
    /** The push tokens: user_id, token, platform. */
    public final List<Map<String, Object>> deviceTokens;
    /** The devices that asked to be reminded later of an optional update: device, app_version, platform. */
    public final List<Map<String, Object>> remindLater;
    /** The login counts (INCREMENT_LOGIN): user_id, world_id. */
    public final List<Map<String, Object>> worldLogins;

    private State(Map<String, Object> root) {
        this.root = root;
        app = map(root, "app");
        global = map(root, "global");
        worlds = list(root, "worlds");
        users = list(root, "users");
        sessions = list(root, "sessions");
        deviceTokens = list(root, "device_tokens");
        remindLater = list(root, "remind_later");
        worldLogins = list(root, "world_logins");
    }

    public static State load(String json) throws JSONException {
        return new State(toMap(new JSONObject(json)));
    }

    // --- look-ups ---

    /** The world whose code (case-insensitive) or world token is the given text, or null. */
    public synchronized Map<String, Object> world(String codeOrToken) {
        if (codeOrToken == null || codeOrToken.isEmpty()) {
            return null;
        }
        for (Map<String, Object> world : worlds) {
            if (codeOrToken.equalsIgnoreCase(string(world, "code")) || codeOrToken.equals(string(world, "world_token"))) {
                return world;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> worldById(long id) {
        for (Map<String, Object> world : worlds) {
            if (number(world, "id") == id) {
                return world;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> userById(long id) {
        for (Map<String, Object> user : users) {
            if (number(user, "id") == id) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user of the world (any world when world is null) whose login name or email is the given
     * name (the email case-insensitive), or null.
     */
    public synchronized Map<String, Object> user(Map<String, Object> world, String name) {
        if (name == null) {
            return null;
        }
        for (Map<String, Object> user : users) {
            if (world != null && number(user, "world_id") != number(world, "id")) {
                continue;
            }
            if (name.equals(string(user, "login_username")) || name.equalsIgnoreCase(string(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    // --- changes ---

    public synchronized Map<String, Object> addSession(Map<String, Object> user, String device, String platform,
                                                      String created, String nonce) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("id", (long) sessions.size() + 1);
        session.put("user_id", number(user, "id"));
        session.put("world_id", number(user, "world_id"));
        session.put("device", device);
        session.put("platform", platform);
        session.put("created", created);
        session.put("nonce", nonce);
        sessions.add(session);
        return session;
    }

    /** The logins recorded for the user so far. */
    public synchronized int sessionCount(long userId) {
        int count = 0;
        for (Map<String, Object> session : sessions) {
            if (number(session, "user_id") == userId) {
                count++;
            }
        }
        return count;
    }

    /** Counts a login of the user into a world, and returns the user's count for it. */
    public synchronized int addWorldLogin(long userId, long worldId) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("user_id", userId);
        entry.put("world_id", worldId);
        worldLogins.add(entry);
        int count = 0;
        for (Map<String, Object> login : worldLogins) {
            if (number(login, "user_id") == userId && number(login, "world_id") == worldId) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stores the user's push token. With oldToken, the user's entry holding it is replaced; a token
     * already stored for the user is not stored twice.
     */
    public synchronized Map<String, Object> putDeviceToken(long userId, String token, String oldToken, String platform) {
        if (oldToken != null) {
            deviceTokens.removeIf(entry -> number(entry, "user_id") == userId && oldToken.equals(string(entry, "token")));
        }
        for (Map<String, Object> entry : deviceTokens) {
            if (number(entry, "user_id") == userId && token.equals(string(entry, "token"))) {
                entry.put("platform", platform);
                return entry;
            }
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("user_id", userId);
        entry.put("token", token);
        entry.put("platform", platform);
        deviceTokens.add(entry);
        return entry;
    }

    public synchronized void addRemindLater(String device, String appVersion, String platform) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("device", device);
        entry.put("app_version", appVersion);
        entry.put("platform", platform);
        remindLater.add(entry);
    }

    /** Whether the device asked, while at appVersion, to be reminded later. */
    public synchronized boolean remindsLater(String device, String appVersion) {
        for (Map<String, Object> entry : remindLater) {
            if (device != null && device.equals(string(entry, "device")) && appVersion != null
                    && appVersion.equals(string(entry, "app_version"))) {
                return true;
            }
        }
        return false;
    }

    // --- plain values ---

    public static String string(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    /** The number under key, 0 when absent. */
    public static long number(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (!(value instanceof Map)) {
            value = new LinkedHashMap<String, Object>();
            map.put(key, value);
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<Map<String, Object>>();
            map.put(key, value);
        }
        return (List<Map<String, Object>>) value;
    }

    // --- JSON to plain values and back ---

    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toPlain(json.get(key)));
        }
        return map;
    }

    private static Object toPlain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** A plain value (map, list, text, number, boolean, null) as JSON. */
    public static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray json = new JSONArray();
            for (Object item : (List<?>) value) {
                json.put(toJson(item));
            }
            return json;
        }
        return value == null ? JSONObject.NULL : value;
    }
}
