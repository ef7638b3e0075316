package stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts: self-registration (REGISTRY), the world's integrated web login page, the Google
 * sign-in (SEND_GOOGLE_TOKEN).
 *
 * <p>The integrated login page (GET /login/third_party) is a form that goes to
 * /login/third_party/check?username=..&password=..; right credentials get a fresh token, kept in the
 * state's "web_tokens", and a redirect to /login/third_party/done?username=..&token=.., the address
 * the app's web view watches for. The app then signs its LOGIN with that token as the secret.
 *
 * <p>A Google ID token is the one "Google" (stubs/app/.../GoogleSignInService) gives out: the
 * Base64 of {"email":..,"aud":..}; the backend accepts it when the audience is the world's Google
 * client id and a user of that world has the e-mail. Its answer is LOGIN's with a new web token,
 * which the app's LOGIN that follows takes as the user's password.
 */
final class AccountsApi implements Api.Area {

    private static final String PAGE = "/login/third_party";

    private final State state;
    private final Api api;
    private final SecureRandom random = new SecureRandom();

    AccountsApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        switch (call.method + " " + call.path) {
            case "GET " + PAGE:
                return page(call, "");
            case "GET " + PAGE + "/check":
                return check(call);
            case "GET " + PAGE + "/done":
                return new Backend.Answer(200, "<html><body>Signed in.</body></html>".getBytes(StandardCharsets.UTF_8), "text/html");
            case "POST " + Api.API + "/user/register":
                return register(call);
            case "POST " + Api.API + PAGE:
                return google(call);
            default:
                return null;
        }
    }

    // --- integrated login ---

    private Backend.Answer page(Backend.Call call, String error) {
        String html = "<html><body><form method=\"get\" action=\"" + PAGE + "/check\">"
                + "<p>" + error + "</p><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return new Backend.Answer(200, html.getBytes(StandardCharsets.UTF_8), "text/html");
    }

    /** Right name and password: a new token and the redirect the app watches; else the form again. */
    private Backend.Answer check(Backend.Call call) {
        Map<String, Object> user = state.user(null, call.query.get("username"));
        if (user == null || !String.valueOf(call.query.get("password")).equals(State.string(user, "password"))) {
            return page(call, "The user name or the password is not right.");
        }
        String token = webToken(user);
        Backend.Answer answer = new Backend.Answer(302, new byte[0], "text/html");
        answer.location = Api.url(call, PAGE + "/done?username=" + State.string(user, "login_username") + "&token=" + token);
        return answer;
    }

    /** A new token for the user, kept in the state's "web_tokens". */
    private String webToken(Map<String, Object> user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = Api.hex("SHA-1", Base64.getEncoder().encodeToString(bytes));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("user_id", State.number(user, "id"));
        entry.put("token", token);
        synchronized (state) {
            State.list(state.root, "web_tokens").add(entry);
        }
        return token;
    }

    /**
     * Whether the WSSE digest was made with one of the web tokens given to the user: the token
     * itself (the integrated login), or its SHA-1 or MD5 digest as a password's (the LOGIN after a
     * Google sign-in, whose name and password are the answer's alias and token).
     */
    static boolean webTokenMatches(State state, Map<String, Object> user, String nonce, String created, String digest) {
        synchronized (state) {
            for (Map<String, Object> entry : State.list(state.root, "web_tokens")) {
                String token = State.string(entry, "token");
                for (String secret : new String[]{token, Api.hex("SHA-1", token), Api.hex("MD5", token)}) {
                    if (State.number(entry, "user_id") == State.number(user, "id")
                            && digest.equals(Api.passwordDigest(nonce, created, secret))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // --- REGISTRY ---

    /**
     * A new user of the world of world_token: login_username and password are required, and so are
     * the world's required profile fields and the policies it has turned on (the accepted version
     * must be the last one). A name or e-mail in use is refused with the code the app translates.
     * The new user is logged in as LOGIN does.
     */
    private Backend.Answer register(Backend.Call call) throws JSONException {
        JSONObject body = call.body;
        Map<String, Object> world = state.world(body.optString("world_token", null));
        if (world == null || !Boolean.TRUE.equals(State.map(world, "settings").get("has_create_account"))) {
            return Api.refused(403, "This world does not take new users.");
        }
        Map<String, Object> settings = State.map(world, "settings");
        List<String> required = new ArrayList<>();
        required.add("login_username");
        required.add("password");
        for (Map<String, Object> field : State.list(State.map(world, "sign_up"), "profile_fields")) {
            if (Boolean.TRUE.equals(field.get("required"))) {
                required.add("birthday".equals(field.get("id")) ? "birthdate" : State.string(field, "id"));
            }
        }
        for (String key : required) {
            if (body.optString(key, "").trim().isEmpty() || body.isNull(key)) {
                return Api.refused(400, "The field " + key + " is required.");
            }
        }
        for (String policy : new String[]{"privacy_policy", "use_policy"}) {
            if (Boolean.TRUE.equals(settings.get(policy + "_enabled"))
                    && body.optLong("accepted_version_" + policy, 0) < State.number(settings, "last_version_" + policy)) {
                return Api.refused(400, "The " + policy.replace('_', ' ') + " must be accepted.");
            }
        }
        if (Boolean.TRUE.equals(world.get("login_with_country"))) {
            org.json.JSONArray countries = body.optJSONArray("countries");
            if (countries == null || countries.length() != 1 || !State.map(world, "countries").containsKey(countries.optString(0))) {
                return Api.refused(400, "Choose your country.");
            }
        }
        String username = body.getString("login_username").trim();
        String email = body.optString("email", "").trim();
        if (state.user(world, username) != null) {
            return Api.refused(409, "USERNAME_ALREADY_ON_USE");
        }
        if (!email.isEmpty() && state.user(world, email) != null) {
            return Api.refused(409, "EMAIL_ALREADY_ON_USE");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        synchronized (state) {
            long id = 100;
            for (Map<String, Object> other : state.users) {
                id = Math.max(id, State.number(other, "id"));
            }
            user.put("id", id + 1);
            user.put("world_id", State.number(world, "id"));
            user.put("user_world_id", id + 901);
            user.put("login_username", username);
            user.put("email", email);
            user.put("password", body.getString("password"));
            for (String key : new String[]{"name", "last_name", "phone", "birthdate"}) {
                user.put(key, body.optString(key, ""));
            }
            user.put("icon", "/static/icons/user.png");
            user.put("role", 1);
            user.put("points", 0);
            user.put("rank", state.users.size() + 1);
            user.put("language", State.string(world, "preferred_language"));
            user.put("validated", !Boolean.FALSE.equals(settings.get("auto_register_validation")));
            user.put("force_password_change", false);
            user.put("topics", State.toMap(new JSONObject().put("t", body.optJSONArray("topics"))).get("t"));
            user.put("countries", State.toMap(new JSONObject().put("c", body.optJSONArray("countries"))).get("c"));
            state.users.add(user);
        }
        return Api.ok(loginResult(call, world, user));
    }

    // --- SEND_GOOGLE_TOKEN ---

    private Backend.Answer google(Backend.Call call) throws JSONException {
        Map<String, Object> world = state.world(call.body.optString("world_token", null));
        JSONObject token;
        try {
            token = new JSONObject(new String(Base64.getDecoder().decode(call.body.optString("token_id", "")), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return Api.refused(401, "The Google token is not valid.");
        }
        Map<String, Object> google = world == null ? null
                : State.map(State.map(State.map(State.map(world, "sign_up"), "brand"), "google_client_id"), "platforms");
        Map<String, Object> user = state.user(world, token.optString("email", null));
        if (world == null || !token.optString("aud").equals(State.string(google, "android")) || user == null) {
            return Api.refused(401, "No user of this world has that Google account.");
        }
        // The name and token that sign the LOGIN that follows.
        JSONObject result = loginResult(call, world, user);
        result.put("token", webToken(user));
        return Api.ok(result);
    }

    /** The result of LOGIN for the user, with a session recorded. */
    private JSONObject loginResult(Backend.Call call, Map<String, Object> world, Map<String, Object> user) throws JSONException {
        state.addSession(user, call.body.optString("device", null), call.body.optString("platform", null), "", "");
        JSONObject result = new JSONObject();
        result.put("first_login", Boolean.FALSE.equals(user.get("validated")));
        result.put("restart", false);
        result.put("theme", api.themeJson(call, world));
        result.put("user", api.userJson(call, user));
        result.put("world", api.worldJson(world));
        return result;
    }
}
