/*
 * A multi-purpose click listener in which the action code picks a branch, and both target and
 * extra are cast to the types that branch needs. Action 0 starts a photo capture, action 1 toggles
 * a path's favourite icon, and any other code opens the document's coordinates in the maps app.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;

import androidx.camera.core.ImageCapture;

import com.zenmeren.wikiquiz.components.ActivityHolder;
import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.iseazy.capcalm.R;

import app.document.ui.DocumentViewHolder2;
import app.document.ui.PathViewHolder;

import app.model.AppSettings;
import app.model.Document;

import app.camera.CameraLauncher;

import java.io.File;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public ClickHandler(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        TakePictureActivity activity;
        switch (this.action) {
            case 0:
                activity = (TakePictureActivity)this.target;
                ImageCapture imageCapture = (ImageCapture)this.extra;
                // Every capture targets the same fixed name in the picture directory. The file is
                // kept on the activity so ActionClickListener action 0 can return its name.
                activity.photoFile = new File(activity.getPictureDirectory(), "imageTask.jpg");
                ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions(activity.photoFile);
                // The capture runs asynchronously on the activity's executor and reports through
                // an ActivityHolder wrapping the activity, so onClick returns before the photo is
                // saved.
                imageCapture.takePicture(outputOptions, activity.executor, new ActivityHolder(activity));
                break;
            case 1:
                PathViewHolder holder = (PathViewHolder)this.target;
                Document course = (Document)this.extra;
                String currentLang = holder.progress.getIdentifier();
                CameraLauncher.toggle(3, holder.context, currentLang);
                // Unlike ActionClickListener's default branch, the locked state is read from the
                // Document passed as extra, not from the holder.
                if (course.getLocked()) {
                    holder.favIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                    holder.favIcon.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getMainColor(), PorterDuff.Mode.SRC_IN));
                } else {
                    holder.favIcon.setImageResource(R.drawable.ic_favourite_32);
                    holder.favIcon.setColorFilter((ColorFilter)null);
                }

                holder.favIcon.performHapticFeedback(16, 2);
                break;
            default:
                DocumentViewHolder2 documentHolder = (DocumentViewHolder2) this.target;
                Context context = (Context) this.extra;
                // Both coordinates must be Double or null; a null is concatenated as the text
                // null.
                Double latitude = (Double) documentHolder.document.getLatitude();
                Double lng = (Double) documentHolder.document.values.get(documentHolder.document.columns.longitude);
                // For latitude 40.4, longitude -3.7 and title A B, the URL ends q=loc:40.4,-3.7
                // (A%20B), because Uri.encode escapes the space.
                String url = "http://maps.google.com/maps?q=loc:" + latitude + "," + lng + " (" + Uri.encode(documentHolder.document.getTitle()) + ")";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // setClassName pins the intent to the maps activity, so startActivity throws
                // ActivityNotFoundException when that activity is not installed.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(intent);
        }

    }
}
