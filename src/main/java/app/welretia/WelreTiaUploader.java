package app.welretia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.iseazy.capcalm.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import network.NetworkUtils;
import app.dialogs.ChooseAssetDialog;
import app.dialogs.NetworkConnectionDialog;
import app.dialogs.RandomImagesDialog;
import com.zenmeren.wikiquiz.docs.coco.CocoEditorActivity;
import events.UpdateEvent;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.request2.GameResponseParser;
import requests.ActionRequest;
import requests.LoginCallback;

/**
 * Manager para subir una WelreTia.
 * <p>
 * Nos pueden pasar una imagen o directamente el asset completo.
 */
public final class WelreTiaUploader implements ChooseAssetDialog.SourceSelectListener,
        RandomImagesDialog.Callback, ServiceCallback {

    /**
     * Sends the upload request only when the broadcast's IS_ARTICLE flag matches the listener:
     * true needs CreateArticleActivity, false needs EditorActivity.
     */
    public final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean isNewApp = bundle.getBoolean("IS_ARTICLE");
            if ((isNewApp && callback instanceof CreateArticleActivity) ||
                !isNewApp && callback instanceof CocoEditorActivity) {
                String imageUrl = bundle.getString("EXTERNAL_ASSET_URL");
                String uuid = bundle.getString("EXTERNAL_ASSET_ID");

                // The response arrives in onResponse through this uploader.
                executeRequest(new ActionRequest(uuid, imageUrl),
                        new LoginCallback(7), WelreTiaUploader.this);
            }
        }
    };

    /**
     * Forwards a cancel broadcast to dismissCallback; nothing happens when none is set.
     */
    public final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (dismissCallback != null) {
                dismissCallback.onDismissRequested();
            }
        }
    };


    public final String assetId;
    public final WelreTiaListener callback;
    public final Context context;
    public final Handler handler;
    public ImageDownloadTask imageTask;
    public ChooseAssetDialog confirmDialog;
    public RandomImagesDialog uploadDialog;
    public String assetUrl;

    /**
     * Set from outside; may be null.
     */
    public ResultListener dismissCallback;

    /**
     * Set from outside; told when the random images dialog has loaded, failed or been closed.
     */
    public CompletionListener completionListener;

    public final boolean cancellable;


    /**
     * Construye el objeto WelreTiaUploader y registra los receptores de subida y cancelación.
     *
     * @param context       Contexto con el que se instancia el objeto
     * @param callback      Listener que recibe los diferentes estados de subida
     * @param bundle        Bundle que se pasa al selector de imágenes
     * @param assetId       Id del asset relacionado con la subida
     * @param assetUrl      Url del asset
     * @param cancellable   Booleano que indica si se puede cancelar el proceso de subida
     */
    public WelreTiaUploader(Context context, WelreTiaListener callback, Bundle bundle,
            String assetId, String assetUrl, boolean cancellable) {
        // Both receivers are registered on LocalBroadcast for the context passed in.
        this.context = context;
        this.assetId = assetId;
        this.assetUrl = assetUrl;
        this.callback = callback;

        IntentFilter filterUpload = androidx.activity.l_2.intentFilter("UPLOAD_EXTERNAL_ASSET");
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadReceiver, filterUpload);

        IntentFilter filterCancel = new IntentFilter();
        filterCancel.addAction("CANCEL_UPLOAD_EXTERNAL_ASSET");
        LocalBroadcastManager.getInstance(context).registerReceiver(cancelReceiver, filterCancel);

        // context must be an Activity, or this cast throws.
        imageTask = new ImageDownloadTask((Activity) context,
                new ImageCallbackHandler(this), bundle);

        // The no-arg Handler binds to the looper of the constructing thread. The constructor must
        // run on a thread with a Looper, and posted results run on that thread.
        handler = new Handler();
        this.cancellable = cancellable;
    }

    /**
     * Sends the request again with the assetId and assetUrl held by this uploader.
     */
    public final void retryUpload() {
        executeRequest(new ActionRequest(1, assetId, assetUrl),
                new GameResponseParser(6), WelreTiaUploader.this);
    }


    /**
     * Realiza la peticion al servicio verificando el estado de red y obteniendo la respuesta
     * en caso de errror muestra mensaje.
     */
    public final <E> void executeRequest(ServiceRequest request, ResponseParser<E> responseParser,
            ServiceCallback callback) {

        Context context = this.context;
        // A cacheable request is queued even when offline. Otherwise the request is dropped and
        // only the connection dialog is shown, so the callback is never called.
        if (NetworkUtils.isConnected(context) || request.cacheable) {
            new HttpService<>(responseParser).enqueue(request, callback);
        } else {
            String msg = TranslatedStrings.get(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String aacept = TranslatedStrings.get(R.string.TR_ACEPTAR);
            NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, msg, aacept);
            dialog.setCancelClickListener(new DismissOnClickListener(dialog));
            dialog.show();
        }
    }

    @Override
    public final void onError(UpdateEvent event) {
        // Posted through the handler so the dialog is shown on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                AppStatusDialogs
                        .showMessage(context,
                                TranslatedStrings.get(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    /**
     * Respuesta del servidor con los datos solicitados, se ejecuta una tarea en caso de fallo o éxito.
     *
     * @param result {@link ServiceResult} Respuesta del servidor.
     * @param action Acción que se llamó en el servicio.
     * @throws Exception Si se produce alguna excepción durante la respuesta.
     */
    @Override
    public final void onResponse(ServiceResult result, String action) throws Exception {
        // Result handling is posted to the handler's thread rather than run on the network
        // callback thread.
        UploadResultRunnable runnable = new UploadResultRunnable(this, result, action);
        handler.post(runnable);
    }

    /**
     * Interfaz para manejar las interacciones con los diferentes estados de subida de assets
     */
    public interface WelreTiaListener {

        /**
         * La subida ha sido completada de forma exitosa
         * @param uploadedUrl Url proporcionada por el servicio
         */
        void onUploadComplete(String uploadedUrl);

        void onErrorMessage(String message);

        /**
         * El usuario ha cancelado la subida del archivo
         */
        void onCancel();

        void onRetry();

        void onStart();
    }

    /**
     * Lets a screen close its upload UI when CANCEL_UPLOAD_EXTERNAL_ASSET is broadcast.
     */
    public interface ResultListener {
        /**
         * Se llama al recibir la cancelación de la subida
         */
        void onDismissRequested();
    }

    /**
     * Lets a screen end its waiting state once the random images dialog is done loading.
     */
    public interface CompletionListener {
        void onComplete();
    }

}
