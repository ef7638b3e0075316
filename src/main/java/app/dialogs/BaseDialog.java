/*
 * Base for dialogs built from a layout resource: the constructor inflates the subclass layout,
 * colors an optional loading overlay and wraps the view in an AlertDialog. Subclasses call
 * loadOrWarn to enqueue a service request, and the response and error callbacks are reposted to
 * the handler created during construction, so that work runs on the thread that built the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.util.Refreshable;
import app.welretia.TranslatedStrings;
import network.NetworkUtils;
import app.core.AsyncTask;
import events.UpdateEvent;
import app.model.AppSettings;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;

import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class BaseDialog implements ServiceCallback {
	public final Context context;
	public final View view;
	public final AlertDialog dialog;
	public final Handler handler;

	public final ViewGroup container;
	public final ProgressWheel progressWheel;

	public Refreshable callback;

	public BaseDialog(Context context) {
		this.context = context;
		handler = new Handler();
		// getLayoutId is called here, before any subclass field is initialised, so implementations
		// must not read their own fields.
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);

		// Both loading views are optional: a layout without these ids leaves the fields null, and
		// hideLoading then does nothing.
		container = (ViewGroup) view.findViewById(R.id.container_fragment_challenges_progress_loading);
		if (container != null && AppSettings.getCurrent() != null) {
			container.setBackgroundColor(AppSettings.getCurrent().getLoadingColor());
		}

		progressWheel = (ProgressWheel) view.findViewById(R.id.progress_view_fragment_challenge);
		if (progressWheel != null) {
			progressWheel.setBarColor(Color.WHITE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		builder.setView(view);
		dialog = builder.create();
	}

	public abstract int getLayoutId();

	/**
	 * Exceptions from showing the dialog are printed and swallowed rather than passed to the
	 * caller; dismiss below does the same.
	 */
	public final void show() {
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void dismiss() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void hideLoading() {
		if (container != null && progressWheel != null) {
			container.setVisibility(View.GONE);
			progressWheel.stopSpinning();
		}
	}

	public final <E> void loadOrWarn(ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback) {
		// A cacheable request is enqueued even when offline; otherwise, with no connection, the
		// overlay is hidden, a network warning dialog is shown, and the given callback is never
		// called.
		if (NetworkUtils.isConnected(context) || request.cacheable) {
			(new HttpService<E>(parser)).enqueue(request, callback);
		} else {
			hideLoading();
			NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
					TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
					TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
			dialog.setCancelClickListener(new app.ui2.ActionClickListener(2, dialog));
			dialog.show();
		}
	}

	@Override
	public void onResponse(ServiceResult serviceResult, String response) {
		// Only the result object is handed to the posted task; the raw response string is not
		// passed on.
		handler.post(new AsyncTask(this, 5, serviceResult));
	}

	@Override
	public void onError(UpdateEvent error) {
		handler.post(new androidx.activity.d(10, this));
	}

}
