package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The documentation: folders and documents, read from data.json's "documentation" key (folders with
 * parent_id; documents with folder_id; and the users' marks: favourites, likes, completed, seen,
 * shared, each a list of {user_id, document_id}; ratings, {user_id, document_id, rating}; the
 * label of each document type, type_names). A document's favourite, like, completed and new flags,
 * its like and favourite counts and its rating (average, votes, the user's own) are computed from
 * those marks for the signed user; the own record of a test, poll or game (own_test, own_poll,
 * own_game: its games, count and used attempts, and a test's tries used) from his plays of it that
 * the play keeps (PlayApi); a document with a time_completable_total (seconds) has as its
 * time_completable_remaining what the user's time with its screen open (the documentation's
 * "open_time", which CommentsApi counts) leaves of it.
 *
 * <p>GET /world/{token}/documentation?folder_id&page (GET_DOCUMENTATION_BY_FOLDER): the folder
 * (the world's root folder without folder_id) with its subfolders and one page of its documents,
 * drafts (is_published false) left out, and the counts of what it lists.
 * POST /documents/search (SEARCH): the published documents under body.folder_id whose name or description
 * holds searched_text, kept by the filters the body switches on. GET /document/{id}/activity
 * (GET_DOCUMENT_ACTIVITY): the users' marks on the document as a feed, newest first. GET /document/{id}
 * (GET_DOCUMENT): the document with the signed user's flags, as its detail screen reloads it. The
 * share links under /document/shared_links: the user's links of a document, a new or edited one,
 * a deleted one (kept in the documentation's "links"). POST /world/{token}/documents/search
 * (SEARCH_DOCUMENT): a user's drafts, publications, favourites or likes, as his profile lists them.
 * GET /document/{id}/ranking (RANKING_DOCUMENT_GAME): the game's plays (PlayApi), best points first, and
 * the signed user's best place among them.
 */
public final class DocumentsApi implements Api.Area {

    static final int PAGE_SIZE = 20;
    private static final Pattern DOCUMENTATION = Pattern.compile(Api.API + "/world/([^/]+)/documentation");
    private static final Pattern USER_DOCUMENTS = Pattern.compile(Api.API + "/world/([^/]+)/documents/search");
    private static final Pattern ACTIVITY = Pattern.compile(Api.API + "/document/(\\d+)/activity");
    private static final Pattern RANKING = Pattern.compile(Api.API + "/document/(\\d+)/ranking");
    private static final Pattern DOCUMENT = Pattern.compile(Api.API + "/document/(\\d+)");
    private static final Pattern LINKS = Pattern.compile(Api.API + "/document/shared_links/[^/]+/(\\d+)/(\\d+)/(\\d+)");
    private static final Pattern LINK = Pattern.compile(Api.API + "/document/shared_links/(\\d+)");
    /** The marks that make the feed, with the activity type each is shown as. */
    private static final String[][] FEED = {{"seen", "seen"}, {"completed", "completed"}, {"likes", "like"}, {"favourites", "favorite"}};

    private final State state;
    private final Api api;
    private final Map<String, Object> documentation;

    DocumentsApi(State state, Api api) {
        this.state = state;
        this.api = api;
        this.documentation = State.map(state.root, "documentation");
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher folderCall = DOCUMENTATION.matcher(call.path);
        if ("GET".equals(call.method) && folderCall.matches()) {
            return folder(call, folderCall.group(1));
        }
        if ("POST".equals(call.method) && call.path.equals(Api.API + "/documents/search")) {
            return search(call);
        }
        if ("POST".equals(call.method) && USER_DOCUMENTS.matcher(call.path).matches()) {
            return userDocuments(call);
        }
        Matcher activityCall = ACTIVITY.matcher(call.path);
        if ("GET".equals(call.method) && activityCall.matches()) {
            return activity(call, Long.parseLong(activityCall.group(1)));
        }
        Matcher rankingCall = RANKING.matcher(call.path);
        if ("GET".equals(call.method) && rankingCall.matches()) {
            return ranking(call, Long.parseLong(rankingCall.group(1)));
        }
        Matcher linksCall = LINKS.matcher(call.path);
        if ("GET".equals(call.method) && linksCall.matches()) {
            return links(call, Long.parseLong(linksCall.group(1)), Integer.parseInt(linksCall.group(2)), Integer.parseInt(linksCall.group(3)));
        }
        if ("POST".equals(call.method) && call.path.equals(Api.API + "/document/shared_links")) {
            return saveLink(call, null);
        }
        Matcher linkCall = LINK.matcher(call.path);
        if (("PUT".equals(call.method) || "DELETE".equals(call.method)) && linkCall.matches()) {
            Map<String, Object> link = byId("links", Long.parseLong(linkCall.group(1)));
            Map<String, Object> user = api.signedUser(call, Api.wsse(call));
            if (user == null || link == null || State.number(link, "user_id") != State.number(user, "id")) {
                return Api.refused(404, "The user has no link " + linkCall.group(1) + ".");
            }
            if ("PUT".equals(call.method)) {
                return saveLink(call, link);
            }
            synchronized (this) {
                State.list(documentation, "links").remove(link);
            }
            return Api.ok(new JSONObject());
        }
        Matcher documentCall = DOCUMENT.matcher(call.path);
        if ("GET".equals(call.method) && documentCall.matches()) {
            return document(call, Long.parseLong(documentCall.group(1)));
        }
        return null;
    }

    private synchronized Backend.Answer activity(Backend.Call call, long documentId) throws JSONException {
        if (api.signedUser(call, Api.wsse(call)) == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        if (byId("documents", documentId) == null) {
            return Api.refused(404, "There is no document " + documentId + ".");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String[] kind : FEED) {
            for (Map<String, Object> mark : State.list(documentation, kind[0])) {
                Map<String, Object> user = state.userById(State.number(mark, "user_id"));
                if (State.number(mark, "document_id") == documentId && user != null) {
                    JSONObject row = new JSONObject();
                    row.put("activity_type", kind[1]);
                    row.put("date", State.number(mark, "date"));
                    row.put("document_id", documentId);
                    row.put("user_id", State.number(user, "id"));
                    row.put("user_world_id", State.number(user, "user_world_id"));
                    row.put("user_name", State.string(user, "name"));
                    row.put("user_avatar", Api.url(call, State.string(user, "icon")));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        JSONObject result = new JSONObject();
        result.put("activities", new JSONArray(rows));
        return Api.ok(result);
    }

    /**
     * The sent games of the document, best points first, each as its player {name, last_name,
     * points}; position, the signed user's first place among them (0 without one).
     */
    private Backend.Answer ranking(Backend.Call call, long documentId) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        List<Map<String, Object>> plays = new ArrayList<>();
        synchronized (state) {
            for (Map<String, Object> game : State.list(State.map(state.root, "play"), "games")) {
                if (State.number(game, "document_id") == documentId && game.containsKey("answers")) {
                    plays.add(game);
                }
            }
        }
        plays.sort((a, b) -> Long.compare(State.number(b, "points"), State.number(a, "points")));
        JSONArray users = new JSONArray();
        int position = 0;
        for (Map<String, Object> game : plays) {
            Map<String, Object> player = state.userById(State.number(game, "user_id"));
            users.put(new JSONObject().put("name", State.string(player, "name")).put("last_name", State.string(player, "last_name"))
                    .put("points", State.number(game, "points")));
            if (position == 0 && State.number(game, "user_id") == State.number(user, "id")) {
                position = users.length();
            }
        }
        return Api.ok(new JSONObject().put("users", users).put("position", position));
    }

    /** GET /document/{id} (GET_DOCUMENT): one document as the folder lists it, for the signed user. */
    private Backend.Answer document(Backend.Call call, long documentId) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        Map<String, Object> document = byId("documents", documentId);
        if (document == null) {
            return Api.refused(404, "There is no document " + documentId + ".");
        }
        List<Map<String, Object>> one = new ArrayList<>();
        one.add(document);
        JSONObject result = new JSONObject();
        result.put("document", documentsJson(call, user, one).getJSONObject(0));
        return Api.ok(result);
    }

    /**
     * GET /document/shared_links/{token}/{document}/{offset}/{limit} (GET_SHARED_DOCUMENT_LINKS):
     * the signed user's share links of the document, each with its days left and visits.
     */
    private synchronized Backend.Answer links(Backend.Call call, long documentId, int offset, int limit) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        JSONArray links = new JSONArray();
        for (Map<String, Object> link : State.list(documentation, "links")) {
            if (State.number(link, "document_id") == documentId && State.number(link, "user_id") == State.number(user, "id")) {
                links.put(State.toJson(link));
            }
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < links.length() && i < offset + limit; i++) {
            page.put(links.get(i));
        }
        JSONObject answer = Api.envelope(true, "");
        answer.put("result", page);
        return new Backend.Answer(200, answer.toString());
    }

    /**
     * POST /document/shared_links (OBTAIN_LINK): a new link of the signed user to a document of
     * the documentation, lasting the chosen period's days; PUT /document/shared_links/{id}: the
     * link renamed or given another period. The answer is the link to share.
     */
    private synchronized Backend.Answer saveLink(Backend.Call call, Map<String, Object> link) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        long documentId = call.body.optLong("document_id");
        String name = call.body.optString("name", "").trim();
        if (user == null || byId("documents", documentId) == null || name.isEmpty()) {
            return Api.refused(400, "A link needs a signed user, a document and a name.");
        }
        long days = call.body.optLong("period_id");
        if (link == null) {
            long id = 1;
            for (Map<String, Object> other : State.list(documentation, "links")) {
                id = Math.max(id, State.number(other, "id") + 1);
            }
            link = new java.util.LinkedHashMap<>();
            link.put("id", id);
            link.put("user_id", State.number(user, "id"));
            link.put("document_id", documentId);
            link.put("visits", 0L);
            link.put("text", Api.url(call, "/shared/" + Long.toHexString(id * 7919 + documentId)));
            State.list(documentation, "links").add(link);
        }
        link.put("name", name);
        link.put("days", days);
        link.put("expiration_date", System.currentTimeMillis() / 1000 + days * 86400);
        JSONObject result = new JSONObject();
        result.put("link", link.get("text"));
        return Api.ok(result);
    }

    private Backend.Answer folder(Backend.Call call, String token) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null || state.world(token) == null) {
            return Api.refused(401, "The request is not signed by a user of this world.");
        }
        String id = call.query.get("folder_id");
        Map<String, Object> folder = id == null ? root() : byId("folders", Long.parseLong(id));
        if (folder == null) {
            return Api.refused(404, "There is no folder " + id + ".");
        }
        int page = call.query.get("page") == null ? 0 : Integer.parseInt(call.query.get("page"));
        List<Map<String, Object>> documents = documentsIn(State.number(folder, "id"));
        int from = Math.min(documents.size(), page * PAGE_SIZE);
        JSONObject result = folderJson(folder);
        JSONArray folders = new JSONArray();
        for (Map<String, Object> child : children(State.number(folder, "id"))) {
            folders.put(folderJson(child));
        }
        result.put("folders", folders);
        result.put("documents", documentsJson(call, user, documents.subList(from, Math.min(documents.size(), from + PAGE_SIZE))));
        return Api.ok(result);
    }

    private Backend.Answer search(Backend.Call call) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null || state.world(call.body.optString("world_token")) == null) {
            return Api.refused(401, "The request is not signed by a user of this world.");
        }
        long userId = State.number(user, "id");
        long folderId = call.body.optLong("folder_id");
        String text = call.body.optString("searched_text", "").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> document : State.list(documentation, "documents")) {
            long id = State.number(document, "id");
            String words = (State.string(document, "name") + " " + State.string(document, "description")).toLowerCase();
            if (within(State.number(document, "folder_id"), folderId) && words.contains(text) && published(document)
                    && (!on(call, "is_fav_to_user") || marked("favourites", userId, id))
                    && (!on(call, "is_completed_by_user") || marked("completed", userId, id))
                    && (!on(call, "is_new_to_user") || !marked("seen", userId, id))
                    && (!on(call, "is_shared_by_user") || marked("shared", userId, id))
                    && (!on(call, "has_test") || Boolean.TRUE.equals(document.get("has_test")))
                    && (!on(call, "has_question") || Boolean.TRUE.equals(document.get("has_questions")))
                    && (!on(call, "has_ranking") || Boolean.TRUE.equals(document.get("has_ranking")))) {
                found.add(document);
            }
        }
        Map<String, Object> folder = folderId == 0 ? root() : byId("folders", folderId);
        JSONObject result = folder == null ? new JSONObject() : folderJson(folder);
        result.put("folders", new JSONArray());
        result.put("documents", documentsJson(call, user, found));
        return Api.ok(result);
    }

    /**
     * POST /world/{token}/documents/search (SEARCH_DOCUMENT), body user_world_id and list: the
     * documents of the user (by id or user world id) that the list names: his drafts (his own
     * alone), publications, favourites or likes.
     */
    private Backend.Answer userDocuments(Backend.Call call) throws JSONException {
        Map<String, Object> signed = api.signedUser(call, Api.wsse(call));
        if (signed == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        long id = call.body.optLong("user_world_id");
        Map<String, Object> user = state.userById(id);
        for (Map<String, Object> other : state.users) {
            user = user == null && State.number(other, "user_world_id") == id ? other : user;
        }
        if (user == null) {
            return Api.refused(404, "There is no such user.");
        }
        long userId = State.number(user, "id");
        String list = call.body.optString("list");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> document : State.list(documentation, "documents")) {
            boolean own = document.get("author_id") != null && State.number(document, "author_id") == userId;
            boolean published = Boolean.TRUE.equals(document.get("is_published"));
            long documentId = State.number(document, "id");
            if ("drafts".equals(list) ? own && !published && userId == State.number(signed, "id")
                    : "publications".equals(list) ? own && published
                    : ("favourites".equals(list) || "likes".equals(list)) && marked(list, userId, documentId)) {
                found.add(document);
            }
        }
        return Api.ok(new JSONObject().put("documents", documentsJson(call, signed, found)));
    }

    private static boolean on(Backend.Call call, String filter) {
        return call.body.optBoolean(filter, false);
    }

    /** Whether the folder is the given one or lies below it (any folder lies below 0). */
    private boolean within(long folderId, long ancestor) {
        for (Map<String, Object> folder = byId("folders", folderId); folder != null;
             folder = byId("folders", State.number(folder, "parent_id"))) {
            if (ancestor == 0 || State.number(folder, "id") == ancestor) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> root() {
        for (Map<String, Object> folder : State.list(documentation, "folders")) {
            if (folder.get("parent_id") == null) {
                return folder;
            }
        }
        return null;
    }

    private Map<String, Object> byId(String key, long id) {
        for (Map<String, Object> item : State.list(documentation, key)) {
            if (State.number(item, "id") == id) {
                return item;
            }
        }
        return null;
    }

    private List<Map<String, Object>> children(long parentId) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> folder : State.list(documentation, "folders")) {
            if (folder.get("parent_id") != null && State.number(folder, "parent_id") == parentId) {
                children.add(folder);
            }
        }
        return children;
    }

    private List<Map<String, Object>> documentsIn(long folderId) {
        List<Map<String, Object>> documents = new ArrayList<>();
        for (Map<String, Object> document : State.list(documentation, "documents")) {
            if (State.number(document, "folder_id") == folderId && published(document)) {
                documents.add(document);
            }
        }
        return documents;
    }

    /** Whether the document is listed and found: a draft (is_published false) is not. */
    static boolean published(Map<String, Object> document) {
        return !Boolean.FALSE.equals(document.get("is_published"));
    }

    /** Whether the user has the mark (favourites, likes, completed, seen, shared) on the document. */
    synchronized boolean marked(String marks, long userId, long documentId) {
        for (Map<String, Object> mark : State.list(documentation, marks)) {
            if (State.number(mark, "user_id") == userId && State.number(mark, "document_id") == documentId) {
                return true;
            }
        }
        return false;
    }

    /** The time in ms the user kept the document's screen open: the sum of his spans in the documentation's "open_time" ({user_id, document_id, millis}). */
    static long openMillis(State state, long userId, long documentId) {
        synchronized (state) {
            return State.list(State.map(state.root, "documentation"), "open_time").stream()
                    .filter(kept -> State.number(kept, "user_id") == userId && State.number(kept, "document_id") == documentId)
                    .mapToLong(kept -> State.number(kept, "millis")).sum();
        }
    }

    /** Puts a document's time_completable_remaining, where it has a completable time: what the user's time with its screen open leaves of it, in s. */
    static void remaining(JSONObject json, State state, Map<String, Object> document, long userId) throws JSONException {
        if (document.get("time_completable_total") != null) {
            json.put("time_completable_remaining", Math.max(0, State.number(document, "time_completable_total")
                    - openMillis(state, userId, State.number(document, "id")) / 1000));
        }
    }

    private synchronized int count(String marks, long documentId) {
        int count = 0;
        for (Map<String, Object> mark : State.list(documentation, marks)) {
            if (State.number(mark, "document_id") == documentId) {
                count++;
            }
        }
        return count;
    }

    /** The folder's own fields with the counts of its subfolders and documents. */
    private JSONObject folderJson(Map<String, Object> folder) throws JSONException {
        JSONObject json = (JSONObject) State.toJson(folder);
        json.put("visual_mode", State.toJson(State.map(folder, "visual_mode")));
        json.put("total_folder_children", children(State.number(folder, "id")).size());
        json.put("total_document_children", documentsIn(State.number(folder, "id")).size());
        return json;
    }

    /** The user of the document's author_id as its author {id, name, image}, or null without one. */
    static JSONObject author(Backend.Call call, State state, Map<String, Object> document) throws JSONException {
        Map<String, Object> user = document.get("author_id") == null ? null : state.userById(State.number(document, "author_id"));
        return user == null ? null : new JSONObject().put("id", State.number(user, "id"))
                .put("name", (Objects.toString(user.get("name"), "") + " " + Objects.toString(user.get("last_name"), "")).trim())
                .put("image", Api.url(call, State.string(user, "icon")));
    }

    JSONArray documentsJson(Backend.Call call, Map<String, Object> user, List<Map<String, Object>> documents) throws JSONException {
        long userId = State.number(user, "id");
        JSONArray array = new JSONArray();
        for (Map<String, Object> document : documents) {
            long id = State.number(document, "id");
            JSONObject json = (JSONObject) State.toJson(document);
            json.put("icon", Api.url(call, State.string(document, "icon")));
            json.put("url", Api.url(call, State.string(document, "url")));
            // The app keeps a document's description as its html_description.
            json.put("html_description", State.string(document, "description"));
            json.put("is_compact_view", false);
            json.put("favourite", marked("favourites", userId, id));
            json.put("like", marked("likes", userId, id));
            json.put("completed", marked("completed", userId, id));
            if (json.optJSONObject("task") != null) {
                json.getJSONObject("task").put("commented", marked("commented", userId, id));
            }
            json.put("new", !marked("seen", userId, id));
            json.put("total_likes", count("likes", id));
            json.put("total_favourites", count("favourites", id));
            json.put("author", author(call, state, document));
            remaining(json, state, document, userId);
            String type = State.string(document, "type");
            if (!json.has("type_i18n")) {
                json.put("type_i18n", State.map(documentation, "type_names").get(type));
            }
            if ("TEST".equals(type) || "POLL".equals(type) || "GAME".equals(type)) {
                JSONArray plays = PlayApi.plays(state, userId, id);
                String key = "own_" + type.toLowerCase();
                JSONObject own = json.has(key) ? json.getJSONObject(key) : new JSONObject();
                json.put(key, own.put("document_id", id).put("games", plays).put("count", plays.length()).put("used_attempts", plays.length()));
                if ("TEST".equals(type)) {
                    json.put("tries", plays.length());
                }
            }
            json.put("is_shared", Boolean.TRUE.equals(document.get("is_shared")) || State.list(documentation, "links").stream()
                    .anyMatch(link -> State.number(link, "document_id") == id && State.number(link, "user_id") == userId));
            json.put("total_comments", State.list(state.root, "comments").stream().filter(comment -> State.number(comment, "document_id") == id).count());
            json.put("size", "URL".equals(type) ? 0 : DownloadsApi.size(state, State.string(document, "url")));
            json.put("icon_size", DownloadsApi.size(state, State.string(document, "icon")));
            double sum = 0;
            int votes = 0;
            int own = 0;
            for (Map<String, Object> rating : State.list(documentation, "ratings")) {
                if (State.number(rating, "document_id") == id) {
                    sum += State.number(rating, "rating");
                    votes++;
                    own = State.number(rating, "user_id") == userId ? (int) State.number(rating, "rating") : own;
                }
            }
            json.put("rating_average", votes == 0 ? 0 : sum / votes);
            json.put("rating_amount", votes);
            json.put("user_rating", own);
            array.put(json);
        }
        return array;
    }
}
