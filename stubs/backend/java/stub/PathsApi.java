package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The learning paths, read from data.json's "paths" key: each path is a PATH document of the
 * documentation (document_id, its path_id is the uuid) with a mode (1 a course, 3 a wall), a
 * navigation_type (2: an item stays blocked until the ones before it are completed), its sections of
 * documentation documents in order, its materials and optionally its test (a documentation document).
 * A user's progress is the documentation's "completed" marks, the ones DocumentsApi shows.
 *
 * <p>GET /path/uuid/{uuid} and GET /path/{documentId} (GET_PATH): the path for the signed user, each
 * item with its document, completed and blocked; GET /path/{documentId}/users (PATH_USERS): the
 * users who completed every item of it; GET /document/uuid/{pathItemId} (GET_PATH_ITEM): one item.
 */
public final class PathsApi implements Api.Area {

    private static final Pattern PATH_ITEM = Pattern.compile(Api.API + "/document/uuid/(\\d+)");
    private static final Pattern PATH = Pattern.compile(Api.API + "/path/(uuid/)?([^/]+)(/users)?");

    private final State state;
    private final Api api;

    PathsApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher item = PATH_ITEM.matcher(call.path);
        if ("GET".equals(call.method) && item.matches()) {
            return pathItem(call, Long.parseLong(item.group(1)));
        }
        Matcher matcher = PATH.matcher(call.path);
        if (!"GET".equals(call.method) || !matcher.matches() || (matcher.group(1) != null && matcher.group(3) != null)) {
            return null;
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        Map<String, Object> path = null;
        for (Map<String, Object> candidate : State.list(state.root, "paths")) {
            if (matcher.group(1) != null ? matcher.group(2).equals(State.string(candidate, "uuid"))
                    : matcher.group(2).equals(String.valueOf(State.number(candidate, "document_id")))) {
                path = candidate;
            }
        }
        if (path == null) {
            return Api.refused(404, "There is no path " + matcher.group(2) + ".");
        }
        return Api.ok(matcher.group(3) != null ? users(call, path) : path(call, path, State.number(user, "id")));
    }

    /**
     * GET /document/uuid/{pathItemId} (GET_PATH_ITEM): an item of a path with its document, and the
     * items before and after it in the path.
     */
    private Backend.Answer pathItem(Backend.Call call, long itemId) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        // An item is looked for in every path: its id holds its document's, of any size.
        for (Map<String, Object> path : State.list(state.root, "paths")) {
            List<JSONObject> items = new ArrayList<>();
            JSONArray sections = path(call, path, State.number(user, "id")).getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                JSONArray sectionItems = sections.getJSONObject(i).getJSONArray("items");
                for (int j = 0; j < sectionItems.length(); j++) {
                    items.add(sectionItems.getJSONObject(j));
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (itemId == items.get(i).getLong("id")) {
                    JSONObject document = new JSONObject(items.get(i).getJSONObject("document").toString());
                    // A document without a url (an article) has none in its item either.
                    document.put("type", items.get(i).opt("type"));
                    document.put("description", items.get(i).opt("description"));
                    document.put("url", items.get(i).opt("url"));
                    document.put("size", items.get(i).opt("size"));
                    document.put("external", items.get(i).opt("external"));
                    document.put("task", items.get(i).opt("task"));
                    JSONObject result = new JSONObject().put("document", document);
                    if (i + 1 < items.size()) {
                        result.put("next", items.get(i + 1));
                    }
                    if (i > 0) {
                        result.put("previous", items.get(i - 1));
                    }
                    return Api.ok(result);
                }
            }
        }
        return Api.refused(404, "There is no path item " + itemId + ".");
    }

    private JSONObject users(Backend.Call call, Map<String, Object> path) throws JSONException {
        JSONArray users = new JSONArray();
        for (Map<String, Object> user : state.users) {
            if (!items(path).isEmpty() && done(path, State.number(user, "id")) == items(path).size()) {
                users.put(new JSONObject().put("id", State.number(user, "id")).put("avatar", Api.url(call, State.string(user, "icon"))));
            }
        }
        return new JSONObject().put("users", users);
    }

    private JSONObject path(Backend.Call call, Map<String, Object> path, long userId) throws JSONException {
        String uuid = State.string(path, "uuid");
        JSONObject json = new JSONObject();
        json.put("id", uuid);
        for (String key : new String[]{"mode", "navigation_type", "eta", "index_title", "outstanding_title"}) {
            json.put(key, path.get(key) == null ? JSONObject.NULL : State.toJson(path.get(key)));
        }
        json.put("courses_tab", new JSONObject().put("title", State.string(path, "courses_tab")));
        json.put("materials_tab", new JSONObject().put("title", State.string(path, "materials_tab")));
        json.put("document_root", new JSONObject().put("question_category", new JSONObject().put("title", State.string(path, "category"))));
        // Blocking follows the order of the items: one is open once every one before it is completed.
        boolean open = true;
        boolean sequential = State.number(path, "navigation_type") == 2;
        JSONArray sections = new JSONArray();
        int order = 0;
        for (Map<String, Object> section : State.list(path, "sections")) {
            JSONArray items = new JSONArray();
            for (Object id : (List<?>) section.get("documents")) {
                long documentId = ((Number) id).longValue();
                boolean completed = completed(userId, documentId);
                items.put(item(call, uuid, documentId, userId, ++order, sequential && !open, false));
                open = open && completed;
            }
            sections.put(new JSONObject().put("id", uuid + "-" + sections.length()).put("order", sections.length() + 1)
                    .put("header", new JSONObject().put("title", State.string(section, "title"))).put("items", items));
        }
        json.put("sections", sections);
        if (path.get("materials") != null) {
            JSONArray items = new JSONArray();
            for (Object id : (List<?>) path.get("materials")) {
                items.put(item(call, uuid, ((Number) id).longValue(), userId, items.length() + 1, false, items.length() == 0));
            }
            json.put("materials", new JSONObject().put("id", uuid + "-materials").put("items", items)
                    .put("header", new JSONObject().put("title", State.string(path, "materials_tab"))));
        }
        if (path.get("test") != null) {
            json.put("test", new JSONObject().put("enabled", true)
                    .put("document", item(call, uuid, State.number(path, "test"), userId, order + 1, false, false)));
        }
        if (path.get("level_test") != null) {
            // The level test (a TEST document) is done once the user completed it; its games then
            // hold his try, which opens the path's steps one at a time.
            long testId = State.number(path, "level_test");
            boolean done = completed(userId, testId);
            JSONObject test = item(call, uuid, testId, userId, 0, false, false);
            test.put("own_test", new JSONObject().put("used_attempts", done ? 1 : 0).put("max_attempts", 1)
                    .put("games", done ? new JSONArray().put(new JSONObject().put("document_id", testId)) : new JSONArray()));
            json.put("assessment", new JSONObject().put("enabled", true).put("type", 2).put("did_it", done).put("test", test));
            if (!json.has("test")) {
                json.put("test", new JSONObject().put("enabled", false));
            }
        }
        return json;
    }

    /** A path item: its own id, order and state, with the documentation document it shows. */
    private JSONObject item(Backend.Call call, String uuid, long documentId, long userId, int order, boolean blocked, boolean outstanding) throws JSONException {
        Map<String, Object> document = document(documentId);
        // The item carries its document as GET /document/{id} sends it (a test's own_test, a gallery's images).
        JSONObject json = api.documents.documentsJson(call, state.userById(userId), java.util.Collections.singletonList(document)).getJSONObject(0);
        // An item's id is a number, as the app reads it: the path document's id * 1000 + the document's.
        json.put("id", pathDocument(uuid) * 1000 + documentId);
        json.put("order", order);
        json.put("is_blocked", blocked);
        json.put("outstanding", outstanding);
        json.put("type", State.string(document, "type"));
        json.put("description", State.string(document, "description"));
        json.put("url", Api.url(call, State.string(document, "url")));
        json.put("external", Boolean.TRUE.equals(document.get("external")));
        JSONObject inner = new JSONObject();
        inner.put("id", documentId);
        inner.put("name", State.string(document, "name"));
        inner.put("icon", Api.url(call, State.string(document, "icon")));
        inner.put("api_name_type", State.string(document, "type"));
        // The app reads an item's completable time from its document, its remaining time from the item.
        inner.put("time_completable_total", document.get("time_completable_total"));
        inner.put("completed", completed(userId, documentId));
        inner.put("commented", marked("commented", userId, documentId));
        inner.put("read", marked("seen", userId, documentId));
        inner.put("new", !marked("seen", userId, documentId));
        // A task's own fields (its instructions, whether it needs a file) are its item's document's too: the app reads them there.
        JSONObject task = json.optJSONObject("task");
        for (java.util.Iterator<String> keys = task == null ? java.util.Collections.emptyIterator() : task.keys(); keys.hasNext(); ) {
            String key = keys.next();
            inner.put(key, task.get(key));
        }
        json.put("document", inner);
        return json;
    }

    private long pathDocument(String uuid) {
        for (Map<String, Object> path : State.list(state.root, "paths")) {
            if (uuid.equals(State.string(path, "uuid"))) {
                return State.number(path, "document_id");
            }
        }
        return 0;
    }

    private List<Long> items(Map<String, Object> path) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> section : State.list(path, "sections")) {
            for (Object id : (List<?>) section.get("documents")) {
                ids.add(((Number) id).longValue());
            }
        }
        return ids;
    }

    private int done(Map<String, Object> path, long userId) {
        int done = 0;
        for (long id : items(path)) {
            done += completed(userId, id) ? 1 : 0;
        }
        return done;
    }

    private boolean completed(long userId, long documentId) {
        return marked("completed", userId, documentId);
    }

    private boolean marked(String marks, long userId, long documentId) {
        synchronized (state) {
            for (Map<String, Object> mark : State.list(State.map(state.root, "documentation"), marks)) {
                if (State.number(mark, "user_id") == userId && State.number(mark, "document_id") == documentId) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> document(long id) {
        for (Map<String, Object> document : State.list(State.map(state.root, "documentation"), "documents")) {
            if (State.number(document, "id") == id) {
                return document;
            }
        }
        return null;
    }
}
