package stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's answers to the calls of the app's start, computed from the State. Every JSON
 * answer is the envelope the app reads: {"success":..., "message":..., "result":{...}}, where
 * TRANSLATIONS and ICONS put their data beside "result", at the top. Paths it does not serve get
 * 404 {"success":false}. While the app policy's maintenance is on, every API call gets 503 with no
 * body; a call whose appversion header is below its minimum_api_version gets 426, success false and
 * version_error true.
 *
 * <p>Signing: the app sends X-WSSE: UsernameToken Username="u", PasswordDigest="d", Nonce="n",
 * Created="c", where n is the Base64 of a nonce text and d = Base64(hex SHA-1(nonce + c + secret)).
 * The secret is a hex digest of the password: SHA-1 on the first try, MD5 on a retry after a
 * failed login, so both are accepted.
 */
public final class Api {

    public static final String API = "/api/v3";

    private static final Pattern WORLD_PART = Pattern.compile(API + "/world/([^/]+)/(theme|translations|icons)");
    private static final Pattern WSSE_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** The calls of one part of the app; answers null for a call it does not serve. */
    public interface Area {
        Backend.Answer answer(Backend.Call call) throws JSONException;
    }

    private final State state;

    /** The parts beyond the start, each in its own file, asked in turn for what the switch below does not serve. */
    private final java.util.List<Area> areas = new java.util.ArrayList<>();
    /** The documentation, whose documents the paths' items carry. */
    DocumentsApi documents;

    public Api(State state) {
        this.state = state;
        areas.add(new HomeApi(state, this));
        areas.add(new ProfileApi(state, this));
        areas.add(new AccountsApi(state, this));
        areas.add(new NotificationsApi(state, this));
        areas.add(new SearchApi(state, this));
        areas.add(documents = new DocumentsApi(state, this));
        areas.add(new PlayApi(state, this));
        areas.add(new QuestionsApi(state, this));
        areas.add(new DirectoryApi(state, this));
        ChatApi chat = new ChatApi(state, this);
        areas.add(chat);
        areas.add(new PathsApi(state, this));
        areas.add(new UploadsApi(state, this));
        areas.add(new DownloadsApi(state, this));
        areas.add(new ChallengesApi(state, this));
        areas.add(new CommentsApi(state, this, chat));
        areas.add(new ChartsApi(state));
    }

    public Backend.Answer answer(Backend.Call call) throws JSONException {
        String method = call.method;
        String path = call.path;
        if (path.startsWith(API + "/") && Boolean.TRUE.equals(state.app.get("maintenance"))) {
            return new Backend.Answer(503, "");
        }
        if (path.startsWith(API + "/") && parseLong(call.header("appversion")) < State.number(state.app, "minimum_api_version")) {
            JSONObject answer = envelope(false, "This version of the app is no longer served.");
            answer.put("version_error", true);
            return new Backend.Answer(426, answer.toString());
        }
        if ("GET".equals(method)) {
            Object file = state.root.get("files") instanceof Map ? ((Map<?, ?>) state.root.get("files")).get(path) : null;
            if (file != null) {
                return new Backend.Answer(200, Base64.getDecoder().decode(file.toString()), "image/png");
            }
        }
        Matcher world = WORLD_PART.matcher(path);
        if (world.matches() && "GET".equals(method)) {
            switch (world.group(2)) {
                case "theme":
                    return theme(call, world.group(1));
                case "translations":
                    return translations(call, world.group(1));
                default:
                    return icons(call, world.group(1));
            }
        }
        switch (method + " " + path) {
            case "POST " + API + "/user/update/check":
                return checkUpdate(call);
            case "POST " + API + "/user/update/later":
                return remindLater(call);
            case "GET " + API + "/global/background":
                return globalBackground(call);
            case "POST " + API + "/login":
                return login(call);
            case "POST " + API + "/user/world/login":
                return incrementLogin(call);
            case "POST " + API + "/user/device_token":
            case "PUT " + API + "/user/device_token":
                return deviceToken(call);
            default:
                for (Area area : areas) {
                    Backend.Answer answer = area.answer(call);
                    if (answer != null) {
                        return answer;
                    }
                }
                return new Backend.Answer(404, "{\"success\":false}");
        }
    }

    // --- CHECK_FORCE_UPDATE, REMIND_ME_LATER ---

    /**
     * result {title, description, mandatory}: mandatory is "Mandatory" below minimum_version,
     * "Optional" below latest_version unless the device asked to be reminded later at this version,
     * else null (no update).
     */
    private Backend.Answer checkUpdate(Backend.Call call) throws JSONException {
        String version = call.body.optString("app_version", null);
        String device = call.body.optString("device", null);
        Object mandatory = JSONObject.NULL;
        if (version != null && compareVersions(version, State.string(state.app, "minimum_version")) < 0) {
            mandatory = "Mandatory";
        } else if (version != null && compareVersions(version, State.string(state.app, "latest_version")) < 0
                && !state.remindsLater(device, version)) {
            mandatory = "Optional";
        }
        JSONObject result = new JSONObject();
        result.put("title", State.string(state.app, "title"));
        result.put("description", State.string(state.app, "description"));
        result.put("mandatory", mandatory);
        return ok(result);
    }

    private Backend.Answer remindLater(Backend.Call call) throws JSONException {
        state.addRemindLater(call.body.optString("device", null), call.body.optString("app_version", null),
                call.body.optString("platform", null));
        return ok(new JSONObject());
    }

    /** Dotted versions compared part by part as numbers ("1.10" > "1.9"); a missing part is 0. */
    static int compareVersions(String a, String b) {
        if (b == null) {
            return 0;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? leadingNumber(left[i]) : 0;
            int r = i < right.length ? leadingNumber(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    // --- GET_GLOBAL_BACKGROUND ---

    private Backend.Answer globalBackground(Backend.Call call) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("background", url(call, State.string(state.global, "background")));
        return ok(result);
    }

    // --- GET_THEME, TRANSLATIONS, ICONS ---

    /**
     * The world asked for by its code or its token: result {theme, world (with world_token),
     * preferred_language, login_with_country, user_countries, login_email, login_username,
     * reset_password_url}. An unknown code: 404, success false and a message.
     */
    private Backend.Answer theme(Backend.Call call, String codeOrToken) throws JSONException {
        Map<String, Object> world = state.world(codeOrToken);
        if (world == null) {
            return refused(404, "There is no world with the code " + codeOrToken + ".");
        }
        JSONObject result = new JSONObject();
        result.put("preferred_language", State.string(world, "preferred_language"));
        result.put("theme", themeJson(call, world));
        result.put("world", worldJson(world));
        result.put("login_with_country", Boolean.TRUE.equals(world.get("login_with_country")));
        result.put("user_countries", State.toJson(State.map(world, "countries")));
        // No shared login of the world: each user signs in with his own name and password.
        result.put("login_email", "");
        result.put("login_username", "");
        result.put("reset_password_url", url(call, State.string(world, "reset_password_url")));
        // The world's sign-up and sign-in options (third_party_authentication, brand, profile_fields...).
        for (Map.Entry<String, Object> option : State.map(world, "sign_up").entrySet()) {
            result.put(option.getKey(), State.toJson(option.getValue()));
        }
        return ok(result);
    }

    /**
     * The world's translations in the language of the call (its Language header, else the world's
     * preferred language, else the first one), at the top: translation_version, translations.
     */
    private Backend.Answer translations(Backend.Call call, String token) throws JSONException {
        Map<String, Object> world = state.world(token);
        if (world == null) {
            return refused(404, "There is no world with the token " + token + ".");
        }
        Map<String, Object> translations = State.map(world, "translations");
        Map<String, Object> texts = State.map(translations, "texts");
        Object chosen = texts.get(language(call.header("Language")));
        if (chosen == null) {
            chosen = texts.get(State.string(world, "preferred_language"));
        }
        if (chosen == null && !texts.isEmpty()) {
            chosen = texts.values().iterator().next();
        }
        JSONObject answer = envelope(true, "");
        answer.put("translation_version", State.number(translations, "version"));
        answer.put("translations", State.toJson(chosen == null ? new LinkedHashMap<>() : chosen));
        return new Backend.Answer(200, answer.toString());
    }

    /**
     * The world's icons, at the top: icons_version and icons {name: url}; empty when the app's
     * version (the version param) is already the current one.
     */
    private Backend.Answer icons(Backend.Call call, String token) throws JSONException {
        Map<String, Object> world = state.world(token);
        if (world == null) {
            return refused(404, "There is no world with the token " + token + ".");
        }
        Map<String, Object> icons = State.map(world, "icons");
        long version = State.number(icons, "version");
        long known = parseLong(call.query.get("version"));
        JSONObject files = new JSONObject();
        if (known < version) {
            for (Map.Entry<String, Object> file : State.map(icons, "files").entrySet()) {
                files.put(file.getKey(), url(call, String.valueOf(file.getValue())));
            }
        }
        JSONObject answer = envelope(true, "");
        answer.put("icons_version", version);
        answer.put("icons", files);
        return new Backend.Answer(200, answer.toString());
    }

    // --- LOGIN, INCREMENT_LOGIN, push tokens ---

    /**
     * Checks the X-WSSE header against the user's password and records a session. result
     * {first_login, restart, theme, user, world}; expired_password when the user must change his
     * password. A wrong name or password: 401, success false and a message.
     */
    private Backend.Answer login(Backend.Call call) throws JSONException {
        Map<String, String> wsse = wsse(call);
        Map<String, Object> user = signedUser(call, wsse);
        if (user == null) {
            return refused(401, "The user name or the password is not right.");
        }
        Map<String, Object> world = state.worldById(State.number(user, "world_id"));
        // A user whose registration is not validated yet.
        boolean firstLogin = Boolean.FALSE.equals(user.get("validated"));
        state.addSession(user, call.body.optString("device", null), call.body.optString("platform", null),
                wsse.get("Created"), wsse.get("Nonce"));
        JSONObject result = new JSONObject();
        result.put("first_login", firstLogin);
        result.put("restart", false);
        result.put("theme", themeJson(call, world));
        result.put("user", userJson(call, user));
        result.put("world", worldJson(world));
        JSONObject answer = envelope(true, "");
        answer.put("result", result);
        if (Boolean.TRUE.equals(user.get("force_password_change"))) {
            answer.put("expired_password", true);
        }
        return new Backend.Answer(200, answer.toString());
    }

    /** Counts a login of the signed user into the world of the body's world_id. result {logins}. */
    private Backend.Answer incrementLogin(Backend.Call call) throws JSONException {
        Map<String, Object> user = signedUser(call, wsse(call));
        if (user == null) {
            return refused(401, "The request is not signed by a user.");
        }
        JSONObject result = new JSONObject();
        result.put("logins", state.addWorldLogin(State.number(user, "id"), call.body.optLong("world_id")));
        return ok(result);
    }

    /**
     * POST stores the signed user's push token; PUT replaces his old_token by token. result
     * {token}.
     */
    private Backend.Answer deviceToken(Backend.Call call) throws JSONException {
        Map<String, Object> user = signedUser(call, wsse(call));
        if (user == null) {
            return refused(401, "The request is not signed by a user.");
        }
        String token = call.body.optString("token", "");
        if (token.isEmpty()) {
            return refused(400, "The token is missing.");
        }
        String oldToken = "PUT".equals(call.method) ? call.body.optString("old_token", null) : null;
        state.putDeviceToken(State.number(user, "id"), token, oldToken, call.body.optString("platform", null));
        JSONObject result = new JSONObject();
        result.put("token", token);
        return ok(result);
    }

    /** The fields of the X-WSSE UsernameToken header, empty without one. */
    static Map<String, String> wsse(Backend.Call call) {
        Map<String, String> fields = new LinkedHashMap<>();
        String header = call.header("X-WSSE");
        if (header != null) {
            Matcher matcher = WSSE_FIELD.matcher(header);
            while (matcher.find()) {
                fields.put(matcher.group(1), matcher.group(2));
            }
        }
        return fields;
    }

    /**
     * The user the WSSE fields name, in the world of the world-token header when it names one, when
     * the PasswordDigest matches his password; else null.
     */
    Map<String, Object> signedUser(Backend.Call call, Map<String, String> wsse) {
        String username = wsse.get("Username");
        String digest = wsse.get("PasswordDigest");
        String nonce64 = wsse.get("Nonce");
        String created = wsse.get("Created");
        if (username == null || digest == null || nonce64 == null || created == null) {
            return null;
        }
        Map<String, Object> user = state.user(state.world(call.header("world-token")), username);
        if (user == null) {
            return null;
        }
        String nonce;
        try {
            nonce = new String(Base64.getDecoder().decode(nonce64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String secret : secrets(user)) {
            if (digest.equals(passwordDigest(nonce, created, secret))) {
                return user;
            }
        }
        return AccountsApi.webTokenMatches(state, user, nonce, created, digest) ? user : null;
    }

    /**
     * The hex SHA-1 and MD5 digests of the user's password: of the seeded one, or the ones the app
     * sent when he changed it (ProfileApi).
     */
    static String[] secrets(Map<String, Object> user) {
        if (user.get("sha_password") != null) {
            return new String[]{State.string(user, "sha_password"), State.string(user, "md5_password")};
        }
        String password = State.string(user, "password");
        return new String[]{hex("SHA-1", password), hex("MD5", password)};
    }

    /** Base64 of the hex SHA-1 of nonce + created + secret, as the app computes it. */
    static String passwordDigest(String nonce, String created, String secret) {
        return Base64.getEncoder().encodeToString(hex("SHA-1", nonce + created + secret).getBytes(StandardCharsets.UTF_8));
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + (digest.length * 2) + "x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- the JSON of the records, as the app's tables name their columns ---

    /** The theme row: its columns, the image paths made absolute on this server. */
    JSONObject themeJson(Backend.Call call, Map<String, Object> world) throws JSONException {
        JSONObject theme = (JSONObject) State.toJson(State.map(world, "theme"));
        for (String key : new String[]{"logo", "toolbar_icon", "screen_home_background_image",
                "screen_login_background_image", "play_icon", "fight_icon", "user_icon", "group_icon",
                "random_category_icon", "random_category_color_icon", "friend_icon"}) {
            if (theme.has(key)) {
                theme.put(key, url(call, theme.getString(key)));
            }
        }
        return theme;
    }

    /**
     * The world row: its settings, id, world_token, name, theme id, and the translations and icons
     * versions the app compares with the ones it has.
     */
    JSONObject worldJson(Map<String, Object> world) throws JSONException {
        JSONObject json = (JSONObject) State.toJson(State.map(world, "settings"));
        json.put("id", State.number(world, "id"));
        json.put("world_token", State.string(world, "world_token"));
        json.put("name", State.string(world, "name"));
        json.put("theme_id", State.number(State.map(world, "theme"), "id"));
        json.put("translation_version", State.number(State.map(world, "translations"), "version"));
        json.put("custom_icons_version", State.number(State.map(world, "icons"), "version"));
        json.put("third_party_authentication", false);
        return json;
    }

    /** The user as the app reads him; never the password. */
    JSONObject userJson(Backend.Call call, Map<String, Object> user) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            if (!entry.getKey().endsWith("password") && !entry.getKey().equals("validated")) {
                json.put(entry.getKey(), State.toJson(entry.getValue()));
            }
        }
        json.put("username", State.string(user, "login_username"));
        json.put("icon", url(call, State.string(user, "icon")));
        json.put("following", false);
        json.put("followers", 0);
        return json;
    }

    // --- helpers ---

    /** A path of this server as an absolute https URL of the host the call was sent to. */
    static String url(Backend.Call call, String path) {
        if (path == null || !path.startsWith("/")) {
            return path;
        }
        String host = call.header("Host");
        return "https://" + (host != null ? host : "localhost:" + Backend.DEFAULT_PORT) + path;
    }

    private static String language(String header) {
        return header == null ? null : header.split("[_-]")[0];
    }

    static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    static JSONObject envelope(boolean success, String message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", success);
        json.put("message", message);
        return json;
    }

    static Backend.Answer ok(JSONObject result) throws JSONException {
        JSONObject json = envelope(true, "");
        json.put("result", result);
        return new Backend.Answer(200, json.toString());
    }

    static Backend.Answer refused(int status, String message) throws JSONException {
        return new Backend.Answer(status, envelope(false, message).toString());
    }
}
