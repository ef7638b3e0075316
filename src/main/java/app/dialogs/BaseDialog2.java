/*
 * Base for dialogs whose layout comes from the subclass's getLayoutResId. Each constructor
 * inflates that layout, finds the optional loading views and wraps the layout in a separate inner
 * AlertDialog; show and dismiss act on that inner dialog rather than on this one. Subclasses send
 * requests through sendRequest, which checks connectivity first, and get results through onError
 * and onResponse, both of which post their work to a Handler created at construction.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import network.NetworkUtils;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.util.Refreshable;

/**
 * Clase base para la creación de la mayoría de nuestros diálogos. El diálogo especificado por
 * subclases debe contener las vistas `Container` y `ProgressWheel` para poder mostrar la rueda
 * de carga si fuesen necesarias al igual que el método para ocultarla; {@link BaseDialog2#showLoading()} y
 * {@link BaseDialog2#hideLoading()}.
 */
public abstract class BaseDialog2 extends AlertDialog implements ServiceCallback {

    public Refreshable listener;
    public final Context context;
    public final Handler handler;
    public final String title;
    public final View contentView;
    /**
     * May be null when the layout lacks this container, in which case showLoading and hideLoading
     * do nothing.
     */
    public final ViewGroup loadingContainer;
    public final ProgressWheel progressWheel;
    public ViewGroup progressContainer;
    public ProgressBar progressBar;
    /**
     * The dialog that is actually displayed; show and dismiss here delegate to it instead of to
     * this AlertDialog.
     */
    public final AlertDialog dialog;

    /**
     * Adjusts the inner dialog's window after the main constructor has built it. A null gravity
     * keeps the theme's placement, and dim false clears the dim flag both in the copied attributes
     * and on the window, so the final setAttributes call does not bring it back.
     */
    public BaseDialog2(Context context, String title, Integer gravity, boolean dim) {
        this(context, title);
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (gravity != null) {
            lp.gravity = gravity;
        }
        if (!dim) {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public BaseDialog2(Context context, String title) {
        // getLayoutResId is called below, before any subclass field is initialised, so an override
        // must return a constant and not read its own fields.
        super(context, 0);
        this.context = context;
        // The Handler binds to the looper of the thread that constructs the dialog, which is where
        // onError and onResponse later post their work.
        handler = new Handler();
        this.title = title;

        contentView = LayoutInflater.from(context).inflate(getLayoutResId(), null);

        final AppSettings settings = AppSettings.getInstance();

        // Elementos para el control de la pantalla de carga y su estilo.
        loadingContainer = (ViewGroup) contentView.findViewById(R.id.container_fragment_challenges_progress_loading);
        // With no AppSettings instance, the layout's own background and the default wheel colour
        // are kept.
        if (loadingContainer != null && settings != null) loadingContainer.setBackgroundColor(Color.TRANSPARENT);

        progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_view_fragment_challenge);
        if (progressWheel != null && settings != null)
            progressWheel.setBarColor(settings.getAccentColor());

        // Elementos para el control de la pantalla de carga de la barra de progreso y su estilo.
        progressContainer = (ViewGroup) contentView.findViewById(R.id.container_progress_bar_loading);
        progressBar = (ProgressBar) contentView.findViewById(R.id.determinateBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);
        dialog = builder.create();
    }

    public BaseDialog2(ProfileActivity profileActivity) {
        // The outer dialog gets a fullscreen theme, but the inner dialog that is displayed is
        // still built with AlertDialogThemeDocs, as in the other constructor.
        super(profileActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.context = profileActivity;
        handler = new Handler();
        this.title = null;

        contentView = LayoutInflater.from(profileActivity).inflate(getLayoutResId(), null);

        final AppSettings settings = AppSettings.getInstance();

        // Elementos para el control de la pantalla de carga y su estilo.
        loadingContainer = (ViewGroup) contentView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if (loadingContainer != null && settings != null) loadingContainer.setBackgroundColor(Color.TRANSPARENT);

        progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_view_fragment_challenge);
        if (progressWheel != null && settings != null)
            progressWheel.setBarColor(settings.getAccentColor());

        // Elementos para el control de la pantalla de carga de la barra de progreso y su estilo.
        progressContainer = (ViewGroup) contentView.findViewById(R.id.container_progress_bar_loading);
        progressBar = (ProgressBar) contentView.findViewById(R.id.determinateBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(profileActivity, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);
        dialog = builder.create();
    }

    /**
     * Sobreescribir en clases hijas.
     *
     * @return Devuelve el identificador del XML utilizado.
     */
    public abstract int getLayoutResId();

    @Override
    public void show() {
        // The inner dialog is shown first and the loading container made visible after it, so
        // every show starts in the loading state. Exceptions from either call are logged and
        // swallowed.
        try {
            dialog.show();
            showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLoading() {
        // Both views must be present, so a layout that has only the container never toggles it.
        if (loadingContainer != null && progressWheel != null)
            loadingContainer.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        if (loadingContainer != null && progressWheel != null)
            loadingContainer.setVisibility(View.GONE);
    }

    public final <E> void sendRequest(final ServiceRequest serviceRequest, final ResponseParser<E> responseParser, final ServiceCallback serviceCallback) {
        // Comprobación de conectividad. Es posible cachear las llamadas.
        if (!NetworkUtils.isConnected(context) && !serviceRequest.cacheable) {
            if (progressContainer != null && progressBar != null)
                progressContainer.setVisibility(View.GONE);

            // Si no se detecta red, se lanza un diálogo avisando.
            final NetworkConnectionDialog connectionDialog = new NetworkConnectionDialog(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
            connectionDialog.setCancelClickListener(new DismissOnClickListener(connectionDialog));
            connectionDialog.show();
        } else {
            // A new HttpService is built for each call with the given parser. Results go to
            // serviceCallback, which need not be this dialog.
            new HttpService<>(responseParser).enqueue(serviceRequest, serviceCallback);
        }
    }

    @Override
    public void onError(UpdateEvent event) {
        // Posted to the handler so the error dialog is shown on that looper's thread, whatever
        // thread reports the failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppStatusDialogs.showError(context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    @Override
    public void onResponse(ServiceResult result, String dto) {
        // Only a LoginCallback built from this dialog and the result is posted, and the string
        // argument is ignored. Subclasses that need the result type override this, call super and
        // then post their own work.
        handler.post(new LoginCallback(this, result));
    }

    public final static class DismissOnClickListener implements View.OnClickListener {

        public final NetworkConnectionDialog dialog;

        public DismissOnClickListener(NetworkConnectionDialog connectionDialog) {
            this.dialog = connectionDialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
}
