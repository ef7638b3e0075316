package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user directory's segments: data.json's chat "directory" holds each world's categories {id,
 * world_id, title, subsegments [{id, title}]}, and each user the subsegments he is in
 * ("segment_ids"). USER_DIRECTORY_CONFIGURATION (GET /users/directory) gives the signed user's
 * world's categories as visible_category_filters, SUBSEGMENTS_INFO (GET
 * /users/directory/{id}/subsegments, name) a category's subsegments whose title holds the name;
 * each with the number of the other users of the world in it, as the directory lists them
 * (ChatApi's user search, which keeps a subsegment's users for segment_id).
 */
final class DirectoryApi implements Api.Area {

    private static final Pattern SUBSEGMENTS = Pattern.compile(Api.API + "/users/directory/(\\d+)/subsegments");

    private final State state;
    private final Api api;

    DirectoryApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher subsegments = SUBSEGMENTS.matcher(call.path);
        if (!call.path.equals(Api.API + "/users/directory") && !subsegments.matches()) {
            return null;
        }
        Map<String, Object> me = api.signedUser(call, Api.wsse(call));
        if (me == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        synchronized (state) {
            JSONArray filters = new JSONArray();
            for (Map<String, Object> category : State.list(State.map(state.root, "chat"), "directory")) {
                if (State.number(category, "world_id") != State.number(me, "world_id")) {
                    continue;
                }
                List<Map<String, Object>> parts = State.list(category, "subsegments");
                if (!subsegments.matches()) {
                    filters.put(filter(category, count(me, parts)));
                } else if (State.number(category, "id") == Long.parseLong(subsegments.group(1))) {
                    String name = call.query.getOrDefault("name", "").trim().toLowerCase();
                    for (Map<String, Object> part : parts) {
                        if (State.string(part, "title").toLowerCase().contains(name)) {
                            filters.put(filter(part, count(me, List.of(part))));
                        }
                    }
                }
            }
            return Api.ok(subsegments.matches() ? new JSONObject().put("subsegments", filters)
                    : new JSONObject().put("user_directory_configuration", new JSONObject().put("visible_category_filters", filters)));
        }
    }

    private static JSONObject filter(Map<String, Object> segment, int users) throws JSONException {
        return new JSONObject().put("id", State.number(segment, "id")).put("title", State.string(segment, "title")).put("users_count", users);
    }

    /** The other users of the signed user's world in any of the subsegments. */
    private int count(Map<String, Object> me, List<Map<String, Object>> parts) {
        int users = 0;
        for (Map<String, Object> user : state.users) {
            boolean in = false;
            for (Map<String, Object> part : parts) {
                in |= inSegment(user, String.valueOf(State.number(part, "id")));
            }
            users += in && user != me && State.number(user, "world_id") == State.number(me, "world_id") ? 1 : 0;
        }
        return users;
    }

    /** Whether the user is in the subsegment of the id; any user is when there is none. */
    static boolean inSegment(Map<String, Object> user, String segmentId) {
        if (segmentId == null || segmentId.equals("0")) {
            return true;
        }
        Object ids = user.get("segment_ids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                if (String.valueOf(id).equals(segmentId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
