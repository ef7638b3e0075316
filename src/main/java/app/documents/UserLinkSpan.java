/*
 * Clickable text span that opens the profile of the user whose id it holds, drawn in the given
 * color without an underline.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.welretia.Navigator;

public final class UserLinkSpan extends ClickableSpan {

    public final int color;
    public final Context context;
    public final String userId;

    public UserLinkSpan(int color, Context context, String userId) {
        this.color = color;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // userId must parse as a long and context must be an Activity, or the click throws.
        Navigator.openUserProfile((Activity) context, Long.valueOf(userId));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
