package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home screen's calls, computed from the State's "home" key and the worlds' settings: the
 * world's menu (its tabs and the side menu's categories), the legal texts and the user's answer to
 * them, and the achievement a notification of the user (under "notifications") announces.
 */
final class HomeApi implements Api.Area {

    private static final Pattern MENU = Pattern.compile(Api.API + "/world/([^/]+)/menu");
    private static final Pattern NOTIFICATION_ACHIEVEMENT = Pattern.compile(Api.API + "/notification/(\\d+)/achievement");

    private final State state;
    private final Api api;

    HomeApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher menu = MENU.matcher(call.path);
        if (menu.matches() && "GET".equals(call.method)) {
            return menu(call, menu.group(1));
        }
        Matcher achievement = NOTIFICATION_ACHIEVEMENT.matcher(call.path);
        if (achievement.matches() && "GET".equals(call.method)) {
            return achievement(call, Long.parseLong(achievement.group(1)));
        }
        if (!"POST".equals(call.method)) {
            return null;
        }
        if (call.path.equals(Api.API + "/legal/gdpr")) {
            return legal(call, call.body.optString("world_token"), "gdpr");
        }
        if (call.path.startsWith(Api.API + "/legal/user_data/")) {
            return legal(call, call.path.substring((Api.API + "/legal/user_data/").length()), "user_data");
        }
        if (call.path.equals(Api.API + "/legal/answer")) {
            return legalAnswer(call);
        }
        return null;
    }

    private Map<String, Object> home() {
        return State.map(state.root, "home");
    }

    /**
     * The signed user's menu in the world of the token: result {tabs, categories, user}; each tab
     * with its world_id and its url made absolute, each entry with its icon made absolute; the
     * user with the versions of the legal texts he accepted.
     */
    private Backend.Answer menu(Backend.Call call, String token) throws JSONException {
        Map<String, Object> world = state.world(token);
        if (world == null) {
            return Api.refused(404, "There is no world with the token " + token + ".");
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        JSONArray tabs = new JSONArray();
        for (Map<String, Object> tab : State.list(home(), "tabs")) {
            if (State.number(tab, "world_id") == State.number(world, "id")) {
                JSONObject json = (JSONObject) State.toJson(tab);
                json.put("url", Api.url(call, json.optString("url", null)));
                tabs.put(json);
            }
        }
        JSONArray categories = new JSONArray();
        for (Map<String, Object> category : State.list(home(), "menu")) {
            if (State.number(category, "world_id") == State.number(world, "id")) {
                JSONObject json = (JSONObject) State.toJson(category);
                JSONArray items = json.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    items.getJSONObject(i).put("icon", Api.url(call, items.getJSONObject(i).optString("icon", null)));
                }
                categories.put(json);
            }
        }
        JSONObject result = new JSONObject();
        result.put("tabs", tabs);
        result.put("categories", categories);
        result.put("user", api.userJson(call, user));
        return Api.ok(result);
    }

    /** The world's legal text of the kind (gdpr or user_data): result {legal: {title, sub_title, body, checkbox}}. */
    private Backend.Answer legal(Backend.Call call, String token, String kind) throws JSONException {
        Map<String, Object> world = state.world(token);
        if (world == null) {
            return Api.refused(404, "There is no world with the token " + token + ".");
        }
        for (Map<String, Object> texts : State.list(home(), "legal")) {
            if (State.number(texts, "world_id") == State.number(world, "id") && texts.get(kind) != null) {
                JSONObject result = new JSONObject();
                result.put("legal", State.toJson(texts.get(kind)));
                return Api.ok(result);
            }
        }
        return Api.refused(404, "The world has no such legal text.");
    }

    /**
     * The signed user's answer to the legal texts: accepted with gdpr (the privacy policy) and
     * user_data (the use policy) records the world's current version of each as the one the user
     * accepted; a refusal records nothing but the refusal. result {user}.
     */
    private Backend.Answer legalAnswer(Backend.Call call) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        Map<String, Object> settings = State.map(state.worldById(State.number(user, "world_id")), "settings");
        synchronized (state) {
            if (call.body.optBoolean("accepted")) {
                if (call.body.optBoolean("gdpr")) {
                    user.put("accepted_version_privacy_policy", State.number(settings, "last_version_privacy_policy"));
                }
                if (call.body.optBoolean("user_data")) {
                    user.put("accepted_version_use_policy", State.number(settings, "last_version_use_policy"));
                }
            } else {
                user.put("legal_refusals", State.number(user, "legal_refusals") + 1);
            }
        }
        JSONObject result = new JSONObject();
        result.put("user", api.userJson(call, user));
        return Api.ok(result);
    }

    /**
     * The achievement that the signed user's notification announces: result {achievement: {id,
     * name, text, icon}}. Another user's notification, or one about no achievement: 404.
     */
    private Backend.Answer achievement(Backend.Call call, long notificationId) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        for (Map<String, Object> notification : State.list(state.root, "notifications")) {
            if (State.number(notification, "id") == notificationId && State.number(notification, "user_id") == State.number(user, "id")) {
                for (Map<String, Object> achievement : State.list(home(), "achievements")) {
                    if (State.number(achievement, "id") == State.number(notification, "achievement_id")) {
                        JSONObject json = (JSONObject) State.toJson(achievement);
                        json.put("icon", Api.url(call, json.optString("icon", null)));
                        JSONObject result = new JSONObject();
                        result.put("achievement", json);
                        return Api.ok(result);
                    }
                }
            }
        }
        return Api.refused(404, "The notification announces no achievement of this user.");
    }
}
