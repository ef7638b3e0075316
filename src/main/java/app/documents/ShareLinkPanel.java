/*
 * Drives the share-link screen for one content item. The constructor wires the form, the
 * shared-links list and the period picker, then either requests the item's links or opens a blank
 * form. showLink and bindLink fill or clear the form from one link and keep linkId and
 * selectedPeriodId in step with it. validateName colours the name field and enables the submit
 * button according to whether the field has text. The picker reports choices through
 * onTimeSelected, and shareText hands a string to the system share chooser.
 */
package app.documents;

import android.graphics.Color;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.listing.SharedLinksAdapter;
import app.model.AppSettings;
import app.model.Answer2;
import app.model.ContentItem;
import app.model.PlainRecord;
import app.model.UserSession;
import app.picker.TimePicker;
import app.ui.tasks.BaseActivity;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

public final class ShareLinkPanel implements TimePicker.Listener, SharedLinksAdapter.SharedLinkListener {
    public final Context context;
    public final ContentItem document;
    public long lastSync;
    public ArrayList<Answer2> linkItems;
    public boolean linkPending;
    public SharedLinksAdapter linksAdapter;
    /**
     * Record id of the chosen period, taken from the session's record list; it starts at the id of
     * record 1 and is sent with each link request.
     */
    public Long selectedPeriodId;
    public final ShareHost host;
    /**
     * Id of the link shown in the form, or null for a new one; outside its initial value it is
     * assigned only in showLink.
     */
    public Long linkId = null;
    public final AppSettings settings;
    public View linkView;
    public View listView;
    public TextView updateLinkButton;
    public View creatingLinkLayout;
    public TextView creatingLinkText;
    public View statsContainer;
    public TextView visitsText;
    public TextView daysLeftText;
    public TimePicker timePicker;
    public EditText linkNameInput;

    public interface ShareHost {
    }

    /**
     * The view must contain every looked-up id. The context must be a BaseActivity whenever the
     * item's isShowHidden() is true, since it is cast to send the links request.
     */
    public ShareLinkPanel(Context context, View view, ContentItem contentItem, ShareHost shareHost) {
        this.context = context;
        this.settings = AppSettings.load();
        this.document = contentItem;
        this.host = shareHost;
        this.linkView = view.findViewById(R.id.view_share_document_link);
        this.listView = view.findViewById(R.id.view_share_document_list);
        this.updateLinkButton = (TextView) view.findViewById(R.id.update_link);
        this.creatingLinkLayout = view.findViewById(R.id.layout_text_creating_link);
        this.creatingLinkText = (TextView) view.findViewById(R.id.tv_creating_link);
        this.statsContainer = view.findViewById(R.id.container_share_statistics);
        this.visitsText = (TextView) view.findViewById(R.id.tv_doc_number_visits);
        this.daysLeftText = (TextView) view.findViewById(R.id.tv_doc_number_days_left);
        this.timePicker = new TimePicker(context, view.findViewById(R.id.view_select_time), "SHARE", this);
        this.linkNameInput = (EditText) view.findViewById(R.id.et_dialog_add_link_name);
        TextView textView = (TextView) view.findViewById(R.id.tv_add_link);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_text_add_link);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_doc_links);
        // Every section starts hidden; on the blank-form path only showLink makes the link view
        // visible.
        this.linkView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.creatingLinkLayout.setVisibility(View.GONE);
        this.statsContainer.setVisibility(View.GONE);
        // Index 1 is the default period; the picker and selectedPeriodId are set from the same
        // session record so they agree, which needs at least two records.
        this.timePicker.selectIndex(1);
        this.selectedPeriodId = ((PlainRecord) UserSession.current().getRecords().get(1)).getRecordId();
        this.linkNameInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_ESCRIBE_NOMBRE_ENLACE));
        this.linkNameInput.addTextChangedListener(new SearchTextWatcher2(this));
        this.updateLinkButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        this.updateLinkButton.setOnClickListener(new ShareLinkClickListener(this));
        this.creatingLinkText.setText(TranslatedStrings.getTranslatedString(R.string.TR_CREANDO_ENLACE));
        textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_AÑADIR_ENLACE));
        textView2.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENLACES_COMPARTIDOS));
        textView.setOnClickListener(new AddLinkClickListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SharedLinksAdapter sharedLinksAdapter = new SharedLinksAdapter(context, contentItem.isShowHidden(), this);
        this.linksAdapter = sharedLinksAdapter;
        recyclerView.setAdapter(sharedLinksAdapter);
        this.visitsText.setBackground(DrawableFactory.createRounded(-7829368, 10, 300));
        this.visitsText.setTypeface(FontManager.getInstance().medium);
        this.daysLeftText.setTypeface(FontManager.getInstance().medium);
        this.updateLinkButton.setBackground(DrawableFactory.createRounded(this.settings.getPrimaryColor(), 10, 300));
        this.updateLinkButton.setTypeface(FontManager.getInstance().medium);
        textView.setBackground(DrawableFactory.createRounded(this.settings.getPrimaryColor(), 10, 300));
        textView.setTypeface(FontManager.getInstance().medium);
        this.linkItems = new ArrayList<>();
        // With isShowHidden() the links are requested by item id and the form stays hidden for
        // now; only otherwise is a blank form shown at once.
        if (contentItem.isShowHidden()) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.checkConnectionAndRun(new ApiRequest(contentItem.getItemId().longValue()), new BasicResponseParser(2), baseActivity);
            return;
        }
        this.linkPending = false;
        showLink(null);
    }

    /**
     * Returns true only when the name field has text. An empty field gets the error colour and a
     * disabled button on a fixed background colour. A filled field gets the primary colour, black
     * text and an enabled primary button.
     */
    public final boolean validateName() {
        boolean z;
        if (n_2.textLength(this.linkNameInput) == 0) {
            DrawableFactory.setEditTextColors(this.linkNameInput, this.context.getResources().getColor(R.color.colorError), this.context.getResources().getColor(R.color.colorError));
            this.linkNameInput.getBackground().setColorFilter(this.context.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
            z = false;
        } else {
            this.linkNameInput.getBackground().setColorFilter(this.settings.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
            DrawableFactory.setEditTextColors(this.linkNameInput, this.settings.getTextColor(), this.settings.getPrimaryColor());
            this.linkNameInput.setTextColor(Color.BLACK);
            z = true;
        }
        if (!z) {
            this.updateLinkButton.setEnabled(false);
            this.updateLinkButton.setBackground(DrawableFactory.createRounded(-3355444, 15, 300));
        } else {
            this.updateLinkButton.setBackground(DrawableFactory.createRounded(this.settings.getPrimaryColor(), 15, 300));
            this.updateLinkButton.setEnabled(true);
        }
        return z;
    }

    /**
     * Shows the link view in place of the list and fills or clears the form from the given link.
     * It sets linkId from that link, or to null when there is none, then revalidates the name.
     */
    public final void showLink(Answer2 answer2) {
        this.linkView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
        if (answer2 != null) {
            bindLink(answer2);
            this.linkId = answer2.getLinkId();
        } else {
            bindLink(null);
            this.linkId = null;
        }
        // Run last so the button reflects the name just set; a blank form therefore always leaves
        // the button disabled.
        validateName();
    }

    /**
     * For a link, fills the name, visit count and days-left badge, then selects the picker index
     * whose record id equals the link's daysLeftKey value. For null, it clears the name and
     * returns to period index 1.
     */
    public final void bindLink(Answer2 answer2) {
        if (answer2 != null) {
            this.linkNameInput.setText(answer2.getName());
            // The visit count is read from the link's values map under the schema's visits key and
            // must be an Integer, or the cast fails.
            this.visitsText.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_VISITAS), ((Integer) answer2.values.get(answer2.schema.visitsKey)).toString()));
            this.daysLeftText.setText(answer2.formatDaysLeft(this.context));
            this.daysLeftText.setTextColor(-1);
            this.daysLeftText.setGravity(17);
            this.visitsText.setGravity(17);
            this.daysLeftText.setBackground(DrawableFactory.createRounded(answer2.getStatusColor(this.context), 10, 300));
            // Only the first four session records are searched, and the first match wins. If none
            // matches, the picker and selectedPeriodId keep their earlier values. Example: a value
            // equal to record 2's id selects index 2.
            for (int i = 0; i < 4; i++) {
                if (((PlainRecord) UserSession.current().getRecords().get(i)).getRecordId().intValue() == ((Integer) answer2.values.get(answer2.schema.daysLeftKey)).intValue()) {
                    this.timePicker.selectIndex(i);
                    this.selectedPeriodId = ((PlainRecord) UserSession.current().getRecords().get(i)).getRecordId();
                    return;
                }
            }
            return;
        }
        this.linkNameInput.setText("");
        this.timePicker.selectIndex(1);
        this.selectedPeriodId = ((PlainRecord) UserSession.current().getRecords().get(1)).getRecordId();
    }

    @Override // app.picker.TimePicker.Listener
    public final void onTimeSelected(Long l, String str) {
        this.selectedPeriodId = l;
    }

    /**
     * Opens the system chooser for a plain-text share of str. The context must be an Activity, and
     * the result returns to it with request code 1500.
     */
    public final void shareText(String str) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", str);
        ((Activity) this.context).startActivityForResult(Intent.createChooser(intent, ""), 1500);
    }
}
