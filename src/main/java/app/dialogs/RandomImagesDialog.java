/*
 * Fetches suggested images for a keyword and source as soon as it is constructed, shows them in a
 * vertical RecyclerView and lets the user refresh, close, open the image provider's site or pick
 * an image. Results arrive through onResponse, which posts LoadRandomImagesTask to fill the
 * adapter and reveal the dialog. A picked image is passed to the uploader as a new request.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.adapter.AssetClickListener;
import app.adapter.WelreTiaAdapter;
import events.UpdateEvent;
import app.welretia.WelreTiaUploader;
import app.welretia.FontManager;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import app.network.ServiceResult;
import requests.ActionRequest;
import requests.LoginCallback;
import app.request2.GameResponseParser;

/**
 * Lists suggested images for keyword and source, and can reload them. callback must be an
 * WelreTiaUploader, because it is cast to that on close, on pick and in LoadRandomImagesTask.
 */
public final class RandomImagesDialog extends BaseDialog2 implements AssetClickListener {

    public final String keyword, source;
    public final Callback callback;
    public final WelreTiaAdapter adapter;

    public RandomImagesDialog(Context context, Callback callback, String keyword, String source) {
        // Empty title, the theme's gravity, and dimming kept on.
        super(context, "", null, true);
        // Loading is shown before any view is bound. The first request is sent at the end of the
        // constructor, so the network call starts before the caller shows the dialog.
        showLoading();

        this.keyword = keyword;
        this.source = source;
        this.callback = callback;

        final ImageView iv_refresh = (ImageView) contentView.findViewById(R.id.iv_refresh);

        final Animation rotate = AnimationUtils.loadAnimation(this.context, R.anim.rotate_anticlockwise_360);

        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the inner dialog first, then notifies the optional dismiss
                // listener, and reports completion last, which is a different order from the
                // failure path in LoadRandomImagesTask.
                dialog.dismiss();
                WelreTiaUploader uploader = (WelreTiaUploader) callback;
                WelreTiaUploader.ResultListener dismissListener = uploader.dismissCallback;
                if (dismissListener != null) {
                    dismissListener.onDismissRequested();
                }
                uploader.completionListener.onComplete();
            }
        });

        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_refresh.performHapticFeedback(16, 2);
                iv_refresh.startAnimation(rotate);

                // A refresh repeats the constructor's request with the stored keyword and source,
                // and the new result replaces the list through LoadRandomImagesTask.
                showLoading();
                sendRequest(new ActionRequest(3, RandomImagesDialog.this.keyword, RandomImagesDialog.this.source), new GameResponseParser(6), RandomImagesDialog.this);
            }
        });

        ImageView iv_icon_unsplash = (ImageView) contentView.findViewById(R.id.iv_icon_unsplash);
        iv_icon_unsplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed external link through Navigator; nothing else in the dialog
                // changes.
                Navigator.openUrl(RandomImagesDialog.this.context, "https://unsplash.com/?utm_source=SampleApp&utm_medium=referral");
            }
        });

        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUGERENCIAS));
        tv_title.setTypeface(FontManager.getInstance().getBold());

        TextView tv_text = (TextView) contentView.findViewById(R.id.tv_text);
        tv_text.setText(TranslatedStrings.getTranslatedString(R.string.TR_TE_RECOMENDAMOS_IMAGENES));
        tv_text.setTypeface(FontManager.getInstance().medium);

        TextView tv_powered_by = (TextView) contentView.findViewById(R.id.tv_powered_by);
        tv_powered_by.setTypeface(FontManager.getInstance().medium);

        RecyclerView rv_random_images = (RecyclerView) contentView.findViewById(R.id.rv_random_images);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        rv_random_images.setHasFixedSize(true);
        rv_random_images.setBackgroundColor(Color.WHITE);
        rv_random_images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new WelreTiaAdapter(context, this);
        rv_random_images.setAdapter(adapter);

        showLoading();
        sendRequest(new ActionRequest(3, keyword, source), new GameResponseParser(6), this);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_random_external_asset;
    }

    @Override
    public final void onError(UpdateEvent event) {
        super.onError(event);
        // The base class posts the error dialog to the handler, while hideLoading runs directly on
        // the thread that delivers the callback.
        hideLoading();
    }

    @Override
    public final void onAssetClick(String url, String photographerName) {
        WelreTiaUploader uploader = (WelreTiaUploader) callback;
        // The pick is forwarded as a new request carrying the image URL and the photographer's
        // name, with the uploader as its callback. This dialog is not closed here.
        uploader.executeRequest(new ActionRequest(url, photographerName), new LoginCallback(7), uploader);
    }

    @Override
    public final void onResponse(ServiceResult result, String requestType) {
        super.onResponse(result, requestType);
        // Posted after the base class's LoginCallback, so for every response, failures included,
        // both run on the handler in that order; LoadRandomImagesTask handles the failure case.
        handler.post(new LoadRandomImagesTask(this, result, requestType));
    }

    /**
     * Declares no methods, so any implementing object is accepted by the constructor.
     */
    public interface Callback {
    }
}
