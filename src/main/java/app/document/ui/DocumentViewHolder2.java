/*
 * Binds a document card. It picks one of two swipe buttons and fills in the image, icon, duration,
 * title and description, a collapsible instructions block, and a resources block with link,
 * location, date and linked resources. bind() must run before any listener created here or the
 * network callback fires, because they read the document and context stored by it. Each resource
 * id sends one request with this holder as callback, and onResponse posts the result to the main
 * layout. Completed and commented state come both from the document and from two static id lists
 * shared by all instances.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import requests.PointsRequest;
import app.chat.ActionClickListener;
import app.chat.ClickDispatcher;
import app.chat.DocumentClickListener;
import androidx.core.content.ContextCompat;
import app.core.TaskRunnable;
import events.UpdateEvent;
import app.welretia.TranslatedStrings;
import app.imaging.ImageFetcher;
import app.imaging.ImageRequestCreator;
import app.model.ContentItem;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.result.DocumentDataResult;
import app.result.DocumentationParser;
import app.request.ImageLoader;
import types.DocumentType;
import app.ui2.ClickHandler;
import app.ui2.DispatchClickListener;
import app.text.StringUtils;
import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.iseazy.capcalm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DocumentViewHolder2 extends RecyclerView.ViewHolder implements ServiceCallback {
   /**
    * Shared by every holder for the life of the class; a document shows as completed if it is
    * disabled or its getId() is contained here.
    */
   public static final ArrayList completedIds;
   /**
    * Same rule for commented state: the document's own flag or membership in this list turns it
    * on.
    */
   public static final ArrayList commentedIds;
   public final DocumentViewHolder.ItemListener listener;
   /**
    * Ids parsed from the resource list on the most recent bind that had a non-empty list.
    */
   public final ArrayList ids = new ArrayList();
   public final View mainLayout;
   public Context context;
   public ImageView iconView;
   /**
    * Reset to 0 just before a new batch of resource requests is sent.
    */
   public int resourceCount = 0;
   public TextView durationView;
   public ContentItem document;

   public DocumentViewHolder2(View v, DocumentViewHolder.ItemListener l) {
      super(v);
      // The view whose taps open the card and onto whose thread the resource responses are posted.
      this.mainLayout = v.findViewById(R.id.main_layout);
      this.listener = l;
   }

   /**
    * Rebinds every part of the card from d. Views not null-checked here must exist in the row
    * layout, because they are cast and used directly.
    */
   public final void bind(Context c, ContentItem d) {
      this .document = d;
      this .context = c;
      final View v = this.itemView;
      SwipeButtonUploadFile btnFile = (SwipeButtonUploadFile)v.findViewById(R.id.swipe_btn_upload_file);
      SwipeButton btnNoFile = (SwipeButton)v.findViewById(R.id.swipe_btn_no_file);
      // The showFileUpload property is unboxed directly, so it must be present and a Boolean; true
      // shows the upload button and hides the plain one.
      if ((Boolean)this.document.properties.get(this.document.contentFlags.showFileUpload)) {
         btnFile.setVisibility(View.VISIBLE);
         btnNoFile.setVisibility(View.GONE);
      } else {
         btnNoFile.setVisibility(View.VISIBLE);
         btnFile.setVisibility(View.GONE);
      }

      // Both buttons get the same state so whichever one is visible is right; for example, a
      // document that is not disabled but whose id is in completedIds still shows as completed.
      btnFile.setCompleted(this.document.isDisabled() || DocumentViewHolder2.completedIds.contains(this.document.getId()));
      btnFile.setCommented(this.document.isCommented() || DocumentViewHolder2.commentedIds.contains(this.document.getId()));
      btnFile.setDocumment(this.document);
      btnFile.setCallback(this.listener);
      btnNoFile.setCompleted(this.document.isDisabled() || DocumentViewHolder2.completedIds.contains(this.document.getId()));
      btnNoFile.setCommented(this.document.isCommented() || DocumentViewHolder2.commentedIds.contains(this.document.getId()));
      btnNoFile.setDocumment(this.document);
      btnNoFile.setCallback(this.listener);
      ImageView imgView2 = (ImageView)v.findViewById(R.id.imageView2);
      // Without an image URL, a fixed upload icon is loaded in its place.
      if (!StringUtils.isEmpty(this.document.getImageUrl())) {
         app.welretia.ImageLoader.loadProgressImage(c, this.document, this.document.getImageUrl(), imgView2.getMaxWidth(), imgView2.getMaxHeight(), true, imgView2, imgView2);
      } else {
         ImageLoader.with(c).load(R.drawable.generic_icon_upload).into(imgView2);
      }

      this.iconView = (ImageView)v.findViewById(R.id.img_item_document_icon_type);
      // When the icon URL is empty nothing is loaded into the icon view, but the white tint below
      // is still applied.
      if (this.iconView != null && !StringUtils.isEmpty(this.document.getIconUrl())) {
         ImageLoader.with(c).load(this.document.getIconUrl()).into(this.iconView);
      }

      ImageView icon = this.iconView;
      if (icon != null) {
         icon.setColorFilter(ContextCompat.getColor(c, R.color.white), PorterDuff.Mode.SRC_IN);
      }

      this.durationView = (TextView)v.findViewById(R.id.tv_item_document_duration);
      String durationLabel = this.document.getDurationText();
      if (this.durationView != null) {
         TextView duration = this.durationView;
         boolean flag = true;
         // The duration is hidden for galleries, with no current session, when h_2.isProgressEnabled() is false,
         // or when the label is blank.
         if (this.document.getType().equals(DocumentType.GALLERY) || UserSession.getCurrent() == null || !androidx.activity.h_2.isProgressEnabled() || StringUtils.isBlank(durationLabel)) {
            flag = false;
         }

         if (flag) {
            this.durationView.setText(durationLabel);
            this.durationView.setVisibility(View.VISIBLE);
         } else {
            duration.setVisibility(View.GONE);
         }
      }

      ((TextView)v.findViewById(R.id.textViewTitle)).setText(this.document.getTitle());
      TextView desc = (TextView)v.findViewById(R.id.textViewDescription);
      // getHtmlDescription() must not return null, since isEmpty() is called on it directly.
      if (!this.document.getHtmlDescription().isEmpty()) {
         desc.setText(Html.fromHtml(this.document.getHtmlDescription()));
         desc.setVisibility(View.VISIBLE);
      } else {
         desc.setVisibility(View.GONE);
      }

      ((TextView)v.findViewById(R.id.textViewInstructions)).setText(TranslatedStrings.getTranslatedString(R.string.TR_INSTRUCTIONS));
      TextView txtTextInstructions = (TextView)v.findViewById(R.id.text_instructions);
      String txt = (String)this.document.properties.get(this.document.contentFlags.instructionsText);
      ConstraintLayout constraintLayout2 = (ConstraintLayout)v.findViewById(R.id.layout_instructions);
      // The text "null" is treated like a real null, and either one hides the whole instructions
      // block.
      if (txt != null && !txt.equals("null")) {
         txtTextInstructions.setText(Html.fromHtml(txt));
         constraintLayout2.setVisibility(View.VISIBLE);
         ImageView imageViewArrowInstructions = (ImageView)v.findViewById(R.id.image_view_instructions_chevron);
         LinearLayout imageViewLayoutInstructions = (LinearLayout)v.findViewById(R.id.layout_instructions_content);
         // Tapping the instructions header toggles its content and chevron together.
         constraintLayout2.setOnClickListener(new ChevronToggleClickListener(imageViewLayoutInstructions, imageViewArrowInstructions, c));
      } else {
         constraintLayout2.setVisibility(View.GONE);
      }

      ((TextView)v.findViewById(R.id.textViewResources)).setText(TranslatedStrings.getTranslatedString(R.string.TR_RESOURCES));
      ImageView imageViewArrowResources = (ImageView)v.findViewById(R.id.image_view_resources_chevron);
      ConstraintLayout constraintLayout = (ConstraintLayout)v.findViewById(R.id.layout_resources);
      LinearLayout imageViewLayoutResources = (LinearLayout)v.findViewById(R.id.layout_resources_content);
      // The resources block is shown here and hidden again at the end if no link, location, date
      // or resource id gives it content.
      constraintLayout.setOnClickListener(new ActionClickListener(imageViewLayoutResources, imageViewArrowResources, c, 2));
      constraintLayout.setVisibility(View.VISIBLE);
      // Set to true by the first resource section found to have content.
      boolean show = false;
      final ConstraintLayout constraintLayoutLink = (ConstraintLayout)v.findViewById(R.id.layout_resources_link);
      if (this.document.getLink() != null && !this.document.getLink().equals("null")) {
         show = true;
         ((TextView)v.findViewById(R.id.text_view_resources_link)).setText(this.document.getLink());
         constraintLayoutLink.setVisibility(View.VISIBLE);
         constraintLayoutLink.setOnClickListener(new LinkOpenClickListener(this, c));
      } else {
         constraintLayoutLink.setVisibility(View.GONE);
      }

      final ConstraintLayout constraintLayoutLocation = (ConstraintLayout)v.findViewById(R.id.layout_resources_location);
      if (this.document.getLocation() != null && !this.document.getLocation().equals("null")) {
         show = true;
         ((TextView)v.findViewById(R.id.text_view_resources_location)).setText(this.document.getLocation());
         constraintLayoutLocation.setVisibility(View.VISIBLE);
         // The tap handler depends on whether the document has coordinates; the integer codes are
         // passed on as given.
         if (this.document.getCoordinates() != null) {
            constraintLayoutLocation.setOnClickListener(new ClickHandler(this, 2, c));
         } else {
            constraintLayoutLocation.setOnClickListener(new ClickDispatcher(this, 4, c));
         }
      } else {
         constraintLayoutLocation.setVisibility(View.GONE);
      }

      final ConstraintLayout constraintLayoutCalendar = (ConstraintLayout)v.findViewById(R.id.layout_resources_calendar);
      // A date at or before 0 ms counts as unset. When set, it is shown as day, short month,
      // two-digit year and 24-hour time in the device's configured locale.
      if (this.document.getDate() != null && this.document.getDate().getTime() > 0L) {
         show = true;
         ((TextView)v.findViewById(R.id.text_view_resources_calendar)).setText(String.format("%s", new Object[]{(new SimpleDateFormat("dd MMM yy HH:mm", c.getResources().getConfiguration().locale)).format(new Date(this.document.getDate().getTime()))}));
         constraintLayoutCalendar.setOnClickListener(new ActionClickListener2(this, c, 2));
         constraintLayoutCalendar.setVisibility(View.VISIBLE);
      } else {
         constraintLayoutCalendar.setVisibility(View.GONE);
      }

      // The property is a bracketed comma list. Brackets are stripped and the rest is split on
      // commas, so "[12,34]" gives ids 12 and 34 and sends two requests, while "[]" sends none.
      // Entries must be plain digits without spaces, or Long.parseLong throws
      // NumberFormatException.
      String resourceIds = (String)this.document.properties.get(this.document.contentFlags.resourceIds);
      if (resourceIds != null) {
         resourceIds = resourceIds.replace("[", "").replace("]", "");
         if (resourceIds.length() > 0) {
            show = true;
            String[] someids = resourceIds.split(",");
            // Cleared only when the new list has content, so a missing or empty list leaves the
            // ids from the previous bind in place.
            this.ids.clear();
            this.resourceCount = 0;
            int count = someids.length;

            for(int index = 0; index < count; ++index) {
               String id = someids[index];
               Long idLong = Long.parseLong(id);
               this.ids.add(idLong);
               PointsRequest req = new PointsRequest(idLong, 4);
               // Each id gets its own HttpService with a DocumentationParser, and responses come
               // back to this holder's onResponse.
               HttpService<DocumentDataResult> httpService = new HttpService<>(new DocumentationParser());
               httpService.enqueue(req, this);
            }
         }
      }

      // With no resource content, the resources block is hidden and the instructions block takes
      // its bottom margin, so spacing below the card keeps that size. Both blocks' layout params
      // are cast to LinearLayout.LayoutParams, so their parent must be a LinearLayout.
      if (!show) {
         constraintLayout.setVisibility(View.GONE);
         if (constraintLayout2.getVisibility() == View.VISIBLE) {
            final LinearLayout.LayoutParams instrParams = (LinearLayout.LayoutParams)constraintLayout2.getLayoutParams();
            final LinearLayout.LayoutParams resParams = (LinearLayout.LayoutParams)constraintLayout.getLayoutParams();
            instrParams.setMargins(instrParams.leftMargin, instrParams.topMargin, instrParams.rightMargin, resParams.bottomMargin);
            constraintLayout2.setLayoutParams(instrParams);
         }
      }

      this.mainLayout.setOnClickListener(new DispatchClickListener(16, this));
   }

   /**
    * Fills a linked-item row: it shows the container, loads the image and icon with a placeholder,
    * tints the icon black, sets the title and duration label, and sends taps to
    * DocumentClickListener for i. It reads this.context, so bind() must have run first.
    */
   public final void bindLinkedItem(ContentItem i, ConstraintLayout l, ImageView viewflipper, TextView textViewTitle, ImageView img_iconOpenDocumentLensPointOfInterest, TextView viewText) {
      l.setVisibility(View.VISIBLE);
      ImageRequestCreator imageRequest = ImageFetcher.with(this.context).load(i.getImageUrl());
      imageRequest.deferred = true;
      imageRequest.prepare();
      imageRequest.placeholder(R.drawable.ico_placeholder_img);
      imageRequest.into(viewflipper);
      textViewTitle.setText(i.getTitle());
      ImageRequestCreator iconRequest = ImageFetcher.with(this.context).load(i.getIconUrl());
      iconRequest.deferred = true;
      iconRequest.prepare();
      iconRequest.placeholder(R.drawable.ico_placeholder_img);
      iconRequest.into(img_iconOpenDocumentLensPointOfInterest);
      img_iconOpenDocumentLensPointOfInterest.setColorFilter(ContextCompat.getColor(this.context, R.color.black), PorterDuff.Mode.SRC_IN);
      viewText.setText(i.getDurationLabel());
      l.setOnClickListener(new DocumentClickListener(this, 2, i));
   }

   @Override
   public final void onError(UpdateEvent exception) {
   }

   @Override
   public final void onResponse(ServiceResult data, String requestMessageId) throws Exception {
      // The cast matches the DocumentationParser used when enqueuing; View.post runs TaskRunnable
      // on the UI thread, whatever thread delivered the response.
      DocumentDataResult res = (DocumentDataResult)data;
      this.mainLayout.post(new TaskRunnable(this, 8, res));
   }

   static {
      completedIds = new ArrayList();
      commentedIds = new ArrayList();
   }
}
