/*
 * Turns the first touch on an upload swipe button into a comment dialog. The uploadStarted flag
 * keeps later touches from opening it again, and no dialog opens once the button is marked
 * commented.
 */
package app.ui2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class UploadTouchListener implements View.OnTouchListener {
    public final SwipeButtonUploadFile button;

    public UploadTouchListener(SwipeButtonUploadFile button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stops the parent from intercepting later events, so a scrolling container does not take
        // over the swipe.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (!this.button.uploadStarted && !this.button.commented) {
            // The flag is set before the dialog is built, so further touches are ignored even if
            // showing the dialog throws.
            this.button.uploadStarted = true;

            FragmentManager fragmentManager;
            // The button lives either in a MenuActivity or in a TaskDetailActivity
            try {
                fragmentManager = ((MenuActivity)this.button.context).getSupportFragmentManager();
            } catch (Exception e) {
                // If the context is neither activity, this second cast throws ClassCastException
                // out of onTouch.
                fragmentManager = ((TaskDetailActivity)this.button.context).getSupportFragmentManager();
            }

            CommentTaskDialog commentTaskDialog = new CommentTaskDialog(this.button, null, this.button.document, this.button.context);
            Bundle arguments = new Bundle();
            arguments.putString("title", "Send comment");
            commentTaskDialog.setArguments(arguments);
            commentTaskDialog.show(fragmentManager, "fragment_send_comment");
        }
        // Every touch is reported as consumed, including ignored ones, so the view's own touch
        // handling never runs.
        return true;
    }
}
