/*
 * Carries a deferred UI action, chosen by an integer kind and applied to a target object when
 * run() executes. Each case casts target to the type it expects, then changes a sheet's state,
 * moves a swipe control to its finished look, marks the newest document fragment for a first run,
 * or starts login.
 */
package androidx.activity;

import android.content.Context;
import android.view.View;


import app.detail.DocInfoSheet;
import app.documents.DocFolderFragment;
import app.documents.DocManagerFragment2;
import app.documents.DocManagerFragment5;
import app.documents.DocumentFragment3;


import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.capcalm.R;

import app.text.StringUtils;

import bottomsheet.BottomSheetController;

import androidx.core.content.ContextCompat;


/**
 * Runnable whose action is picked by kind. target must be the type that case casts to, or run()
 * throws ClassCastException. A kind without a case does nothing.
 */
public final class m_2 implements Runnable {
    // Selects which action run() performs on target.
    public final int kind;
    /**
     * Object the selected case acts on; held as Object so one class serves every kind.
     */
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                BottomSheetController bottomSheetController = ((ChatActivity) this.target).uploadSheet;
                bottomSheetController.draggable = false;
                bottomSheetController.setState(1);
                return;
            }
            case 7: {
                SwipeButton swipeButton = (SwipeButton) this.target;
                // Snaps the thumb to the right end: x = track width minus thumb width minus
                // margin, e.g. 300 - 60 - 10 = 230.
                swipeButton.thumb.setX(swipeButton.background.getWidth() - swipeButton.thumb.getWidth() - SwipeButton.margin);
                View slider = swipeButton.thumb;
                Context context = swipeButton.context;
                slider.setBackground(ContextCompat.getDrawable(context, R.drawable.task_tick));
                swipeButton.background.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                // Swaps the idle label for the completed and comment labels; INVISIBLE keeps the
                // main label's space in the layout.
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                swipeButton.commentLabel.setVisibility(View.VISIBLE);
                return;
            }
            case 8: {
                SwipeButtonUploadFile swipeButton = (SwipeButtonUploadFile) this.target;
                // Same finishing sequence as kind 7 for the upload variant, using knob, container
                // and buttonMargin.
                swipeButton.knob.setX(swipeButton.container.getWidth() - swipeButton.knob.getWidth() - SwipeButtonUploadFile.buttonMargin);
                View slider = swipeButton.knob;
                Context context = swipeButton.context;
                slider.setBackground(ContextCompat.getDrawable(context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.idleText.setVisibility(View.INVISIBLE);
                swipeButton.completedText.setVisibility(View.VISIBLE);
                swipeButton.commentText.setVisibility(View.VISIBLE);
                return;
            }
            case 9: {
                DocManagerFragment2 docManagerFragment2 = (DocManagerFragment2) this.target;
                // The size check guards getFromEnd, which would call get(-1) on an empty list;
                // with items it picks the last, e.g. index 2 of 3.
                if (docManagerFragment2.attachedFragments.size() > 0) {
                    ((DocFolderFragment) n_2.getFromEnd(docManagerFragment2.attachedFragments, 1)).firstRun = true;
                    return;
                }
                return;
            }
            case 10: {
                DocManagerFragment5 docManagerFragment5 = (DocManagerFragment5) this.target;
                // Same as kind 9 for the shown DocumentFragment3 list; the last element must be of
                // that type or the cast fails.
                if (docManagerFragment5.shownFragments.size() > 0) {
                    ((DocumentFragment3) n_2.getFromEnd(docManagerFragment5.shownFragments, 1)).firstRun = true;
                    return;
                }
                return;
            }
            case 11:
                ((DocInfoSheet) this.target).sheetBehavior.setState(4);
                return;
            case 12: {
                RegistryActivity registryActivity = (RegistryActivity) this.target;
                // With a non-empty country the login name becomes country, underscore, username,
                // e.g. "ES" and "user1" give "ES_user1"; otherwise the bare username is sent.
                registryActivity.authenticateUser(StringUtils.isEmpty(registryActivity.selectedCountry) ? registryActivity.registryUsername : registryActivity.selectedCountry + '_' + registryActivity.registryUsername, registryActivity.registryPassword);
                return;
            }
        }
    }
}
