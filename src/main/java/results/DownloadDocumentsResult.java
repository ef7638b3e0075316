package results;

import app.network.ServiceResult;

/**
 * Reply of the documents-structure request made before a full download.
 */
public class DownloadDocumentsResult extends ServiceResult {
}
