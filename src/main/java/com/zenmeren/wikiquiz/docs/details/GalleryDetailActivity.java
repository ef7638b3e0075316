/*
 * Shows a document's image stages as a horizontally paging gallery. readIntentExtras takes the
 * stages from the IMAGE_GALLERY extra, or from DocumentRepository by document id when that is
 * empty, then relates them to the document and reads the start position. setupGallery builds the
 * adapter, snap helper and page indicators. It runs from onLayoutReady, or directly from onCreate
 * when document or pathItemId is null. On each page change, onPageChanged updates the "n/total"
 * label, raises document.count to the furthest page reached, and marks completion on the last
 * page.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.documents.DocumentRepository;
import app.detail.DocumentActivity;
import welretia.GalleryPageListener;
import app.welretia.ScreenUtils;
import welretia.ViewAnimations;
import listing.GalleryAdapter;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.Stage;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.iseazy.capcalm.R;

import app.text.StringUtils;

import java.util.ArrayList;

import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import app.util.ColorUtils;

public class GalleryDetailActivity extends DocumentActivity implements GalleryPageListener {

    public static final int DEFAULT_INT = 0;
    public ImageGalleryRecyclerView recyclerView;
    public View indicatorContainer;
    /**
     * Stages shown by the gallery, filled in readIntentExtras. setupGallery needs them non-null.
     */
    public ArrayList<Stage> items;
    /**
     * Start page, taken from CURRENT_POSITION and 0 when the extra is absent.
     */
    public int currentPosition;
    public View pageIndicator;
    public TextView pageIndicatorText;
    public ScrollingPagerIndicator pagerIndicator;
    public GalleryAdapter galleryAdapter;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_gallery_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_gallery_detail;
    }

    @Override
    public final View getTopBarView() {
        return this.findViewById(R.id.image_gallery);
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();

        findViewById(android.R.id.content).setBackgroundColor(Color.GRAY);
        pageIndicator = this.findViewById(R.id.gallery_page_indicator);
        pageIndicatorText = this.findViewById(R.id.gallery_page_indicator_text);

        recyclerView = this.findViewById(R.id.recycler_gallery);
        pagerIndicator = this.findViewById(R.id.indicator);
        indicatorContainer = this.findViewById(R.id.container_gallery_indicator);
        // The label starts fully transparent and fades in on the first page change.
        pageIndicator.setAlpha(0.f);
    }

    @Override
    public final void onPageChanged(int previousPage, int actualPage) {
        // -1 means there is no previous page, so nothing is updated.
        if (previousPage != -1) {
            // With previousPage 2 and 5 items the label reads "3/5". document.count becomes 3 if
            // it was lower, and previousPage 4 gives 5 == 5, which marks completion.
            pageIndicatorText.setText(String.format("%s/%s", previousPage + 1, galleryAdapter.getItemCount()));
            ViewAnimations.fadeIn(pageIndicator);

            // count only grows, so swiping back never lowers the recorded progress.
            if ((previousPage + 1) > document.count) {
                document.count = previousPage + 1;
            }

            if ((previousPage + 1) == galleryAdapter.getItemCount()) {
                // The document has been completed
                WikiQuizApplication.component.markCompleted(this, document.getId());
            }
        }
    }

    @Override
    public final void onPagerLockChanged(boolean isLocked) {

    }

    @Override
    public final void onLayoutReady() {
        setupGallery();
    }

    @Override
    public final void onDocumentReloaded() {

    }

    @Override
    public final void onDocumentProgress(ContentItem section, long position) {

    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        // Nothing is loaded without a document, because both the fallback lookup and the relation
        // calls need it.
        if (getIntent() != null && document != null) {
            items = getIntent().getParcelableArrayListExtra("IMAGE_GALLERY");
            // Falls back to the stored test's stages when the extra is missing or empty.
            if (items == null || items.isEmpty()) {
                items = DocumentRepository.getInstance().getTest(document.getId()).getStages();
            }

            if (document.tracked) {
                // Only tracked documents get the has_gallery relation. The stages relation below
                // is set either way.
                document.putRelation(items, "has_gallery");
            }

            document.setRelated(document.schema.stagesRelation, items);

            if (getIntent().hasExtra("CURRENT_POSITION")) {
                currentPosition = getIntent().getIntExtra("CURRENT_POSITION", DEFAULT_INT);
            }
        }


    }

    @Override
    public final void onDragStateChanged(boolean isDragging) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideOptions) {
            findViewById(R.id.image_gallery).setVisibility(View.GONE);

            findViewById(R.id.indicator).setVisibility(View.GONE);

        } else {
            WikiQuizApplication.component.markStarted(this, document);

            if (document == null || pathItemId == null) {
                setupGallery();
            }
        }
    }

    public final void setupGallery() {
        // Width and height both use the same screen-size value, giving a square list area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.width = ScreenUtils.getScreenSize(GalleryDetailActivity.this);
        params.height = ScreenUtils.getScreenSize(GalleryDetailActivity.this);

        // The adapter is given the screen-size value, plus -1 passed as is.
        galleryAdapter = new GalleryAdapter(this, ScreenUtils.getScreenSize(GalleryDetailActivity.this), -1);
        galleryAdapter.setItems(items);
        galleryAdapter.refresh();
        recyclerView.setCallback(this);

        // Orientation 0 is horizontal, not reversed, so pages run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        recyclerView.setAdapter(galleryAdapter);

        // A non-empty document background color is applied to both the list and the root view.
        if (!StringUtils.isEmpty(document.getBackgroundColor())) {
            recyclerView.setBackgroundColor(ColorUtils.parseColor(document.getBackgroundColor()));
            findViewById(R.id.activity_gallery_detail).setBackgroundColor(ColorUtils.parseColor(document.getBackgroundColor()));
        }

        // With 0 or 1 image there is nothing to page through, so the indicator is hidden.
        if (items.size() < 2) {
            // Hide the indicator
            indicatorContainer.setVisibility(View.GONE);
        }

        // Snaps each swipe to exactly one full page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.scrollToPosition(currentPosition);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turns off change animations so rebinding an item does not crossfade it.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        pagerIndicator.attachToPager(recyclerView, new RecyclerViewAttacher());
        // The initial label always starts at 1; for example, five items show "1/5".
        pageIndicatorText.setText(String.format("1/%s", recyclerView.getAdapter().getItemCount()));

    }

}
