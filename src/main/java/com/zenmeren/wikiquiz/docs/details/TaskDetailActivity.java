/*
 * Builds the task detail screen from the current document: background image, title, HTML
 * description, collapsible instructions, and a resources section with an optional link, location,
 * date and linked documents, plus one of two swipe buttons depending on whether the task needs a
 * file upload. readIntentExtras takes an image gallery from the intent, falls back to the
 * repository when it is missing or empty, and attaches it to the document. onCreate starts one
 * request per linked document id through checkConnectionAndRun; replies that are
 * DocumentDataResult are posted to the root view as an AsyncTask, and other replies go to the base
 * class. bindDocumentCard fills one card for a linked content item, and most of the remaining
 * callbacks are empty.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;
import app.chat.listeners.MultiClickListener;
import app.core.AsyncTask;
import app.detail.DocumentActivity;
import app.detail.ExpandOrLikeClickListener;
import app.dialogs.ActionClickListener;
import app.document.ui.DocumentViewHolder2;
import app.documents.ClickDispatcher;
import app.documents.DocumentRepository;
import app.welretia.DetailCallbacks;
import app.welretia.TranslatedStrings;
import app.request.ImageLoader;
import app.imaging.ImageRequestCreator;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.Stage;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.result.DocumentDataResult;
import app.result.DocumentationParser;
import requests.PointsRequest;
import events.UpdateEvent;

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.iseazy.capcalm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskDetailActivity extends DocumentActivity implements DetailCallbacks {
    
    public static final int DEFAULT_INDEX = 0;
    /**
     * Gallery stages from the "IMAGE_GALLERY" extra, or from the repository when that extra is
     * null or empty.
     */
    public ArrayList<Stage> imageGallery;
    /**
     * Set in onCreate before any resource request starts, because onResponse posts onto it.
     */
    public View rootLayout;
    /**
     * Raw list of the Long ids parsed from resourceDocumentIds; it is cleared before each parse.
     */
    public final ArrayList resourceIds = new ArrayList<>();
    /**
     * Reset to zero together with resourceIds.
     */
    public int resourceCount = 0;
    
    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_task_detail;
    }
    
    @Override
    public final int getBottomSheetId() {
        return R.id.activity_task_detail;
    }
    
    @Override
    public final View getTopBarView() {
        // The image gallery view serves as this screen's top bar.
        return findViewById(R.id.image_gallery);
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
        // The gallery is only looked up when a document is already present after the base class
        // has read its extras.
        if (getIntent() != null && document != null) {
            this.imageGallery = getIntent().getParcelableArrayListExtra("IMAGE_GALLERY");
            
            Log.d("ADIOS", document != null ? document.getName() : "null");
            Log.d("ADIOS", String.valueOf(document.getFolderId()));
            Log.d("ADIOS", String.valueOf(imageGallery != null ? imageGallery.size() : 99));
            Log.d("ADIOS", String.valueOf(document.getImageGallery()));
            
            try {
                if (imageGallery == null || imageGallery.size() == 0) {
                    // Fallback: the gallery of the repository's test entry for the document's
                    // folder id.
                    DocumentRepository repo = DocumentRepository.getInstance();
                    imageGallery = repo.getTest(document.getFolderId()).getImageGallery();
                }
                
                // Managed documents record the change under "has_gallery" before the relation is
                // set.
                if (document.isManaged) {
                    document.markChanged(imageGallery, "has_gallery");
                }
                // Any exception from the lookup or the update is caught here, so the screen still
                // loads without a gallery.
                document.setRelated(document.schema.hasGalleryRelation, imageGallery);
            } catch (Exception e) {
            }
            
            if (getIntent().hasExtra("CURRENT_POSITION")) {
                getIntent().getIntExtra("CURRENT_POSITION", DEFAULT_INDEX);
            }
        }
    }
    
    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Everything below dereferences document, so it must be set by the time the base onCreate
        // returns.
        super.onCreate(savedInstanceState);
        
        SwipeButtonUploadFile swipeBtnFile = findViewById(R.id.swipe_btn_upload_file);
        SwipeButton swipeBtnNoFile = findViewById(R.id.swipe_btn_no_file);
        
        // The stored value is unboxed, so it must be a non-null Boolean; only one of the two
        // buttons is made visible here.
        if ((Boolean) document.values.get(document.schema.requiresFileUpload)) {
            swipeBtnFile.setVisibility(View.VISIBLE);
        } else {
            swipeBtnNoFile.setVisibility(View.VISIBLE);
        }
        
        // A task counts as completed or commented if the document says so or if its folder id is
        // in the shared sets held by DocumentViewHolder2.
        swipeBtnFile.setCompleted(document.isCompleted() || DocumentViewHolder2.completedIds.contains(document.getFolderId()));
        swipeBtnFile.setCommented(document.isCommented() || DocumentViewHolder2.commentedIds.contains(document.getFolderId()));
        swipeBtnFile.setDocumment(document);
        
        // Both buttons get the same state, so whichever one is visible shows it correctly.
        swipeBtnNoFile.setCompleted(document.isCompleted() || DocumentViewHolder2.completedIds.contains(document.getFolderId()));
        swipeBtnNoFile.setCommented(document.isCommented() || DocumentViewHolder2.commentedIds.contains(document.getFolderId()));
        swipeBtnNoFile.setDocumment(document);
        
        rootLayout = findViewById(R.id.activity_task_detail);
        
        // Load background image
        ImageView backgroundImage = findViewById(R.id.background_image);
        String backImageUrl = document.getImageUrl();
        ImageLoader.with(this).load(backImageUrl).into(backgroundImage);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        // Load title
        TextView title = findViewById(R.id.textViewTitle);
        String docTitle = document.getName();
        title.setText(docTitle);
        
        TextView description = findViewById(R.id.textViewDescription);
        // getDetailText must be non-null; an empty text hides the description instead of showing a
        // blank view.
        if (!document.getDetailText().isEmpty()) {
            description.setText(Html.fromHtml(document.getDetailText()));
        } else {
            description.setVisibility(View.GONE);
        }
        
        // Load instructions
        TextView instructions = findViewById(R.id.textViewInstructions);
        instructions.setText(TranslatedStrings.getTranslatedString(R.string.TR_INSTRUCTIONS));
        
        TextView textInstructions = findViewById(R.id.text_instructions);
        String strInstructions = ((String) document.values.get(document.schema.instructions));
        
        ConstraintLayout layoutInstructions = findViewById(R.id.layout_instructions);
        // The literal text "null" is treated the same as a missing value.
        if (strInstructions != null && !strInstructions.equals("null")) {
            textInstructions.setText(Html.fromHtml(strInstructions));
            
            // Load chevron
            ImageView chevronInstructions = findViewById(R.id.image_view_instructions_chevron);
            
            // Load layout content
            LinearLayout layoutInstructionsContent = findViewById(R.id.layout_instructions_content);
            
            // Set layout click listener that hide/show the content and update the chevron
            layoutInstructions.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Each tap flips the state: visible content collapses with a right chevron,
                    // hidden content expands with a down chevron.
                    if (layoutInstructionsContent.getVisibility() == View.VISIBLE) {
                        chevronInstructions.setImageDrawable(getResources().getDrawable(R.drawable.ico_ux_chevron_right_32));
                        layoutInstructionsContent.setVisibility(View.GONE);
                    } else {
                        chevronInstructions.setImageDrawable(getResources().getDrawable(R.drawable.ico_ux_chevron_down_32));
                        layoutInstructionsContent.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Hide the instructions layout
            layoutInstructions.setVisibility(View.GONE);
        }
        
        // Load resources
        boolean hasResources = false;
        
        // Load text
        TextView resources = findViewById(R.id.textViewResources);
        resources.setText(TranslatedStrings.getTranslatedString(R.string.TR_RESOURCES));
        
        ImageView chevronResources = findViewById(R.id.image_view_resources_chevron);
        ConstraintLayout layoutResources = findViewById(R.id.layout_resources);
        LinearLayout layoutResourcesContent = findViewById(R.id.layout_resources_content);
        // The resources header's expand and collapse is handled by ExpandOrLikeClickListener.
        layoutResources.setOnClickListener(new ExpandOrLikeClickListener(this, layoutResourcesContent, chevronResources));
        
        ConstraintLayout layoutResourcesLink = findViewById(R.id.layout_resources_link);
        ConstraintLayout layoutResourcesLocation = findViewById(R.id.layout_resources_location);
        ConstraintLayout layoutResourcesCalendar = findViewById(R.id.layout_resources_calendar);
        
        // Link
        if (document.getDescription() != null && !document.getDescription().equals("null")) {
            TextView linkText = findViewById(R.id.text_view_resources_link);
            linkText.setText(document.getDescription());
            layoutResourcesLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    String url = document.getDescription();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            hasResources = true;
        } else {
            layoutResourcesLink.setVisibility(View.GONE);
        }
        
        // Location
        if (document.getLocation() != null && !document.getLocation().equals("null")) {
            TextView locationText = findViewById(R.id.text_view_resources_location);
            locationText.setText(document.getLocation());
            if (document.getLocationCoordinates() != null) {
                // With coordinates the row uses ActionClickListener, otherwise MultiClickListener;
                // both receive the same code 4.
                layoutResourcesLocation.setOnClickListener(new ActionClickListener(4, this));
            } else {
                layoutResourcesLocation.setOnClickListener(new MultiClickListener(4, this));
            }
            hasResources = true;
        } else {
            layoutResourcesLocation.setVisibility(View.GONE);
        }
        
        // Calendar
        if (document.getDate() != null && document.getDate().getTime() > 0) {
            TextView calendarText = findViewById(R.id.text_view_resources_calendar);
            // Formats as day, short month name, two-digit year and 24-hour time in the
            // configuration's locale.
            calendarText.setText(String.format("%s", new SimpleDateFormat("dd MMM yy HH:mm", getResources().getConfiguration().locale).format(new Date(document.getDate().getTime()))));
            layoutResourcesCalendar.setOnClickListener(new app.ui2.ActionClickListener(6, this));
            hasResources = true;
        } else {
            layoutResourcesCalendar.setVisibility(View.GONE);
        }
        
        // Linked documents are stored as "[id1,id2,...]"
        String strIds = ((String) document.values.get(document.schema.resourceDocumentIds));
        if (strIds != null) {
            // Example: "[12,34]" becomes "12,34", then splits into "12" and "34", giving two ids
            // and two requests; "[]" becomes empty and is skipped without marking resources
            // present.
            strIds = strIds.replace("[", "");
            strIds = strIds.replace("]", "");
            
            if (strIds.length() > 0) {
                String[] ids = strIds.split(",");
                
                resourceIds.clear();
                resourceCount = 0;
                
                for (String element : ids) {
                    // Each element must be a plain number with no spaces, or parseLong throws.
                    Long valueLong = Long.parseLong(element);
                    resourceIds.add(valueLong);
                    // Each linked document gets its own request; the reply arrives in onResponse
                    // as a DocumentDataResult.
                    PointsRequest r = new PointsRequest(valueLong, 4);
                    this.checkConnectionAndRun(r, new DocumentationParser(), this);
                }
                hasResources = true;
            }
        }
        
        // With no link, location, date or linked ids, the whole resources section is hidden.
        if (!hasResources) {
            layoutResources.setVisibility(View.GONE);
            
            // If instructions is the last one
            if (layoutInstructions.getVisibility() == View.VISIBLE) {
                // The hidden resources block's bottom margin moves to the instructions block, so
                // the space under the last visible section stays the same.
                ViewGroup.MarginLayoutParams paramsInstructions = (ConstraintLayout.LayoutParams) layoutInstructions.getLayoutParams();
                ViewGroup.MarginLayoutParams paramsResources = (ConstraintLayout.LayoutParams) layoutResources.getLayoutParams();
                
                paramsInstructions.setMargins(paramsInstructions.leftMargin,
                        paramsInstructions.topMargin,
                        paramsInstructions.rightMargin,
                        paramsResources.bottomMargin);
                
                layoutInstructions.setLayoutParams(paramsInstructions);
            }
        }
    }
    
    @Override
    public final void onResponse(ServiceResult sResult, String url) {
        // The detail screen's own replies (the document reloaded, its comments) go to the base.
        if (!(sResult instanceof DocumentDataResult)) {
            super.onResponse(sResult, url);
            return;
        }
        final DocumentDataResult result = (DocumentDataResult) sResult;
        // Posting to rootLayout runs the handling on the UI thread, one task for each reply.
        rootLayout.post(new AsyncTask(this, 6, result));
    }
    
    @Override
    public final void onError(UpdateEvent event) {
    }
    
    @Override
    public final void onPathSelected(int pathNumber, int pathItems) {
        // Only -1 returns normally; any other path number throws a NullPointerException.
        if (pathNumber != -1) {
            throw null;
        }
    }
    
    @Override
    public final void setGoToModuleHidden(boolean hideGoToModule) {
    }
    
    @Override
    public final void setIndexComplete(boolean indexComplete) {
    }
    
    /**
     * Shows the given card and fills it from one content item: cropped image and icon with a
     * placeholder, title, time text, and a ClickDispatcher for taps.
     */
    public final void bindDocumentCard(ContentItem content, ConstraintLayout layoutResources2, ImageView imagePath2, TextView textTitle2, ImageView imageBadge2, TextView textTime2) {
        layoutResources2.setVisibility(View.VISIBLE);
        
        ImageRequestCreator imageRequest = app.imaging.ImageFetcher.with(this).load(content.getImageUrl());
        imageRequest.fitToTarget = true;
        imageRequest.crop();
        imageRequest.placeholder(R.drawable.ico_placeholder_img);
        imageRequest.into(imagePath2);
        textTitle2.setText(content.getName());
        
        ImageRequestCreator badgeRequest = app.imaging.ImageFetcher.with(this).load(content.getIconUrl());
        badgeRequest.fitToTarget = true;
        badgeRequest.crop();
        badgeRequest.placeholder(R.drawable.ico_placeholder_img);
        badgeRequest.into(imageBadge2);
        // SRC_IN keeps the icon's shape and alpha but paints it entirely black.
        imageBadge2.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
        
        textTime2.setText(content.getTimeText());
        
        layoutResources2.setOnClickListener(new ClickDispatcher(this, content, 1));
    }
    
    @Override
    public final <E> void checkConnectionAndRun(ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback) {
        // Each call builds a fresh HttpService around the given parser and enqueues the request,
        // so replies come back through callback.
        HttpService<E> service = new HttpService<>(parser);
        service.enqueue(request, callback);
    }
}
