/*
 * Hooks a screen into a request's progress: start, end, parsed response, document-link update and
 * retry.
 */
package app.view;

import app.model.DocumentLinkInfo;
import app.network.ResponseParser;
import app.network.ServiceRequest;

public interface LoadCallbacks {

  void onStartLoading();

  void onFinishLoading();

  void onLoad(ServiceRequest request, ResponseParser response);

  void onUpdate(DocumentLinkInfo result);

  void onRetry();

}
