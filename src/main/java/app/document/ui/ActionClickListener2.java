/*
 * Handles a click in one of two ways, fixed by kind. Kinds 0 and 1 read target as a Long id, pass
 * it to DocumentBase.deleteFlags and then back out of the hosting Activity. Any other kind reads
 * target as a DocumentViewHolder2 and sends its document to the calendar as a new event.
 */
package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import app.model.DocumentBase;
import app.model.UserSession;

public final class ActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final Context context;
    public final int kind;

    public ActionClickListener2(Object target, Context context, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                UserSession.getInstance();
                // This call runs before onBackPressed, and context must be an Activity for the
                // cast that follows.
                DocumentBase.deleteFlags((Long) target, false, false);
                ((Activity) context).onBackPressed();
                break;
            }
            case 1: {
                UserSession.getInstance();
                DocumentBase.deleteFlags((Long) target, false, false);
                ((Activity) context).onBackPressed();
                break;
            }
            default: {
                DocumentViewHolder2 details = (DocumentViewHolder2) target;
                // Opens the calendar app with a one-hour event prefilled
                Intent intent = new Intent("android.intent.action.INSERT")
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra("title", details.document.getTitle())
                        .putExtra("description", details.document.getDescription())
                        .putExtra("beginTime", details.document.getReleaseDate().getTime())
                        .putExtra("endTime", details.document.getReleaseDate().getTime() + 3600000L);
                // An empty location is skipped, so getLocation must not return null.
                if (!details.document.getLocation().isEmpty()) {
                    intent.putExtra("eventLocation", details.document.getLocation());
                }
                // Any exception from startActivity, such as no app handling the intent, is caught
                // and dropped, so the click then does nothing.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }
}
