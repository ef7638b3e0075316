/*
 * Opens the bound document's link with an ACTION_VIEW intent, reading the link at click time so it
 * follows the holder's latest bind.
 */
package app.document.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LinkOpenClickListener implements View.OnClickListener {
    public final DocumentViewHolder2 holder;
    public final Context context;

    public LinkOpenClickListener(DocumentViewHolder2 v, Context context) {
        this.holder = v;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        DocumentViewHolder2 this_ = this.holder;
        String url = this_.document.getLink();
        url = (!url.startsWith("http://") && !url.startsWith("https://")) ? "http://".concat(url) : url;
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse(url));
        this.context.startActivity(i);
    }
}
