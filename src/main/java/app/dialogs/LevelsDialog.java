/*
 * Shows the list of user levels in a dialog. The constructor styles the header, texts and list,
 * posts a progress indicator and asks the service for the levels. Answers come back through
 * onResponse or onError, which never touch the views directly but post small Runnables to
 * handler2. The progress is hidden first; then a maintenance or version-error notice, the level
 * data or an error message follows. The close button refreshes the optional callback and then
 * dismisses the dialog.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LevelsAdapter;
import events.UpdateEvent;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.levels.LevelData;
import app.model.AppSettings;
import app.util.Refreshable;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.network.ServiceResult;

import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public final class LevelsDialog extends BaseDialog {

    public final ArrayList levelItems;
    public TextView errorView;
    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel2;
    public RecyclerView recyclerView;
    public LevelsAdapter adapter;
    public final Context context3;
    public final Handler handler2;

    @SuppressLint({"StringFormatInvalid"})
    public LevelsDialog(Context context){
        super(context);

        this.context3 = context;
        // Created with the default constructor, this handler is bound to the looper of the thread
        // that builds the dialog, so the posted view updates run on that thread.
        this.handler2 = new Handler();
        this.levelItems = new ArrayList();

        View view = this.view;

        // finish initing & set cfg
        AppSettings settings = AppSettings.getInstance();
        // Without settings the constructor stops here: no view is styled, no close listener is
        // set, no request is sent, and the view fields stay null.
        if(settings == null){
            return;
        }

        ViewGroup header = view.findViewById(R.id.container_dialog_levels_header);
        header.setBackgroundColor(settings.getBackgroundColor());

        ImageView closeButton = view.findViewById(R.id.img_dialog_help_close);
        Drawable background = DrawableFactory.circle(Color.WHITE, 100);
        DrawableFactory.applyBackground(closeButton, background);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The callback is refreshed before dismissing, the reverse of the order in the
                // level-up dialog's listeners.
                BaseDialog dialog = LevelsDialog.this;
                Refreshable callback = dialog.callback;
                if (callback != null) {
                    callback.refresh();
                }
                dialog.dismiss();
            }
        });

        TextView titleView = view.findViewById(R.id.tv_dialog_levels_title);
        titleView.setTypeface(FontManager.getInstance().medium);

        String levelsString = TranslatedStrings.getTranslatedString(R.string.TR_NIVELES);
        titleView.setText(levelsString);
        titleView.setTextColor(settings.getTextColor());

        TextView subtitleView = view.findViewById(R.id.tv_dialog_levels_subtitle);
        subtitleView.setTypeface(FontManager.getInstance().light);

        String objectiveString = TranslatedStrings.getTranslatedString(R.string.TR_CONSULTA_LOS_NIVELES_QUE_PUEDES_CONSEGUIR);
        subtitleView.setText(objectiveString);
        subtitleView.setTextColor(settings.getTextColor());

        this.errorView = view.findViewById(R.id.tv_dialog_levels_error);
        errorView.setTypeface(FontManager.getInstance().regular);
        errorView.setTextColor(settings.getTextColor());
        errorView.setVisibility(View.GONE);

        this.loadingContainer = view.findViewById(R.id.container_dialog_levels_progress_loading);
        loadingContainer.setBackgroundColor(settings.getBackgroundColor());

        this.progressWheel2 = view.findViewById(R.id.progress_dialog_levels);
        progressWheel2.setBarColor(Color.WHITE);

        // recyclerView
        this.recyclerView = view.findViewById(R.id.recycler_levels);

        // Fixed size tells the list that its own size doesn't depend on the adapter's contents, so
        // item changes don't resize it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(settings.getBackgroundColor());

        this.adapter = new LevelsAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // update view state
        handler2.post(new ShowProgressRunnable(this));

        // request
        ApiRequest request = new ApiRequest(androidx.activity.l_2.getAppToken(), 8, 0);
        // The levels request is sent with the app token, and this dialog receives the answer
        // through onResponse or onError.
        loadOrWarn(request, new BasicResponseParser(5), this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_levels;
    }

    @Override
    public final void onError(UpdateEvent event){
        // Both steps go through the same handler, so the progress is hidden before the error text
        // appears.
        Handler handler = this.handler2;
        handler.post(new HideProgressRunnable(this));
        String message = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_NIVELES);
        handler.post(new ShowErrorRunnable(this, message));
    }

    @Override
    public final void onResponse(ServiceResult response, String returnData) {
        Handler handler = this.handler2;
        handler.post(new HideProgressRunnable(this));

        // Checks run in order: maintenance, then version error, then success. The first two end
        // here after posting their notice.
        if(response.serviceUnavailable){
            handler.post(new LevelsMaintenanceTask(this));
            return;
        }

        if(response.versionError){
            handler.post(new VersionErrorNotifier(this, response));
            return;
        }

        boolean success = response.success;
        // A successful answer only updates the list when its action is "LEVELS"; any other action
        // leaves the dialog as it is, with the progress hidden.
        if(Boolean.TRUE.equals(success)){
            if("LEVELS".equals(returnData)){
                handler.post(new RefreshDataRunnable(this, (LevelData)response));
            }
        }else{
            // A failed answer shows the same message as a transport error does in onError.
            String message = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_NIVELES);
            handler.post(new ShowErrorRunnable(this, message));
        }
    }
}
