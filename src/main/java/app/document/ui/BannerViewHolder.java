/*
 * Holds one banner row with a four-box code entry and handles the server replies for that banner.
 * A hidden EditText feeds CodeInputWatcher. The watcher fills the four digit boxes and, once the
 * fourth is filled, sends the code with this holder as callback. onResponse then colours the boxes
 * green or red and schedules follow-up runnables on the main looper. Banner state replies go to a
 * ThumbnailRunnable posted through the decorator view. The public item and context fields are set
 * from outside; the watcher and onResponse read them.
 */
package app.document.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.json.JsonMap;
import app.model.ContentItem;
import app.model.Stage;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.request2.BannerStateEvent;
import events.UpdateEvent;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;

//Banner Item - Extended class for recyclerview items.
public final class BannerViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {

    public final View itemDecorator;
    public final DocumentViewHolder.ItemListener listener;
    public final ImageView bannerImage;
    public final View dividerView;
    /**
     * Starts with bannerImage as its only entry.
     */
    public final ArrayList<ImageView>bannerImages;
    public ContentItem item;
    public final EditText codeInput;
    public final TextView codeDigit1;
    public final TextView codeDigit2;
    public final TextView codeDigit3;
    public final TextView codeDigit4;
    /**
     * The constructor does not set this. It must be assigned before a BANNER_SAFE_SET_CODE reply
     * arrives, because that path builds Handlers from its main looper.
     */
    public Context context;

    public BannerViewHolder(View itemView, String str, DocumentViewHolder.ItemListener actionCallback) {

        super(itemView);

        bannerImage = (ImageView) itemView.findViewById(R.id.iv_item_decorator_banner1);

        codeInput = (EditText)itemView.findViewById(R.id.editTextHideInputCode);
        codeDigit1 = (TextView)itemView.findViewById(R.id.textviewCode1);
        codeDigit2=(TextView)itemView.findViewById(R.id.textviewCode2);
        codeDigit3=(TextView)itemView.findViewById(R.id.textviewCode3);
        codeDigit4=(TextView)itemView.findViewById(R.id.textviewCode4);

        // The watcher reads codeInput and the four digit views through this holder, so those views
        // are looked up before it is attached.
        codeInput.addTextChangedListener(new CodeInputWatcher(this));

        bannerImages = new ArrayList<ImageView>();
        bannerImages.add(bannerImage);

        itemDecorator = (View) itemView.findViewById(R.id.item_decorator);

        // An empty colour string gives -1, which is opaque white as an ARGB int. Any other string
        // goes through ColorUtils.parseColor.
        int color = str.equals("") ? -1 : ColorUtils.parseColor(str);
        itemDecorator.setBackgroundColor(color);

        dividerView = itemView.findViewById(R.id.view_extended_divider);
        listener = actionCallback;
    }

    @Override
    public void onError(UpdateEvent error) {
    }

    /**
     * Looks up the item's state map by item id, then the stage's entry by stage id, and returns
     * true only for the exact value "blocked". A missing item entry returns false. A missing stage
     * entry or a non-String value throws; the exception is caught and the result is also false.
     */
    public final boolean isCodeBlocked(ContentItem documentItem, Stage stage, HashMap hashMap) {
        try{
            JsonMap codeStates = (JsonMap) hashMap.get(documentItem.getId().toString());
            if(codeStates != null){
                String state = (String) codeStates.get(stage.getId().toString());
                return state.equals("blocked") ? true : false;
            }
        }
        catch (Exception e){
            return false;
        }
        return false;
    }

    public final void setCodeBackground(int resId){
        codeDigit1.setBackgroundResource(resId);
        codeDigit2.setBackgroundResource(resId);
        codeDigit3.setBackgroundResource(resId);
        codeDigit4.setBackgroundResource(resId);
    }

    @Override
    public void onResponse(final ServiceResult callback, String actionCallback) throws Exception {
        if(actionCallback.equals("BANNER_STATE")){
            if(!callback.success)
                return;
            // The cast is reached only for successful BANNER_STATE replies. View.post queues the
            // runnable on the UI thread for the decorator view.
            final BannerStateEvent eventResponse = (BannerStateEvent)callback;
            ThumbnailRunnable runnable = new ThumbnailRunnable(this, eventResponse);
            itemDecorator.post(runnable);
        }
        else if(actionCallback.equals("BANNER_SAFE_SET_CODE")){
            if(callback.success){
                setCodeBackground(R.drawable.box_outlined_banner_safe_code_green);
                // Each outcome posts two runnables with the same 1000 ms delay, the reset runnable
                // first. The green or red boxes stay up for about a second before either runs.
                new Handler(context.getMainLooper()).postDelayed(new ResetFormRunnable(this),1000);
                new Handler(context.getMainLooper()).postDelayed(new LoadDetailRunnable(this),1000);
            }
            else{
                setCodeBackground(R.drawable.box_outlined_banner_safe_code_red);
                new Handler(context.getMainLooper()).postDelayed(new ResetFormRunnable(this),1000);
                new Handler(context.getMainLooper()).postDelayed(new ImageLoadTask(this),1000);
            }
        }
    }

}
