/*
 * Click handler created for each notification row. It reports the first open to the adapter's
 * context, marks the item read and redraws that row. For a publication link, it then opens the
 * publication from the repository cache, or fetches it with the adapter passed along.
 */
package links;

import android.view.View;

import com.zenmeren.wikiquiz.lists.NotificationsAdapter;

import app.core.ShortcutTypes;
import app.documents.DocumentRepository;
import app.model.ContentItem;
import model.InternalLink;
import notifications.NotificationItem;

/**
 * Opens the internal link of a notification: the notification is marked read the first time,
 * and a link to a publication (target kind 3) opens that publication.
 */
public final class InternalLinkClickListener implements View.OnClickListener {
    public final NotificationsAdapter adapter;
    public final NotificationItem item;
    public final int position;
    public final InternalLink link;

    public InternalLinkClickListener(NotificationsAdapter adapter, NotificationItem item, int position, InternalLink link) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // Only an unread item is reported, so onItemOpened runs once per notification.
        // adapter.context must implement OnItemOpenListener or the cast throws.
        if (!item.read) {
            ((NotificationsAdapter.OnItemOpenListener) adapter.context).onItemOpened(item.id);
        }
        item.read = true;
        // position is the row index captured when the listener was built, and that row is redrawn
        // to show it as read.
        adapter.notifyItemChanged(position);
        if (ShortcutTypes.isType(link.getTargetType(), 3)) {
            // The target id must be numeric; otherwise Long.parseLong throws
            // NumberFormatException.
            long publicationId = Long.parseLong(link.getTargetId());
            ContentItem publication = DocumentRepository.getInstance().getTest(publicationId);
            if (publication != null) {
                adapter.openPublication(publication, null);
            } else {
                // When the publication is not cached, these adapter fields are cleared before the
                // fetch is started with the adapter passed in.
                adapter.waitingForPublication = false;
                adapter.origin = null;
                DocumentRepository.getInstance().fetchDocumentation(publicationId, adapter);
            }
        }
    }
}
