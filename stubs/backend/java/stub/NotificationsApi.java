package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The signed user's notifications, kept in the State's "notifications" key (each with its user_id;
 * the other fields named as the app reads them): the list, newest first, filtered by a text and
 * paged, with the number of unread ones; and a notification marked read.
 */
final class NotificationsApi implements Api.Area {

    private static final String LIST = Api.API + "/user/notifications";
    private static final Pattern READ = Pattern.compile(Api.API + "/user/notifications/(\\d+)/read");

    private final State state;
    private final Api api;

    NotificationsApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher read = READ.matcher(call.path);
        boolean list = call.path.equals(LIST) && "GET".equals(call.method);
        if (!list && !(read.matches() && "POST".equals(call.method))) {
            return null;
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        synchronized (state) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> notification : State.list(state.root, "notifications")) {
                if (State.number(notification, "user_id") == State.number(user, "id")) {
                    mine.add(notification);
                }
            }
            return list ? list(call, mine) : read(mine, Long.parseLong(read.group(1)));
        }
    }

    /**
     * The page from the offset param (limit param long) of the user's notifications whose title or
     * message holds the search param, newest first: result {notifications, unread_count}, the
     * count over all of them.
     */
    private Backend.Answer list(Backend.Call call, List<Map<String, Object>> mine) throws JSONException {
        String search = call.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        mine.sort((a, b) -> State.string(b, "date").compareTo(State.string(a, "date")));
        int offset = (int) parse(call.query.get("offset"), 0);
        long limit = parse(call.query.get("limit"), Long.MAX_VALUE);
        JSONArray page = new JSONArray();
        int matched = 0;
        for (Map<String, Object> notification : mine) {
            String text = (State.string(notification, "title") + " " + State.string(notification, "message")).toLowerCase(Locale.ROOT);
            if (text.contains(search) && matched++ >= offset && page.length() < limit) {
                JSONObject json = (JSONObject) State.toJson(notification);
                json.remove("user_id");
                json.remove("achievement_id");
                if (json.has("imageUrl")) {
                    json.put("imageUrl", Api.url(call, json.getString("imageUrl")));
                }
                page.put(json);
            }
        }
        JSONObject result = new JSONObject();
        result.put("notifications", page);
        result.put("unread_count", unread(mine));
        return Api.ok(result);
    }

    /** Marks the user's notification read: result {unread_count}; another's or none: 404. */
    private Backend.Answer read(List<Map<String, Object>> mine, long id) throws JSONException {
        for (Map<String, Object> notification : mine) {
            if (State.number(notification, "id") == id) {
                notification.put("read", true);
                JSONObject result = new JSONObject();
                result.put("unread_count", unread(mine));
                return Api.ok(result);
            }
        }
        return Api.refused(404, "The user has no such notification.");
    }

    private static int unread(List<Map<String, Object>> notifications) {
        int unread = 0;
        for (Map<String, Object> notification : notifications) {
            if (!Boolean.TRUE.equals(notification.get("read"))) {
                unread++;
            }
        }
        return unread;
    }

    private static long parse(String value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
