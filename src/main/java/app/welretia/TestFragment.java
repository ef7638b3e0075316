package app.welretia;

import androidx.fragment.app.Fragment;

import app.network.ServerUrls;

/**
 * Screen of a test's charts. buildUrl gives the address of a chart page of the web app.
 */
public class TestFragment extends Fragment {

    /**
     * The chart page of the given scope ("document" with documentId), opened with the user's token
     * chartId. The optional filters are left out when null. The result always has a query, so more
     * parameters can be joined with '&amp;'.
     */
    public static String buildUrl(String scope, String worldId, String groupId, String dateFrom,
                                  String dateTo, String userId, String chartId, Long documentId) {
        StringBuilder url = new StringBuilder(ServerUrls.rootUrl)
                .append("/charts/").append(chartId)
                .append("?scope=").append(scope);
        appendParam(url, "document_id", documentId == null ? null : String.valueOf(documentId));
        appendParam(url, "world_id", worldId);
        appendParam(url, "user_id", userId);
        appendParam(url, "group_id", groupId);
        appendParam(url, "date_from", dateFrom);
        appendParam(url, "date_to", dateTo);
        return url.toString();
    }

    private static void appendParam(StringBuilder url, String name, String value) {
        if (value != null) {
            url.append('&').append(name).append('=').append(value);
        }
    }
}
