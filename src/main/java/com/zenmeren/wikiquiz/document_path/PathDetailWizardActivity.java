/*
 * Shows one step of a path in a window sized to part of the screen. Its left and right arrows
 * relaunch this activity for the neighbouring item and finish the current one, passing along the
 * step number and the bottom-sheet state. The path itself is shared through the static
 * currentPath, which this class reads but never assigns. Neighbour lookup and the subscribed and
 * enabled updates all work on the first section's items, matched by folder id. onLayoutReady
 * either wires the access button to open the step's document or makes it show a BlockedDialog, and
 * every onResume reloads the step by pathItemId.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.detail.DocumentActivity;

import app.documents.DocumentNavigator;

import app.dialogs.BlockedDialog;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ScreenUtils;
import app.welretia.TranslatedStrings;

import app.model.CourseUnit;
import app.model.ContentItem;
import app.model.Document;

import app.request.ImageLoader;

import app.text.StringUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.capcalm.R;

public class PathDetailWizardActivity extends DocumentActivity {

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_path_wizard;
    }

    @Override
    public final View getTopBarView() {
        return null;
    }

    @Override
    public final app.model.CourseUnit getPathDocument() {
        return PathDetailWizardActivity.currentPath;
    }

    /**
     * Static, so every step launched in turn reads the same path object; it has to be set before
     * this activity binds its navigation.
     */
    public static CourseUnit currentPath;
    public int contentNumber;
    public int totalContents;

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_path_wizard;
    }

    /**
     * PATH_ITEM_ID is the document's externalId, or null when no document is given. BS_STATE
     * carries the current sheet state so the next step opens its sheet the same way.
     */
    public static void launch(@NonNull DocumentActivity openingActivity, @Nullable ContentItem document, int contentNumber, int totalContents, int bottomSheetState) {
        Intent intent = new Intent(openingActivity, PathDetailWizardActivity.class);
        intent.putExtra("DOCUMENT", document);
        intent.putExtra("PATH_ITEM_ID", document != null ? document.externalId : null);
        intent.putExtra("NUMBER_CONTENT", contentNumber);
        intent.putExtra("TOTAL_CONTENTS", totalContents);
        intent.putExtra("BS_STATE", bottomSheetState);
        // The step is shown in the visual mode of the screen it is opened from.
        intent.putExtra("VISUAL_MODE", openingActivity.visualMode);
        // and in its folder, which the sheet attaches to the step (a null one clears its oid).
        intent.putExtra("FOLDER", openingActivity.folder);

        openingActivity.startActivity(intent);
    }

    public TextView blockedText;

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        ImageView wizard_background = findViewById(R.id.iv_background);
        TextView wizard_title = findViewById(R.id.tv_wizard_title);
        TextView wizard_description = findViewById(R.id.tv_subtitle);
        TextView indicator1 = findViewById(R.id.tv_indicator1);
        TextView indicator3 = findViewById(R.id.tv_indicator3);
        TextView indicator2 = findViewById(R.id.tv_indicator2);
        blockedText = findViewById(R.id.tv_blocked);
        // The step counter reads contentNumber over totalContents; for the third of seven items
        // these show 3 and 7. Only the typeface of the middle indicator is set here.
        indicator1.setText(Integer.toString(contentNumber));
        indicator1.setTypeface(FontManager.getInstance().getBold());
        indicator2.setTypeface(FontManager.getInstance().getBold());
        indicator3.setTypeface(FontManager.getInstance().getBold());
        indicator3.setText(Integer.toString(totalContents));
        blockedText.setTypeface(FontManager.getInstance().getBold());
        wizard_title.setText(document.getName());
        // A null or empty description becomes an empty string, and the view is then hidden.
        wizard_description.setText(StringUtils.isEmpty(document.getHtmlDescription()) ? "" : document.getHtmlDescription());
        wizard_description.setVisibility(wizard_description.getText().length() > 0 ? View.VISIBLE : View.GONE);

        blockedText.setText(TranslatedStrings.getTranslatedString(R.string.TR_BLOQUEADO));

        //icono y duración
        View containerView = findViewById(R.id.container_background);
        View infoButton = containerView.findViewById(R.id.info_button);
        ImageView itemDocumentIcon = infoButton.findViewById(R.id.img_item_document_icon_type);

        // The image loads and the duration are skipped when the activity is already finishing. The
        // icon is loaded from getOwner() and the background from getCode().
        if (!isFinishing()) {
            ImageLoader.with(this)
                    .load(document.getOwner())
                    .build()
                    .into(itemDocumentIcon);

            TextView itemTvDuration = infoButton.findViewById(R.id.tv_item_document_duration);
            itemTvDuration.setText(document.getDurationText());
            // The duration view is hidden when the duration text is empty.
            itemTvDuration.setVisibility(document.getDurationText().length()>0? View.VISIBLE:View.GONE);

            ImageLoader.with(this).load(document.getCode()).build().into(wizard_background);
        }

    }

    /**
     * Reload events are ignored here; the step is refreshed in onResume and onDocumentProgress.
     */
    @Override
    public final void onDocumentReloaded() {
    }

    @Override
    public final void readIntentExtras () {
        super.readIntentExtras();
        // Both counters default to 0 when the extra is absent.
        contentNumber = getIntent().getIntExtra("NUMBER_CONTENT", 0);
        totalContents = getIntent().getIntExtra("TOTAL_CONTENTS", 0);
    }

    @Override
    public final void bindNavigation(ContentItem currentDocument, @Nullable ContentItem nextDocument, @Nullable ContentItem previousDocument) {
        // If either neighbour is missing, the first section is scanned for the item that shares
        // this document's folder id, and the items on each side of it are used. This overwrites
        // even a neighbour that was passed in, and if several items match, the last match wins.
        // With items A, B, C and a match at B, previous becomes A and next becomes C. A match at A
        // sets only next.
        if ((nextDocument == null)||(previousDocument == null)){
            for (int i = 0; i<currentPath.sections.get(0).getItems().size(); i++){
                if (((ContentItem) currentPath.sections.get(0).getItems().get(i)).getFolderId().equals(document.getFolderId())){
                    if (i>0){previousDocument = (ContentItem) currentPath.sections.get(0).getItems().get(i-1);}
                    if (i<currentPath.sections.get(0).getItems().size()-1) {nextDocument = (ContentItem) currentPath.sections.get(0).getItems().get(i+1);}
                }
            }
        }
        ImageView mLeftButton = findViewById(R.id.dashboard_wizard_left);
        // Copied into a local so the lambda can capture it.
        ContentItem previousItem = previousDocument;
        // The window finishes even when there is no previous item, so on the first step the left
        // arrow simply closes it; this is why the arrow is always shown.
        mLeftButton.setOnClickListener(view -> {
            if (previousItem != null) {
                launch(this, previousItem, contentNumber - 1, totalContents, bottomSheet.bottomSheet.sheetBehavior.getState());
            }
            finish();
            overridePendingTransition(com.iseazy.capcalm.R.anim.enter_from_left, R.anim.exit_to_right);
        });
        mLeftButton.setVisibility(View.VISIBLE);


        ImageView mRightButton = findViewById(R.id.dashboard_wizard_right);
        // The blocked flag defaults to false if reading it throws. The lock icon and the
        // BlockedDialog on click both apply only when the item is blocked and the path's
        // navigationType is 2; otherwise the click moves to the next step.
        if (nextDocument != null) {
            boolean nextBlocked = false;
            try {
                nextBlocked = nextDocument.blocked;
            } catch (Exception ignored) {
            }
            if (nextBlocked && currentPath.navigationType == 2) {
                ImageLoader.with(this)
                        .load(R.drawable.ico_content_app_bloqued_black)
                        .build()
                        .into(mRightButton);
            }
            ContentItem nextItem = nextDocument;
            mRightButton.setOnClickListener(v -> {
                boolean itemBlocked = false;
                try {
                    itemBlocked = nextItem.blocked;
                } catch (Exception ignored) {
                }
                if (itemBlocked && currentPath.navigationType == 2){
                    new BlockedDialog(this, -1, null, false).show();
                } else {
                    launch(this, nextItem, contentNumber + 1, totalContents, bottomSheet.bottomSheet.sheetBehavior.getState());
                    finish();
                    overridePendingTransition(com.iseazy.capcalm.R.anim.enter_from_right, R.anim.exit_to_left);
                }
            });
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the arrow keeps its space in the layout.
            mRightButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onLayoutReady() {
        // If reading the flag throws, the step is treated as not blocked.
        boolean isBlocked = false;
        try {
            isBlocked = document.blocked;
        } catch (Exception e) {

        }
        if (!isBlocked) {
            findViewById(R.id.iv_wizard_blocked).setVisibility(View.GONE);
            blockedText.setTextColor(appSettings.getAccentColor());
            blockedText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDER));
            ViewGroup.LayoutParams params = blockedText.getLayoutParams();
            // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the access label stretches
            // into a full-width button.
            params.width=-1;
            blockedText.setLayoutParams(params);
            //change the style
            blockedText.setBackground(DrawableFactory.createBackground(appSettings.getBackgroundColor(), 0, 300));
            //Add click
            blockedText.setOnClickListener(v -> {
                // Before the document opens, the sheet state is set to collapsed. The document
                // gets the path item id, hasKeepTheLoop and the first section's title. Afterwards
                // it is marked subscribed unless disabled, and every first-section item with the
                // same folder id is marked subscribed even when the document is disabled.
                bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
                // The step's item opens with the path's navigation, as the course's do.
                document.pathItemId = pathItemId;
                document.hasKeepTheLoop = true;
                document.sectionTitle = (String) currentPath.sections.get(0).getValue(currentPath.sections.get(0).columns.title);
                DocumentNavigator.openDocumentChecked(true, this, document, -1, -1, -1, false, null, false, false, false);

                //set subscribe
                if (!document.isDisabled()){
                    document.setSubscribed(true);
                }
                for (Document d : currentPath.sections.get(0).getItems()){
                    if (document.getFolderId().equals(d.getFolderId())){
                        d.setSubscribed(true);
                    }
                }
            });
        }
        else {
            // When the step is blocked, the label only shows the blocked dialog.
            blockedText.setOnClickListener(v -> {
                new BlockedDialog(this, -1, null, false).show();
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        v.getId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place while the base class creates the
        // activity.
        isPath = true;
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before content
        // is set, which is why this comes before super.onCreate.
        getDelegate().requestWindowFeature(1);

        super.onCreate(savedInstanceState);
        android.view.WindowManager.LayoutParams WMLP = PathDetailWizardActivity.this.getWindow().getAttributes();
        // The window takes 85% of the screen height and 90% of its width, offset by -90 on the y
        // axis. A 2000 by 1000 screen gives 1700 by 900.
        WMLP.height = ScreenUtils.getScreenHeight(this) * 85 / 100;
        WMLP.width = ScreenUtils.getScreenWidth(this) * 90 / 100;
        WMLP.y = -90;
        PathDetailWizardActivity.this.getWindow().setAttributes(WMLP);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the step by pathItemId each time the window comes back to the foreground, for
        // example after the opened document closes.
        loadDocumentById(pathItemId);
    }

    @Override
    public final void onDocumentProgress(ContentItem documentSelected, long navigationType) {
        // Enables the selected item and every first-section item that shares its folder id, then
        // reloads by this document's externalId rather than by pathItemId.
        documentSelected.setEnabled(true);
        //Set enabled the docs from the path
        for (Document d : currentPath.sections.get(0).getItems()){
            if (documentSelected.getFolderId().equals(d.getFolderId())){
                d.setEnabled(true);
            }
        }
        loadDocumentById(document.externalId);
    }
}
