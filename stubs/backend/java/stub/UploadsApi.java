package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uploads and the user's own contents, kept with the documentation (data.json's "documentation"
 * key) and seeded from the "uploads" key: the folders users may upload to, the next document id and
 * the points an upload earns.
 *
 * <p>GET /user/upload_folders (GET_UPLOAD_FOLDERS): those folders. POST /user/upload (UPLOAD, a
 * multipart form: the file under files[], the comment; name, folder_id, url, tags, duration and
 * difficulty in the query): the file is stored under /static/uploads/ and becomes a published
 * document of the folder, authored by the signed user; a document without a name or out of those
 * folders is refused. GET /user/contents?drafts= (GET_DRAFTS / GET_PUBLICATIONS): the user's
 * documents not yet published or published, with their author and sizes. DELETE /world/{token}/document/{id} (DELETE_DOCUMENT):
 * the author removes his document with its marks. POST /document/external and PUT
 * /document/external/{id} (CREATE_ / EDIT_CONTENT_EXTERNAL): a link document added to an upload
 * folder, or edited by its author. GET /external_assets/random?keyword&page (the stock catalogue
 * of uploads.assets, searched in their descriptions) and POST /external_assets/upload
 * (UPLOAD_EXTERNAL_ASSET: the chosen photo copied into the world's storage). GET
 * /content_external/providers (GET_CONTENT_EXTERNAL_PROVIDERS): the sites of the pages the world
 * reads links from (uploads.pages), by host; GET /content_external?url (GET_CONTENT_EXTERNAL): what
 * it reads from such a page (title, description, image, icon); another link is not read. POST
 * /document/{id}/upload: a task's delivery (files and comment), which completes the task. POST
 * /document/{id}/task/done (TASK_DONE): a task that needs no file, slid done, completed by the user.
 * POST /document/{id}/comments (SEND_COMMENT, its comment): the user's comment on a task, kept
 * under the documentation's "commented" as a delivery's comment is; the task is then served commented.
 */
public final class UploadsApi implements Api.Area {

    private static final Pattern DELETE = Pattern.compile(Api.API + "/world/([^/]+)/document/(\\d+)");
    static final int ASSET_PAGE = 20;
    private static final Pattern TASK_UPLOAD = Pattern.compile(Api.API + "/document/(\\d+)/upload");
    private static final Pattern TASK_DONE = Pattern.compile(Api.API + "/document/(\\d+)/task/done");
    private static final Pattern TASK_COMMENT = Pattern.compile(Api.API + "/document/(\\d+)/comments");
    private static final Pattern EXTERNAL = Pattern.compile(Api.API + "/document/external/(\\d+)");
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final State state;
    private final Api api;
    private final Map<String, Object> documentation;
    private final Map<String, Object> uploads;

    UploadsApi(State state, Api api) {
        this.state = state;
        this.api = api;
        this.documentation = State.map(state.root, "documentation");
        this.uploads = State.map(state.root, "uploads");
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        boolean get = "GET".equals(call.method);
        if (get && call.path.equals(Api.API + "/user/upload_folders")) {
            return signed(call) == null ? unsigned() : folders();
        }
        if ("POST".equals(call.method) && call.path.equals(Api.API + "/user/upload")) {
            return upload(call);
        }
        if (get && call.path.equals(Api.API + "/user/contents")) {
            return contents(call);
        }
        if ("POST".equals(call.method) && call.path.equals(Api.API + "/document/external")) {
            return external(call, 0);
        }
        Matcher edit = EXTERNAL.matcher(call.path);
        if ("PUT".equals(call.method) && edit.matches()) {
            return external(call, Long.parseLong(edit.group(1)));
        }
        if (get && call.path.equals(Api.API + "/external_assets/random")) {
            return signed(call) == null ? unsigned() : assets(call);
        }
        if ("POST".equals(call.method) && call.path.equals(Api.API + "/external_assets/upload")) {
            return signed(call) == null ? unsigned() : takeAsset(call);
        }
        if (get && call.path.equals(Api.API + "/content_external/providers")) {
            return signed(call) == null ? unsigned() : providers();
        }
        if (get && call.path.equals(Api.API + "/content_external")) {
            return signed(call) == null ? unsigned() : readLink(call);
        }
        Matcher task = TASK_UPLOAD.matcher(call.path);
        if ("POST".equals(call.method) && task.matches()) {
            return deliver(call, Long.parseLong(task.group(1)));
        }
        Matcher done = TASK_DONE.matcher(call.path);
        if ("POST".equals(call.method) && done.matches()) {
            return done(call, Long.parseLong(done.group(1)));
        }
        Matcher comment = TASK_COMMENT.matcher(call.path);
        if ("POST".equals(call.method) && comment.matches()) {
            return commented(call, Long.parseLong(comment.group(1)));
        }
        Matcher delete = DELETE.matcher(call.path);
        if ("DELETE".equals(call.method) && delete.matches()) {
            return delete(call, delete.group(1), Long.parseLong(delete.group(2)));
        }
        return null;
    }

    private Map<String, Object> signed(Backend.Call call) {
        return api.signedUser(call, Api.wsse(call));
    }

    private static Backend.Answer unsigned() throws JSONException {
        return Api.refused(401, "The request is not signed by a user.");
    }

    private Backend.Answer folders() throws JSONException {
        JSONArray folders = new JSONArray();
        for (Map<String, Object> folder : State.list(documentation, "folders")) {
            if (uploadFolder(State.number(folder, "id"))) {
                folders.put(State.toJson(folder));
            }
        }
        JSONObject result = new JSONObject();
        result.put("folders", folders);
        return Api.ok(result);
    }

    private boolean uploadFolder(long id) {
        for (Object folder : (List<?>) uploads.get("folders")) {
            if (((Number) folder).longValue() == id) {
                return true;
            }
        }
        return false;
    }

    private synchronized Backend.Answer upload(Backend.Call call) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null) {
            return unsigned();
        }
        String name = call.query.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            return Api.refused(400, "A document needs a name.");
        }
        long folderId = Long.parseLong(call.query.getOrDefault("folder_id", "0"));
        if (!uploadFolder(folderId)) {
            return Api.refused(403, "Documents cannot be uploaded to folder " + folderId + ".");
        }
        long id = State.number(uploads, "next_id");
        uploads.put("next_id", id + 1);
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("id", id);
        document.put("folder_id", folderId);
        document.put("name", name);
        document.put("type", "URL");
        document.put("url", call.query.getOrDefault("url", ""));
        document.put("icon", "/static/icons/logo.png");
        for (String[] field : new String[][]{{"tags", "tags"}, {"duration", "duration"}, {"difficulty", "difficulty"}}) {
            document.put(field[1], call.query.getOrDefault(field[0], ""));
        }
        document.put("author_id", State.number(user, "id"));
        document.put("is_published", true);
        parts(call, document);
        State.list(documentation, "documents").add(document);
        JSONObject result = (JSONObject) State.toJson(document);
        result.put("url", Api.url(call, State.string(document, "url")));
        // The reply's type is the chat's attachment type: 1 image, 2 audio or video, 3 PDF, 4 another.
        String type = State.string(document, "type");
        result.put("type", type.equals("IMAGE") ? 1 : type.matches("VIDEO|AUDIO") ? 2 : type.equals("PDF") ? 3 : 4);
        // The chat's bubble shows the icon: a picture is its own, on this server's address as the url.
        result.put("icon", Api.url(call, State.string(document, type.equals("IMAGE") ? "url" : "icon")));
        result.put("doctype_icon", Api.url(call, State.string(document, "icon")));
        result.put("awarded_points", State.number(uploads, "awarded_points"));
        return Api.ok(result);
    }

    /** Reads the form's parts: the comment becomes the description, a file is stored and typed by its name. */
    private void parts(Backend.Call call, Map<String, Object> document) {
        String type = String.valueOf(call.headers.getOrDefault("Content-Type", List.of("")).get(0));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher header = PART.matcher(split < 0 ? "" : part.substring(0, split));
            if (!header.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (header.group(2) == null) {
                document.put("description", new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            String file = header.group(2);
            String path = "/static/uploads/" + document.get("id") + "/" + file;
            ((Map<String, Object>) state.root.computeIfAbsent("files", k -> new LinkedHashMap<String, Object>()))
                    .put(path, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
            document.put("url", path);
            document.put("file_size", content.length());
            document.put("type", typeOf(file.toLowerCase()));
        }
    }

    private static String typeOf(String file) {
        if (file.matches(".*\\.(jpe?g|png|gif|webp)")) {
            return "IMAGE";
        }
        if (file.matches(".*\\.(mp4|mov|3gp|webm)")) {
            return "VIDEO";
        }
        if (file.matches(".*\\.(mp3|m4a|ogg|wav)")) {
            return "AUDIO";
        }
        return file.endsWith(".pdf") ? "PDF" : "DOC";
    }

    /**
     * A new external-content link of an upload folder (id 0), or the author's edit of his document:
     * its title, description, link and publication.
     */
    private synchronized Backend.Answer external(Backend.Call call, long id) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null) {
            return unsigned();
        }
        String title = call.body.optString("title", "").trim();
        if (title.isEmpty()) {
            return Api.refused(400, "A document needs a name.");
        }
        Map<String, Object> document = null;
        for (Map<String, Object> each : State.list(documentation, "documents")) {
            if (id != 0 && State.number(each, "id") == id) {
                document = each;
            }
        }
        if (id == 0) {
            long folderId = call.body.optLong("folder_id");
            if (!uploadFolder(folderId)) {
                return Api.refused(403, "Documents cannot be added to folder " + folderId + ".");
            }
            document = new LinkedHashMap<>();
            document.put("id", State.number(uploads, "next_id"));
            uploads.put("next_id", State.number(uploads, "next_id") + 1);
            document.put("folder_id", folderId);
            document.put("type", "URL");
            document.put("icon", "/static/icons/logo.png");
            document.put("author_id", State.number(user, "id"));
            State.list(documentation, "documents").add(document);
        } else if (document == null) {
            return Api.refused(404, "There is no document " + id + ".");
        } else if (document.get("author_id") == null || State.number(document, "author_id") != State.number(user, "id")) {
            return Api.refused(403, "Only its author edits a document.");
        }
        document.put("name", title);
        document.put("description", call.body.optString("description", ""));
        if (!call.body.optString("url", "").isEmpty()) {
            document.put("url", call.body.optString("url"));
        }
        document.put("is_published", call.body.optBoolean("is_published"));
        for (String icon : new String[]{"icon", "icon_url"}) {
            if (!call.body.optString(icon, "").isEmpty()) {
                document.put("icon", call.body.optString(icon).replaceFirst("^https?://[^/]+", ""));
            }
        }
        return Api.ok((JSONObject) State.toJson(document));
    }

    /**
     * A task's delivery (UPLOAD of UploadFileFragment): its files and comment are kept under the
     * documentation's "deliveries" and the task is completed by the user.
     */
    private synchronized Backend.Answer deliver(Backend.Call call, long documentId) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null) {
            return unsigned();
        }
        Map<String, Object> delivery = new LinkedHashMap<>();
        delivery.put("id", documentId);
        parts(call, delivery);
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("user_id", State.number(user, "id"));
        kept.put("document_id", documentId);
        kept.put("comment", delivery.get("description"));
        kept.put("file", delivery.get("url"));
        State.list(documentation, "deliveries").add(kept);
        complete(State.number(user, "id"), documentId);
        if (!Objects.toString(delivery.get("description"), "").isEmpty()) {
            comment(State.number(user, "id"), documentId, State.string(delivery, "description"));
        }
        JSONObject result = new JSONObject();
        result.put("text", delivery.get("description"));
        return Api.ok(result);
    }

    /** A task done with no file (TASK_DONE of SwipeButton): the task is completed by the user, once. */
    private synchronized Backend.Answer done(Backend.Call call, long documentId) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null) {
            return unsigned();
        }
        if (!api.documents.marked("completed", State.number(user, "id"), documentId)) {
            complete(State.number(user, "id"), documentId);
        }
        return Api.ok(new JSONObject());
    }

    /** Marks the task completed by the user, now. */
    private void complete(long userId, long documentId) {
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("user_id", userId);
        done.put("document_id", documentId);
        done.put("date", System.currentTimeMillis() / 1000);
        State.list(documentation, "completed").add(done);
    }

    /** A task's comment (SEND_COMMENT of the task's comment dialogs), kept for the user. */
    private Backend.Answer commented(Backend.Call call, long documentId) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null) {
            return unsigned();
        }
        comment(State.number(user, "id"), documentId, call.body.optString("comment"));
        return Api.ok(new JSONObject());
    }

    /** Keeps the user's comment on the task, which marks it commented. */
    private synchronized void comment(long userId, long documentId, String text) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("user_id", userId);
        comment.put("document_id", documentId);
        comment.put("comment", text);
        comment.put("date", System.currentTimeMillis() / 1000);
        State.list(documentation, "commented").add(comment);
    }

    /** A page (ASSET_PAGE photos) of the stock catalogue whose descriptions hold the keyword. */
    private Backend.Answer assets(Backend.Call call) throws JSONException {
        String keyword = call.query.getOrDefault("keyword", "").toLowerCase();
        int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> asset : State.list(uploads, "assets")) {
            if (State.string(asset, "description").contains(keyword)) {
                found.add(asset);
            }
        }
        JSONArray photos = new JSONArray();
        for (Map<String, Object> asset : found.subList(Math.min(found.size(), page * ASSET_PAGE), Math.min(found.size(), (page + 1) * ASSET_PAGE))) {
            JSONObject photo = (JSONObject) State.toJson(asset);
            photo.put("url_regular", Api.url(call, State.string(asset, "url_regular")));
            photo.put("author_page", Api.url(call, State.string(asset, "author_page")));
            photos.put(photo);
        }
        JSONObject result = new JSONObject();
        result.put("photos", photos);
        result.put("total", found.size());
        result.put("remaining", Math.max(0, found.size() - (page + 1) * ASSET_PAGE));
        return Api.ok(result);
    }

    /** Copies a catalogue photo into the world's storage and answers its new url. */
    private synchronized Backend.Answer takeAsset(Backend.Call call) throws JSONException {
        for (Map<String, Object> asset : State.list(uploads, "assets")) {
            if (State.string(asset, "id").equals(call.body.optString("external_asset_id"))) {
                Map<String, Object> files = State.map(state.root, "files");
                String path = "/static/assets/" + State.string(asset, "id") + "-" + files.size() + ".png";
                files.put(path, files.get(State.string(asset, "url_regular")));
                JSONObject result = new JSONObject();
                result.put("url", Api.url(call, path));
                return Api.ok(result);
            }
        }
        return Api.refused(404, "There is no photo " + call.body.optString("external_asset_id") + " in the catalogue.");
    }

    /** The hosts of the pages whose links the world reads, each once. */
    private synchronized Backend.Answer providers() throws JSONException {
        java.util.LinkedHashSet<String> hosts = new java.util.LinkedHashSet<>();
        for (Map<String, Object> page : State.list(uploads, "pages")) {
            hosts.add(java.net.URI.create(State.string(page, "url")).getHost());
        }
        JSONArray providers = new JSONArray();
        for (String host : hosts) {
            providers.put(new JSONObject().put("id", host));
        }
        JSONObject result = new JSONObject();
        result.put("providers", providers);
        return Api.ok(result);
    }

    /** What the world reads from a link of its pages: the page's title and description, image and icon. */
    private synchronized Backend.Answer readLink(Backend.Call call) throws JSONException {
        for (Map<String, Object> page : State.list(uploads, "pages")) {
            if (State.string(page, "url").equals(call.query.get("url"))) {
                JSONObject meta = new JSONObject();
                meta.put("title", State.string(page, "title"));
                meta.put("description", State.string(page, "description"));
                JSONObject content = new JSONObject();
                content.put("url", State.string(page, "url"));
                content.put("meta", meta);
                content.put("thumbnail", Api.url(call, State.string(page, "image")));
                content.put("favicon", Api.url(call, State.string(page, "icon")));
                JSONObject result = new JSONObject();
                result.put("content_external", content);
                return Api.ok(result);
            }
        }
        return Api.refused(404, "The link " + call.query.get("url") + " could not be read.");
    }

    private synchronized Backend.Answer contents(Backend.Call call) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null) {
            return unsigned();
        }
        boolean drafts = Boolean.parseBoolean(call.query.get("drafts"));
        JSONArray documents = new JSONArray();
        for (Map<String, Object> document : State.list(documentation, "documents")) {
            if (document.get("author_id") != null && State.number(document, "author_id") == State.number(user, "id")
                    && Boolean.TRUE.equals(document.get("is_published")) != drafts) {
                JSONObject json = (JSONObject) State.toJson(document);
                json.put("icon", Api.url(call, State.string(document, "icon")));
                json.put("url", Api.url(call, State.string(document, "url")));
                json.put("html_description", State.string(document, "description"));
                json.put("author", DocumentsApi.author(call, state, document));
                json.put("size", DownloadsApi.size(state, State.string(document, "url")));
                json.put("icon_size", DownloadsApi.size(state, State.string(document, "icon")));
                documents.put(json);
            }
        }
        JSONObject result = new JSONObject();
        result.put("documents", documents);
        return Api.ok(result);
    }

    private synchronized Backend.Answer delete(Backend.Call call, String token, long id) throws JSONException {
        Map<String, Object> user = signed(call);
        if (user == null || state.world(token) == null) {
            return Api.refused(401, "The request is not signed by a user of this world.");
        }
        for (Iterator<Map<String, Object>> it = State.list(documentation, "documents").iterator(); it.hasNext(); ) {
            Map<String, Object> document = it.next();
            if (State.number(document, "id") != id) {
                continue;
            }
            if (document.get("author_id") == null || State.number(document, "author_id") != State.number(user, "id")) {
                return Api.refused(403, "Only its author deletes a document.");
            }
            it.remove();
            for (String marks : new String[]{"favourites", "likes", "completed", "seen", "shared"}) {
                State.list(documentation, marks).removeIf(mark -> State.number(mark, "document_id") == id);
            }
            return Api.ok(new JSONObject());
        }
        return Api.refused(404, "There is no document " + id + ".");
    }
}
