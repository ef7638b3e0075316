/*
 * Receives a request's parsed response, or notice that it was cancelled, retried or finished.
 */
package app.view;

import app.network.ResponseParser;
import app.network.ServiceRequest;

public interface ResponseCallbacks {

    void onResponse(ServiceRequest request, ResponseParser response);

    void onCancel();

    void onRetry();

    void onFinish();
}
