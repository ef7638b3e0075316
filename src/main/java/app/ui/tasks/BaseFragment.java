/*
 * Base for the app's fragments: onCreateView inflates the subclass layout and finds the loading
 * overlay and wheel, network requests go through HttpService after a connectivity check, and
 * service responses become maintenance, version-error, logout or change-password actions. Dialog
 * work from callbacks is posted to mainHandler. A static counter shared by all fragments limits
 * the offline warning to one dialog until a connected check resets it.
 */
package app.ui.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import network.NetworkUtils;
import app.dialogs.NetworkConnectionDialog;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.DocumentBase;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;

public abstract class BaseFragment extends Fragment implements ServiceCallback {

    public final Handler mainHandler = new Handler();
    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel;
    public View rootView;
    public AppSettings appSettings;
    public UserSession userSession;
    /**
     * Static, so it is shared by every BaseFragment instance: 0 lets the offline dialog show, and
     * any connected check resets it to 0.
     */
    public static int noConnectionWarnings;
    public int retryCount;
    /**
     * The id of the tab or folder screen this fragment shows.
     */
    public int tabId;

    /**
     * Unlike BaseActivity.hideLoading, this ignores MenuActivity.reloadPending and is not final,
     * so subclasses may override it.
     */
    public void hideLoading() {
        View container = this.loadingContainer;
        if (container != null) {
            ProgressWheel wheel = this.progressWheel;
            if (wheel != null) {
                container.setVisibility(View.GONE);
                wheel.stopSpinning();
            }
        }
    }

    /**
     * Nothing is sent or shown while the fragment has no activity. Online or cacheable requests
     * are enqueued; an offline, non-cacheable one is dropped, with the warning only on the first
     * such call. For example, two offline calls in a row give one dialog and no requests, while a
     * connected call in between resets the count so the next offline call warns again.
     */
    public final <E> void checkConnectionAndRun(final ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback) {
        if (this.getActivity() != null && NetworkUtils.isConnected(this.getActivity())) {
            noConnectionWarnings = 0;
        }

        if (this.getActivity() != null && (NetworkUtils.isConnected(this.getActivity()) || request.cacheable)) {
            HttpService<E> service = new HttpService<>(parser);
            service.enqueue(request, callback);
        } else if (this.getActivity() != null && !NetworkUtils.isConnected(this.getActivity()) && noConnectionWarnings == 0) {
            FragmentActivity activity = this.getActivity();
            final String message = TranslatedStrings.getTranslatedString(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE);
            String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
            final NetworkConnectionDialog connectionDialog = new NetworkConnectionDialog(activity, message, accept);
            // Cancel only dismisses; unlike BaseActivity, the loading overlay is left as it is.
            connectionDialog.setCancelClickListener(new DismissClickListener(connectionDialog));
            connectionDialog.show();
            ++noConnectionWarnings;
        }
    }

    public boolean allowsOffline() {
        return false;
    }

    /**
     * Does nothing unless both views were found in onCreateView; the overlay background is also
     * cleared to transparent.
     */
    public final void setLoadingColor(int color) {
        View container = this.loadingContainer;
        if (container != null) {
            ProgressWheel wheel = this.progressWheel;
            if (wheel != null) {
                container.setBackgroundColor(0);
                wheel.setBarColor(color);
            }
        }
    }

    public final void showLoading() {
        View container = this.loadingContainer;
        if (container != null) {
            ProgressWheel wheel = this.progressWheel;
            if (wheel != null) {
                container.setVisibility(View.VISIBLE);
                this.loadingContainer.setAlpha(1.0F);
                wheel.spin();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.appSettings = AppSettings.getInstance();
        this.userSession = UserSession.getInstance();
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        RelativeLayout layout = (RelativeLayout) this.rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        this.loadingContainer = layout;
        if (layout != null && this.appSettings != null) {
            UserSession.getInstance().getClass();
            // In the newLayout view mode the overlay is transparent; otherwise it takes the loader
            // background color from settings. Without settings it is transparent.
            if (DocumentBase.viewMode.equals("newLayout")) {
                this.loadingContainer.setBackgroundColor(0);
            } else {
                int loaderColor = this.appSettings.getLoaderBackgroundColor();
                this.loadingContainer.setBackgroundColor(loaderColor);
            }
        } else if (layout != null) {
            layout.setBackgroundColor(0);
        }

        ProgressWheel wheel = (ProgressWheel) this.rootView.findViewById(R.id.progress_view_fragment_challenge);
        this.progressWheel = wheel;
        if (wheel != null) {
            wheel.setBarColor(-7829368);
        }

        return null;
    }

    @Override
    public void onError(UpdateEvent updateEvent) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                String errorMessage = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
                AppStatusDialogs.showError(BaseFragment.this.getActivity(), errorMessage);
            }
        };
        this.mainHandler.post(task);
    }

    @Override
    public void onResponse(ServiceResult serviceResult, String originalRequest) throws Exception {
        Handler handler = this.mainHandler;
        if (serviceResult != null && serviceResult.serviceUnavailable) {
            handler.post(new FragmentMaintenanceTask(this));
        } else if (serviceResult != null && serviceResult.versionError) {
            handler.post(new FragmentVersionErrorTask(this, serviceResult));
        } else {
            if (serviceResult != null && serviceResult.logout) {
                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.logout(this.getActivity());
                throw new Exception();
            }
            if (serviceResult != null && serviceResult.expiredPassword && !UserSession.isPasswordChangeShown()) {
                Navigator.openChangePassword((Activity) this.getActivity(), true);
            }
        }
    }

    /**
     * Layout resource inflated in onCreateView.
     */
    public abstract int getLayoutId();
}
