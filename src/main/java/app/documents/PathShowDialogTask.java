package app.documents;

import app.detail.DocumentDetailView;
import app.docs.dialog.DialogFactory;
import app.model.ContentItem;
import types.DocumentType;
import app.ui.tasks.BaseFragment;

/**
 * Shows the path dialog on the target fragment. kind selects the class: 1 page, anything
 * else DocumentFragment. A mismatched target makes the cast throw.
 */
public final class PathShowDialogTask implements Runnable {
	public final int kind;
	public final BaseFragment target;
	public final ContentItem item;
	public final long delay;

	public PathShowDialogTask(BaseFragment target, ContentItem item, long delay, int kind) {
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
            case 1: {
				DocumentFragment3 fragment = (DocumentFragment3) target;
				if (!item.getType().equals(realType) && DocumentDetailView.lastInteractionTime + 500L < System.currentTimeMillis() && delay > 0L) {
					(fragment.pathDialog = DialogFactory.create(fragment.getContext(), delay)).show();
				}
                break;
            }
            default: {
				DocumentFragment instance = (DocumentFragment) target;
				if (!item.getType().equals(realType) && DocumentDetailView.lastInteractionTime + 500L < System.currentTimeMillis() && delay > 0L) {
					(instance.dialog = DialogFactory.create(instance.getContext(), delay)).show();
				}
                break;
            }
        }
	}
}
