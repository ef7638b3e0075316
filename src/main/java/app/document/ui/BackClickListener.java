package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Back arrow of a folder header (kind 0): leaves the folder as the system back key does. The
 * context must be an Activity.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Long folderId;
    public final Context context;
    public final int kind;

    public BackClickListener(Long folderId, Context context, int kind) {
        this.folderId = folderId;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Activity) this.context).onBackPressed();
                break;
        }
    }
}
