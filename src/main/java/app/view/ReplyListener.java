/*
 * Delivers reply text together with the content item it belongs to.
 */
package app.view;

import app.model.ContentItem;

public interface ReplyListener {
  void onReply(ContentItem item, String reply);
}
