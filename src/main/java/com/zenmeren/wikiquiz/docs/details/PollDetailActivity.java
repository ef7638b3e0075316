/*
 * Shows the completion screen for a poll: the document's image as background, a translated
 * "completed" label, the poll's own gratitude text, and a results button unless the poll's
 * feedback mode is "NO_FEEDBACK". readIntentExtras fills ownPoll from the intent, and
 * setupBackButton dereferences ownPoll, so the extra must have been read before the screen is set
 * up. A click on the results button opens the document through Navigator, with a unit folder id
 * taken from the exam result or, failing that, from its parent document. Most of the remaining
 * callbacks are empty or return null.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.detail.DocumentActivity;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.Document;
import app.model.ExamResult;
import app.model.WorldDetails;
import app.request.ImageLoader;
import app.request.ImageRequest;
import app.sync.RecordId;

import com.iseazy.capcalm.R;

public class PollDetailActivity extends DocumentActivity implements app.welretia.DetailCallbacks {
    
    public static final int DEFAULT_INDEX = 0;
    
    /**
     * Poll record from the "DOCUMENT_OWN_POLL" extra; its values map is read with schema keys for
     * the gratitude text and the feedback mode.
     */
    public WorldDetails ownPoll;
    
    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_poll_detail;
    }
    
    @Override
    public final int getBottomSheetId() {
        return R.id.activity_poll_detail;
    }
    
    @Override
    public final View getTopBarView() {
        return null;
    }
    
    @Override
    public final void setupBackButton() {
        super.setupBackButton();
    
        ImageView ivBg = findViewById(R.id.iv_bg);
    
        String imageUrl = document.getImageUrl();
        // The request is built, prepared, and only then bound to the background view.
        ImageRequest req = ImageLoader.with(this).load(imageUrl).build();
        req.prepare();
        req.into(ivBg);
    
        TextView tvResult = findViewById(R.id.tv_result);
        tvResult.setTypeface(FontManager.getInstance().medium);
        tvResult.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
    
        TextView tvGratitude = findViewById(R.id.tv_gratitude);
        tvGratitude.setTypeface(FontManager.getInstance().medium);
        // The stored value is cast, so it must be a String or null.
        tvGratitude.setText((String) ownPoll.values.get(ownPoll.schema.gratitudeText));
    
        Button btViewResults = findViewById(R.id.bt_view_results);
        // Polls without feedback have no results to show
        if(!((String) ownPoll.values.get(ownPoll.schema.feedbackMode)).equals("NO_FEEDBACK")){   
            // Any feedback mode other than "NO_FEEDBACK" gets the styled, visible button; equals
            // is called on the stored value, so the mode must be non-null.
            btViewResults.setTypeface(FontManager.getInstance().getBold());
        
            btViewResults.setBackground(DrawableFactory.createRoundedDrawable(AppSettings.getInstance().getMainColor(), 15, 300));
            btViewResults.setTextColor(AppSettings.getInstance().getMainTextColor());
            btViewResults.setText(TranslatedStrings.getTranslatedString(R.string.TR_VER_RESULTADOS));
            // The activity is the listener; its onClick tells this button apart by its view id.
            btViewResults.setOnClickListener(this);
            btViewResults.setVisibility(View.VISIBLE);
        }else{
            // GONE also removes the button from the layout, not just from sight.
            btViewResults.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }
    
    @Override
    public final void onDocumentProgress(ContentItem clickedContentItem, long positionClicked) {
    }
    
    @Override
    public final void metadataLoadComplete() {
    }
    
    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        // If the extra is absent, ownPoll keeps whatever value it already had.
        if (getIntent() != null && getIntent().hasExtra("DOCUMENT_OWN_POLL")) {
            this.ownPoll = getIntent().getParcelableExtra("DOCUMENT_OWN_POLL");
        }
    }
    
    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
    }
    
    @Override
    public void onClick(View view) {
        // The base class gets the click first, so its own buttons keep working.
        super.onClick(view);
        
        if (view.getId() == R.id.bt_view_results) {
            // The inherited documentGame is used as an ExamResult to find where its results live.
            ExamResult examResult = documentGame;
            // Prefer the exam's unit folder; fall back to its parent document's id
            RecordId unitFolderReference = (RecordId) examResult.values.get(examResult.schema.unitFolderReference);
            Long unitFolderIdToOpen;
            // Example: with no unit folder reference and a parent document of id 42,
            // unitFolderIdToOpen is 42; with no parent either, it stays null.
            if (unitFolderReference == null) {
                Document parentDocument = (ContentItem) examResult.getRelatedRecord(examResult.schema.parentDocument);
                unitFolderIdToOpen = parentDocument != null ? parentDocument.getDocumentId() : null;
            } else {
                unitFolderIdToOpen = unitFolderReference.getValue();
            }
            
            // The id may be null when neither the unit folder reference nor the parent document
            // supplies one.
            Navigator.openDocument(this, document, unitFolderIdToOpen, true, false, false, false, false);
        }
    }
}
