package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The comments on documents and the user's marks on them that travel over the socket. Comments
 * live in data.json's "comments" key ({id, document_id, user_id, comment, date in s, response_to_id,
 * likes [user ids]}); a comment's text names the users it mentions as @{id}. The marks (likes,
 * favourites, completed) are the documentation's ({user_id, document_id, date}).
 *
 * <p>HTTP: GET /document/{id}/comments (offset, limit) lists a document's comments, newest first.
 * Socket (events ChatApi does not know): "add_comment_request" {document_id, comment, response_to},
 * "edit_comment_request" and "delete_comment_request" {comment_id[, comment]} (the author's own
 * comment only), "set_like_comment_request" {comment_id} flips the user's like; each is told to
 * every client as "comment" {action ADD/EDIT/DELETE/LIKE, document_id, comment, total_comments}.
 * "set_like_document_request" {document_id} flips the user's like, "set_favourite_document_request"
 * {document_id, favourite} sets his favourite, "complete_document_request" {document_id} marks it
 * completed, as "access_document_request", "start_view_document_request" and
 * "finish_view_document_request" {document_id} do for an article or an image (SEEN_WHOLE) and the
 * last for a path (the path screen sends it once each of the path's items is completed),
 * "join_document_request", "get_progress_document_request" and "leave_document_request"
 * {document_id} for a video, an audio or a PDF (TIMED): the time from the user's join (or his
 * previous ask) to each ask or to his leave counts as his time with the document's screen open,
 * each span kept in the documentation's "open_time" ({user_id, document_id, millis}); once they reach the
 * document's time_completable_total (seconds, in data.json) the document is completed, and one
 * with no completable time completes on join (DocumentsApi serves the rest as its
 * time_completable_remaining; the app listens for no answer: its screens read the completion from
 * the documents and paths they load again),
 * "rate_document_request" {document_id, rating} keeps his vote; the likes and favourites go back to his clients as "like_document" {document_id,
 * like} and "favourite_document" {document_id, favourite}.
 */
final class CommentsApi implements Api.Area, SocketIo.Listener {

    private static final Pattern LIST = Pattern.compile(Api.API + "/document/(\\d+)/comments");
    private static final Pattern MENTION = Pattern.compile("@\\{(\\d+)\\}");
    /** The types whose content shows whole as it opens, for which the app sends no completion: their view completes them. */
    private static final List<String> SEEN_WHOLE = List.of("ARTICLE", "IMAGE");
    /** The types whose screens send no completion and whose time with the screen open completes them. */
    private static final List<String> TIMED = List.of("VIDEO", "AUDIO", "PDF");

    private final State state;
    private final Api api;
    private final ChatApi chat;
    private final List<Map<String, Object>> comments;
    /** Since when each user's screen of a timed document ("user/document") is open, counted up to then. */
    private final Map<String, Long> open = new HashMap<>();

    CommentsApi(State state, Api api, ChatApi chat) {
        this.state = state;
        this.api = api;
        this.chat = chat;
        this.comments = State.list(state.root, "comments");
        chat.documents = this;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher list = LIST.matcher(call.path);
        if (!list.matches() || !"GET".equals(call.method)) {
            return null;
        }
        if (api.signedUser(call, Api.wsse(call)) == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        long document = Long.parseLong(list.group(1));
        int offset = Integer.parseInt(call.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "50"));
        JSONArray found = new JSONArray();
        synchronized (state) {
            List<Map<String, Object>> own = of(document);
            for (int i = own.size() - 1 - offset; i >= 0 && found.length() < limit; i--) {
                found.put(json(own.get(i)));
            }
        }
        return Api.ok(new JSONObject().put("comments", found));
    }

    @Override
    public void onEvent(SocketIo.Client client, String event, Object data, Backend.Call call) throws JSONException {
        JSONObject body = (JSONObject) data;
        long me = State.number(client.user, "id");
        Map<String, Object> comment = find(body.optLong("comment_id"));
        switch (event) {
            case "add_comment_request":
                if (body.optString("comment").trim().isEmpty()) {
                    return;
                }
                comment = new LinkedHashMap<>();
                comment.put("id", comments.isEmpty() ? 1L : State.number(comments.get(comments.size() - 1), "id") + 1);
                comment.put("document_id", body.getLong("document_id"));
                comment.put("user_id", me);
                comment.put("comment", body.getString("comment"));
                comment.put("date", System.currentTimeMillis() / 1000);
                if (body.has("response_to")) {
                    comment.put("response_to_id", body.getLong("response_to"));
                }
                comment.put("likes", new ArrayList<>());
                comments.add(comment);
                tell("ADD", comment);
                break;
            case "edit_comment_request":
                if (comment != null && State.number(comment, "user_id") == me && !body.optString("comment").trim().isEmpty()) {
                    comment.put("comment", body.getString("comment"));
                    tell("EDIT", comment);
                }
                break;
            case "delete_comment_request":
                if (comment != null && State.number(comment, "user_id") == me) {
                    comments.remove(comment);
                    tell("DELETE", comment);
                }
                break;
            case "set_like_comment_request":
                if (comment != null) {
                    @SuppressWarnings("unchecked")
                    List<Object> likes = (List<Object>) comment.computeIfAbsent("likes", k -> new ArrayList<>());
                    if (!likes.removeIf(id -> ((Number) id).longValue() == me)) {
                        likes.add(me);
                    }
                    tell("LIKE", comment);
                }
                break;
            case "set_like_document_request":
                boolean like = mark("likes", me, body.getLong("document_id"), null);
                toOwn(client, "like_document", new JSONObject().put("document_id", body.getLong("document_id")).put("like", like));
                break;
            case "set_favourite_document_request":
                boolean favourite = mark("favourites", me, body.getLong("document_id"), body.optBoolean("favourite"));
                toOwn(client, "favourite_document", new JSONObject().put("document_id", body.getLong("document_id")).put("favourite", favourite));
                break;
            case "complete_document_request":
                mark("completed", me, body.getLong("document_id"), true);
                break;
            case "rate_document_request":
                rate(me, body.getLong("document_id"), body.getInt("rating"));
                break;
            case "access_document_request":
            case "start_view_document_request":
            case "finish_view_document_request":
                for (Map<String, Object> viewed : State.list(State.map(state.root, "documentation"), "documents")) {
                    if (State.number(viewed, "id") == body.getLong("document_id") && (SEEN_WHOLE.contains(State.string(viewed, "type"))
                            || event.equals("finish_view_document_request") && "PATH".equals(State.string(viewed, "type")))) {
                        mark("completed", me, State.number(viewed, "id"), true);
                    }
                }
                break;
            case "join_document_request":
            case "get_progress_document_request":
            case "leave_document_request":
                keepOpen(event, me, body.getLong("document_id"));
                break;
            default:
                break;
        }
    }

    /** Adds the time since the user's screen of a timed document was last counted to his open time, and completes the document once that reaches its completable time. */
    private void keepOpen(String event, long user, long document) {
        for (Map<String, Object> timed : State.list(State.map(state.root, "documentation"), "documents")) {
            if (State.number(timed, "id") == document && TIMED.contains(State.string(timed, "type"))) {
                long now = System.currentTimeMillis();
                Long from = event.equals("leave_document_request") ? open.remove(user + "/" + document) : open.put(user + "/" + document, now);
                if (from != null) {
                    Map<String, Object> kept = new LinkedHashMap<>();
                    kept.put("user_id", user);
                    kept.put("document_id", document);
                    kept.put("millis", now - from);
                    State.list(State.map(state.root, "documentation"), "open_time").add(kept);
                }
                if (DocumentsApi.openMillis(state, user, document) >= 1000 * State.number(timed, "time_completable_total") && !api.documents.marked("completed", user, document)) {
                    mark("completed", user, document, true);
                }
            }
        }
    }

    @Override
    public void onDisconnect(SocketIo.Client client) {
    }

    /** Keeps the user's vote (1 to 5) on the document, one a user: the documentation's ratings, which DocumentsApi averages. */
    private void rate(long user, long document, int rating) {
        if (rating < 1 || rating > 5) {
            return;
        }
        synchronized (state) {
            List<Map<String, Object>> ratings = State.list(State.map(state.root, "documentation"), "ratings");
            ratings.removeIf(vote -> State.number(vote, "user_id") == user && State.number(vote, "document_id") == document);
            Map<String, Object> vote = new LinkedHashMap<>();
            vote.put("user_id", user);
            vote.put("document_id", document);
            vote.put("rating", (long) rating);
            ratings.add(vote);
        }
    }

    /** Sets (true), clears (false) or flips (null) the user's mark on the document; answers whether he has it now. */
    private boolean mark(String marks, long user, long document, Boolean on) {
        List<Map<String, Object>> all = State.list(State.map(state.root, "documentation"), marks);
        boolean had = all.removeIf(m -> State.number(m, "user_id") == user && State.number(m, "document_id") == document);
        boolean now = on == null ? !had : on;
        if (now) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("user_id", user);
            mark.put("document_id", document);
            mark.put("date", System.currentTimeMillis() / 1000);
            all.add(mark);
        }
        return now;
    }

    private void tell(String action, Map<String, Object> comment) throws JSONException {
        long document = State.number(comment, "document_id");
        JSONObject told = new JSONObject().put("action", action).put("document_id", document)
                .put("comment", json(comment)).put("total_comments", of(document).size());
        for (SocketIo.Client to : chat.socket.clients.values()) {
            to.emit("comment", told);
        }
    }

    private void toOwn(SocketIo.Client client, String event, JSONObject data) {
        for (SocketIo.Client to : chat.socket.clients.values()) {
            if (to.user != null && State.number(to.user, "id") == State.number(client.user, "id")) {
                to.emit(event, data);
            }
        }
    }

    private List<Map<String, Object>> of(long document) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (State.number(comment, "document_id") == document) {
                found.add(comment);
            }
        }
        return found;
    }

    private Map<String, Object> find(long id) {
        for (Map<String, Object> comment : comments) {
            if (State.number(comment, "id") == id) {
                return comment;
            }
        }
        return null;
    }

    private String name(long id) {
        Map<String, Object> user = state.userById(id);
        return user == null ? "" : (user.getOrDefault("name", "") + " " + user.getOrDefault("last_name", "")).trim();
    }

    /** The comment as the app reads it (its id also as comment_id, which the list's parser reads): its author as user_world_id and username, its likes and mentions. */
    private JSONObject json(Map<String, Object> comment) throws JSONException {
        JSONObject json = new JSONObject().put("id", State.number(comment, "id")).put("comment_id", State.number(comment, "id"))
                .put("document_id", State.number(comment, "document_id")).put("comment", State.string(comment, "comment"))
                .put("user_world_id", State.number(comment, "user_id")).put("username", name(State.number(comment, "user_id")))
                .put("date", State.number(comment, "date"))
                .put("like_user_world_ids", State.toJson(comment.getOrDefault("likes", new ArrayList<>())));
        if (comment.containsKey("response_to_id")) {
            json.put("response_to_id", State.number(comment, "response_to_id"));
        }
        JSONArray mentions = new JSONArray();
        Matcher mention = MENTION.matcher(State.string(comment, "comment"));
        while (mention.find()) {
            long id = Long.parseLong(mention.group(1));
            mentions.put(new JSONObject().put("id", id).put("label", name(id)));
        }
        return json.put("mentions", mentions);
    }
}
