package app.docs;

/**
 * Names of the local copies of downloaded files.
 */
public final class FileNameUtils {

    public static final String INDEX_FILE = "index.html";

    /**
     * The last segment of the URL's path, without its query: "https://h/a/b.pdf?x=1" gives
     * "b.pdf". Null gives "".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The folder a downloaded package unpacks into: its file name without the extension.
     */
    public static String getFolderName(String url) {
        String fileName = getFileName(url);
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The page a package opens with: the given one, or index.html when none is given.
     */
    public static String getIndexFileName(String indexFile) {
        return indexFile == null || indexFile.isEmpty() ? INDEX_FILE : indexFile;
    }
}
