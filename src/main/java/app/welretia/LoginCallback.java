package app.welretia;

import app.network.ResponseParser;
import app.network.ServiceRequest;

/**
 * A document screen that runs requests for its parts and counts the document as viewed.
 */
public interface LoginCallback {

    void executeRequest(ServiceRequest request, ResponseParser response);

    void trackDocumentView();
}
