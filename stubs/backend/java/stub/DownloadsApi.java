package stub;

import java.util.Base64;
import java.util.Map;

/**
 * The offline downloads' part: the files of data.json's "files" key (paths to their bytes in
 * Base64), which Api already sends for a GET. HEAD of such a path answers with the length a GET
 * would send (Backend sends the head alone), which the app's downloader asks before it downloads.
 * A document's size and its icon's size are the lengths of the files its url and icon name; a link's
 * (URL) size is 0, as the app takes a web page to be online only.
 */
public final class DownloadsApi implements Api.Area {

    private final State state;

    DownloadsApi(State state, Api api) {
        this.state = state;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) {
        byte[] bytes = bytes(state, call.path);
        if ("HEAD".equals(call.method) && bytes != null) {
            return new Backend.Answer(200, bytes, "application/octet-stream");
        }
        return null;
    }

    /** The served file's bytes at the path (or absolute URL of this server), or null. */
    static byte[] bytes(State state, String path) {
        Object file = path == null ? null : State.map(state.root, "files").get(path.replaceFirst("^https://[^/]+", ""));
        return file == null ? null : Base64.getDecoder().decode(file.toString());
    }

    /** The length of the served file at the path, 0 when none is served there. */
    static long size(State state, String path) {
        byte[] bytes = bytes(state, path);
        return bytes == null ? 0 : bytes.length;
    }
}
