package core;

import java.util.ArrayList;

import app.documents.DocumentManagerFragment;
import app.model.ContentItem;

/**
 * Work posted by a fragment for its handler, chosen by kind. Kind 4: the documents a
 * DocumentManagerFragment searched for (argument) are shown on its top page.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public DispatchTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                DocumentManagerFragment fragment = (DocumentManagerFragment) target;
                if (fragment.stackedFragments.size() > 0)
                    fragment.stackedFragments.get(fragment.stackedFragments.size() - 1).showSearchResults((ArrayList<ContentItem>) argument);
                break;
            }
        }
    }
}
