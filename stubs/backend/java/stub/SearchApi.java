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
 * The search screen's part: the documentation's documents (data.json's "documentation" key) found
 * by their text and their tags, which data.json's "search" key gives as {document_id, tag} pairs,
 * with the texts searched so far ("searches", each {text}) kept there too.
 *
 * <p>GET /world/{token}/searches/popular (POPULAR_SEARCHES): the tags, the most searched first,
 * then those on most documents. POST /documents/search with is_platform_search in the body
 * (SEARCH_DOCUMENTS; the documentation's folder search has no such field and is DocumentsApi's):
 * the published documents whose name, description or one of whose tags holds searched_text, as the result
 * array; the text is kept among the searches. GET /documents/text_search?text (SEARCH_TEXT, the
 * type-ahead): the same documents under result.documents, the text not kept.
 */
public final class SearchApi implements Api.Area {

    private static final Pattern POPULAR = Pattern.compile(Api.API + "/world/([^/]+)/searches/popular");
    private static final int POPULAR_COUNT = 10;

    private final State state;
    private final Api api;
    private final DocumentsApi documents;
    private final Map<String, Object> documentation;
    private final Map<String, Object> search;

    SearchApi(State state, Api api) {
        this.state = state;
        this.api = api;
        this.documents = new DocumentsApi(state, api);
        this.documentation = State.map(state.root, "documentation");
        this.search = State.map(state.root, "search");
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher popular = POPULAR.matcher(call.path);
        if ("GET".equals(call.method) && popular.matches()) {
            return popular(call, popular.group(1));
        }
        if ("POST".equals(call.method) && call.path.equals(Api.API + "/documents/search") && call.body.has("is_platform_search")) {
            return search(call, call.body.optString("world_token"), call.body.optString("searched_text", ""), true);
        }
        if ("GET".equals(call.method) && call.path.equals(Api.API + "/documents/text_search")) {
            String text = call.query.get("text");
            return search(call, null, text == null ? "" : text, false);
        }
        return null;
    }

    private synchronized Backend.Answer popular(Backend.Call call, String token) throws JSONException {
        if (api.signedUser(call, Api.wsse(call)) == null || state.world(token) == null) {
            return Api.refused(401, "The request is not signed by a user of this world.");
        }
        Map<String, Integer> searched = new HashMap<>();
        for (Map<String, Object> done : State.list(search, "searches")) {
            searched.merge(State.string(done, "text").toLowerCase(), 1, Integer::sum);
        }
        Map<String, Integer> carried = new LinkedHashMap<>();
        for (Map<String, Object> tag : State.list(search, "tags")) {
            carried.merge(State.string(tag, "tag"), 1, Integer::sum);
        }
        List<String> tags = new ArrayList<>(carried.keySet());
        tags.sort((a, b) -> {
            int bySearches = searched.getOrDefault(b.toLowerCase(), 0) - searched.getOrDefault(a.toLowerCase(), 0);
            return bySearches != 0 ? bySearches : carried.get(b) - carried.get(a);
        });
        JSONObject result = new JSONObject();
        result.put("searches", new JSONArray(tags.subList(0, Math.min(POPULAR_COUNT, tags.size()))));
        return Api.ok(result);
    }

    /** The platform search (kept, the documents as the result array) or the type-ahead (under result.documents). */
    private synchronized Backend.Answer search(Backend.Call call, String token, String text, boolean platform) throws JSONException {
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null || (platform && state.world(token) == null)) {
            return Api.refused(401, "The request is not signed by a user of this world.");
        }
        String wanted = text.trim().toLowerCase();
        JSONArray found = new JSONArray();
        for (Map<String, Object> document : State.list(documentation, "documents")) {
            List<String> tags = tagsOf(State.number(document, "id"));
            String words = (State.string(document, "name") + " " + State.string(document, "description") + " " + String.join(" ", tags)).toLowerCase();
            if (words.contains(wanted) && DocumentsApi.published(document)) {
                found.put(documentJson(call, user, document, tags));
            }
        }
        if (!platform) {
            JSONObject result = new JSONObject();
            result.put("documents", found);
            return Api.ok(result);
        }
        Map<String, Object> done = new HashMap<>();
        done.put("text", wanted);
        State.list(search, "searches").add(done);
        JSONObject json = Api.envelope(true, "");
        json.put("result", found);
        return new Backend.Answer(200, json.toString());
    }

    private List<String> tagsOf(long documentId) {
        List<String> tags = new ArrayList<>();
        for (Map<String, Object> tag : State.list(search, "tags")) {
            if (State.number(tag, "document_id") == documentId) {
                tags.add(State.string(tag, "tag"));
            }
        }
        return tags;
    }

    /** The document as the documentation serves it, the signed user's marks as its flags, with its tags. */
    private JSONObject documentJson(Backend.Call call, Map<String, Object> user, Map<String, Object> document, List<String> tags) throws JSONException {
        long userId = State.number(user, "id");
        long id = State.number(document, "id");
        JSONObject json = (JSONObject) State.toJson(document);
        json.put("icon", Api.url(call, State.string(document, "icon")));
        json.put("url", Api.url(call, State.string(document, "url")));
        json.put("html_description", State.string(document, "description"));
        json.put("is_compact_view", false);
        json.put("favourite", documents.marked("favourites", userId, id));
        json.put("like", documents.marked("likes", userId, id));
        json.put("completed", documents.marked("completed", userId, id));
        json.put("new", !documents.marked("seen", userId, id));
        json.put("tags", String.join(",", tags));
        json.put("author", DocumentsApi.author(call, state, document));
        DocumentsApi.remaining(json, state, document, userId);
        json.put("size", DownloadsApi.size(state, State.string(document, "url")));
        json.put("icon_size", DownloadsApi.size(state, State.string(document, "icon")));
        if (!json.has("type_i18n")) {
            json.put("type_i18n", State.map(documentation, "type_names").get(State.string(document, "type")));
        }
        return json;
    }
}
