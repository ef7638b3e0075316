package app.documents;

import app.detail.DocumentDetailView;
import app.docs.dialog.DialogFactory;
import app.model.ContentItem;
import types.DocumentType;
import app.ui.BaseQuizFragment;

/**
 * Shows the path dialog on the target fragment. kind selects the class: 0 feed, 1 page, anything
 * else DocumentFragment. A mismatched target makes the cast throw.
 */
public final class PathShowDialogTask implements Runnable {
	public final int kind;
	public final BaseQuizFragment target;
	public final ContentItem item;
	public final long delay;

	public PathShowDialogTask(BaseQuizFragment target, ContentItem item, long delay, int kind) {
		this.kind = kind;
		this.target = target;
		this.item = item;
		this.delay = delay;
	}

	@Override
	public void run() {
		DocumentType realType = DocumentType.PATH;
		// Path items are skipped, as is anything within 500 ms of the last viewer interaction.
        switch(kind) {
            case 0: {
				DocumentFeedFragment fragment = (DocumentFeedFragment) target;
				// A zero or negative delay also shows nothing. For example, with the last
				// interaction at 10000 ms, the dialog appears only once the clock passes 10500 ms.
				if (!item.getType().equals(realType) && DocumentDetailView.lastInteractionTime + 500L < System.currentTimeMillis() && delay > 0L) {
					(fragment.pathDialog = DialogFactory.create(fragment.getContext(), delay)).show();
				}
                break;
            }
            case 1: {
				DocumentPageFragment fragment = (DocumentPageFragment) target;
				if (!item.getType().equals(realType) && DocumentDetailView.lastInteractionTime + 500L < System.currentTimeMillis() && delay > 0L) {
					(fragment.pathDialog = DialogFactory.create(fragment.getContext(), delay)).show();
				}
                break;
            }
            default: {
				DocumentFragment instance = (DocumentFragment) target;
				if (!item.getType().equals(realType) && DocumentDetailView.lastInteractionTime + 500L < System.currentTimeMillis() && delay > 0L) {
					(instance.pathDialog = DialogFactory.create(instance.getContext(), delay)).show();
				}
                break;
            }
        }
	}
}
