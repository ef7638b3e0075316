/*
 * Runs the app's start sequence behind a splash screen that shows either a spinning icon or an
 * animation. Once the screen is ready, checkVersion sends the first request. Each reply comes back
 * to onResponse, which picks the next step by service name (force-update check, login,
 * translations, icons, world) or ends with finishProcess. currentStage, set along the way, tells
 * finishProcess which screen to open after its delayed hand-off, and the activity then finishes
 * itself.
 */
package com.zenmeren.wikiquiz.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.activity.n_2;

import androidx.appcompat.app.ActionBar;
import requests.ActionRequest;
import requests.LoginCallback;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import app.listeners.BaseApplication;
import app.session.LoginResponse;
import background.GlobalBackgroundResponse;
import app.ui.tasks.AppInitTask;
import app.ui.tasks.BaseActivity;
import app.ui.tasks.SplashMaintenanceTask;
import app.ui.tasks.SplashStartTask;
import app.ui.tasks.SplashVersionErrorTask;
import app.request2.BindOptions;
import app.login.LoginConfigResponse;
import network.NetworkUtils;
import app.content.ContentItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import app.core.ShortcutTypes;
import app.dialogs.NetworkConnectionDialog;
import app.documents.DocumentNavigator;
import helpers.AnimatedDrawableWrapper;
import app.welretia.AppStatusDialogs;
import app.welretia.Navigator;
import app.welretia.ScreenUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import app.logging.Logger2;
import app.model.AppSettings;
import app.model.DocumentBase;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.ServiceResult;
import notifications.NotificationItem;
import app.request.PageRequest;
import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;
import app.prefs.Preferences;
import requests.PointsRequest;
import ranking.RankRequest;
import events.UpdateEvent;
import app.text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iseazy.capcalm.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {

	public static final int initialStage = 0;

	/**
	 * Values written here are 1, 2 and 3; finishProcess routes on the value
	 * ShortcutTypes.ordinal gives for it.
	 */
	public int currentStage = 1;
	/**
	 * Separate handler used only to post AppInitTask after a first login.
	 */
	public Handler postHandler;
	/**
	 * Set at the end of onCreate; finishProcess measures the elapsed splash time from it.
	 */
	public long startTime;
	public ImageView loadingImage;
	public SimpleDraweeView imageSlider;
	/**
	 * Length of one animation loop in ms, set only when the animation loads; it stays 0 in icon
	 * mode.
	 */
	public long duration;
	/**
	 * Country map from the theme reply, passed to the registry screen.
	 */
	public HashMap<String, String> countries;
	/**
	 * Carries the delayed hand-off and the posted dialog tasks; onDestroy clears it so none of
	 * them run after the activity is gone.
	 */
	public final Handler handler = new Handler();
	/**
	 * Read once from the application when the activity is built, and it picks animation or
	 * spinning icon for the whole run.
	 */
	public final boolean gifSplash;

	public SplashActivity() {
		gifSplash = ((WikiQuizApplication) BaseApplication.instance).gifSplash;
		skipNextCheck = false;
	}

	@Override
	public final int getContentLayoutId() {
		return R.layout.activity_splash;
	}

	/**
	 * Continues the start after the force-update step. A logged-in user gets stage 3 and a request
	 * built from this activity. Otherwise a page request is sent and currentStage keeps its value.
	 */
	public final void login() {
		SessionManager.getInstance();
		if (SessionManager.isLoggedIn()) {
			Logger2.log("User Logged");
			currentStage = 3;
			checkConnectionAndRun(new ActionRequest(this), new LoginCallback(8), this);
		} else {
			checkConnectionAndRun(new PageRequest(8), new BindOptions(9), this);
		}
	}

	/**
	 * Waits until the splash has been up long enough, then opens the screen for currentStage and
	 * finishes this activity.
	 */
	public final void finishProcess() {
		long elapsed = System.currentTimeMillis() - startTime;
		long delay;

		// Keeps the splash visible for the whole animation, otherwise for at least three seconds
		if (!gifSplash || elapsed >= duration + 500L) {
			// E.g. in icon mode an elapsed 1200 gives 1800 and an elapsed 3500 gives 0. In
			// animation mode a 2000 loop that has already played (elapsed 2600) also lands here,
			// giving 400.
			delay = elapsed >= 3000L ? 0L : 3000L - elapsed;
		} else {
			// E.g. a 2000 loop with an elapsed 1000 gives 2000 + 500 - 1000 = 1500, so the
			// hand-off comes half a second after the loop ends.
			delay = duration + 500L - elapsed;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				SplashActivity splashActivity = SplashActivity.this;

				// Routes on the mapped stage. Any other result opens nothing, but the activity
				// still finishes below.
				int stage = ShortcutTypes.ordinal(splashActivity.currentStage);
				switch (stage) {
					case 0:
						// With no world token the start screen opens; with one, an error dialog
						// with a translated message is shown instead.
						if (StringUtils.isEmpty(((WikiQuizApplication) BaseApplication.instance).worldToken)) {
							Navigator.openStart(splashActivity);
						} else {
							AppStatusDialogs.showErrorDialog(splashActivity, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
						}
						break;
					case 1:
						UserSession session = UserSession.getInstance();
						// The registered flag of the stored session chooses between the
						// registration screen, which receives the countries map, and the
						// integrated login screen.
						boolean registered = (Boolean) session.values.get(session.keys.registeredKey);

						if (!registered) {
							HashMap<String, String> countryMap = splashActivity.countries;
							Intent intent = new Intent(splashActivity, RegistryActivity.class);

							intent.putExtra("countries", countryMap);
							splashActivity.startActivity(intent);
						} else {
							splashActivity.startActivity(new Intent(splashActivity, IntegratedLoginactivity.class));
						}

						break;
					case 2:
						UserSession.getInstance();
						// Both view modes take the same route: a notification saved in onCreate
						// opens directly, otherwise home opens.
						boolean isComplexView = DocumentBase.viewMode.equals("newLayout");

						if (isComplexView) {
							NotificationItem item = splashActivity.notificationItem;

							if (item != null) {
								Navigator.openNotification(splashActivity, item);
							} else {
								Navigator.openHome(splashActivity);
							}
						} else {
							NotificationItem item = splashActivity.notificationItem;

							if (item != null) {
								Navigator.openNotification(splashActivity, item);
							} else {
								Navigator.openHome(splashActivity);
							}
						}
						break;
				}
				// Runs after every branch, including stages with no case.
				splashActivity.finish();
			}
		}, delay);
	}

	/**
	 * First network step of the start. Without a connection it sends nothing and shows a retry
	 * dialog instead.
	 */
	public final void checkVersion() {
		if (NetworkUtils.isConnected(this)) {
			try {
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				String deviceId = ScreenUtils.getDeviceId(this);
				// Sends the device id, the installed version name and the chosen language; the
				// reply is handled in onResponse.
				checkConnectionAndRun(new CommentRequest(deviceId, versionName, Preferences.getInstance().getLanguage()), new ResponseParser(4), this);
			} catch (Exception e) {
				// If reading the package info or building the request throws, the version step is
				// skipped and the start goes straight to login.
				login();
				e.printStackTrace();
			}
		} else {
			String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
			String retry = TranslatedStrings.getTranslatedString(R.string.TR_INTENTAR_DE_NUEVO);
			NetworkConnectionDialog dialog = new NetworkConnectionDialog(this, message, retry);
			// The dialog's cancel button acts as retry: it hides the loading view and runs
			// checkVersion again, which shows this dialog again while still offline.
			dialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					dialog.dismiss();
					SplashActivity splashActivity = SplashActivity.this;
					splashActivity.hideLoading();
					splashActivity.checkVersion();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Requests the points and ranking data for a world; every call here passes the last world id
	 * from SessionManager.
	 */
	public final void loadWorld(long id) {
		checkConnectionAndRun(new PointsRequest(id, 7), new RankRequest(5), this);
	}

	/**
	 * An error event ends the start. With a world token set, the user sees an alert and the
	 * activity closes; without one, stage 1 is set and the delayed hand-off runs.
	 */
	@Override
	public final void onError(UpdateEvent event) {
		if (!StringUtils.isEmpty(((WikiQuizApplication) BaseApplication.instance).worldToken)) {
			showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
		} else {
			currentStage = 1;
			finishProcess();
		}
	}

	/**
	 * Notification parsed from preferences in onCreate when the launch intent marks a
	 * notification; finishProcess opens it instead of home.
	 */
	public NotificationItem notificationItem;

	@Override
	public final void onBackPressed()
	{
		finish();
	}

	@Override
	@SuppressLint( "WrongViewCast" )
	public final void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;
		postHandler = new Handler();
		ActionBar actionBar = this.actionBar;
		if (actionBar != null) {
			actionBar.hide();
		}

		// Logs the hashes of the signing certificates
		try {
			// Flag 64 is PackageManager.GET_SIGNATURES. Each certificate is hashed with SHA and
			// logged as Base64; a missing package or digest is ignored and set-up continues.
			for (Signature signature : getPackageManager().getPackageInfo("com.zenmeren.wikiquiz", 64).signatures) {
				MessageDigest digest = MessageDigest.getInstance("SHA");
				digest.update(signature.toByteArray());
				Logger2.log("KeyHash:", Base64.encodeToString(digest.digest(), 0));
			}
		} catch(PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

		}

		loadingImage = (ImageView) findViewById(R.id.img_world_form_progress_loading);
		loadingImage.setColorFilter(((WikiQuizApplication) BaseApplication.instance).tokenButtonColor);
		View iconLayout = findViewById(R.id.layout_splash_icon);
		imageSlider = (SimpleDraweeView) findViewById(R.id.gif_complete_document_animation_dialog);
		findViewById(android.R.id.content).setBackgroundColor(((WikiQuizApplication) BaseApplication.instance).splashColor);

		// In animation mode the start waits for the animation: checkVersion runs from the load
		// listener, not from onResume.
		if (gifSplash) {
			iconLayout.setVisibility(View.GONE);
			imageSlider.setVisibility(View.VISIBLE);
			// Once the animation is loaded, measures its length and restarts it through a wrapped frame source
			BaseControllerListener<ImageInfo> loadListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public final void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
					SplashActivity splashActivity = SplashActivity.this;
					AnimatedDrawable2 animation = (AnimatedDrawable2) animatable;
					// The length of one loop, e.g. 20 frames of 50 ms give 1000.
					splashActivity.duration = animation.getLoopDurationMs();
					splashActivity.checkVersion();
					Logger2.log("duration:" + splashActivity.duration);

					// The wrapped backend drives the frames from now on.
					animation.setAnimationBackend(new AnimatedDrawableWrapper(animation.getAnimationBackend()));
					// Stopping then starting replays the animation with the wrapped backend.
					animation.stop();
					animation.start();
				}
			};
			// A res URI with the drawable id as its path lets Fresco load the bundled animation.
			Uri uri = new Uri.Builder().scheme("res")
					.path(String.valueOf(R.drawable.splash_animation)).build();
			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
			builder.setCallerContext(null);
			builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build());
			builder.setTapToRetryEnabled(false);
			builder.setControllerListener(loadListener);
			AbstractDraweeController controller = builder.build();
			imageSlider.setController(controller);
		} else {
			iconLayout.setVisibility(View.VISIBLE);
			View slider = imageSlider;
			if (slider != null) {
				slider.setVisibility(View.GONE);
			}
		}
		// A notification launch reads the last saved notification JSON; when nothing is stored the
		// lookup returns its empty default and the launch goes on as normal.
		if (getIntent().hasExtra("EXTRA_NOTIFICATION_TYPE")) {
			String notification = getSharedPreferences("preferences_notifications", 0).getString("notification", "");

			if (!notification.isEmpty()) {
				notificationItem = new Gson().fromJson(notification, NotificationItem.class);
				SharedPreferences preferences = Preferences.getInstance().sharedPreferences;
				// -1 stands for no saved world, so any stored world id is compared with the
				// notification's world id.
				int savedWorldId = preferences.contains("KEY_WORLD_ID") ? preferences.getInt("KEY_WORLD_ID", -1) : -1;
				int worldId = notificationItem.worldId;
				if (savedWorldId != worldId) {
					UserSession world = DocumentNavigator.findWorldById((long) worldId);
					if (world != null) {
						// Switching to the notification's world: its token and session are saved
						// here, and onResume is told to skip the version check and go straight to
						// login.
						skipNextCheck = true;
						SessionManager.getInstance();
						String worldToken = world.getWorldToken();
						SessionManager.setWorldToken(worldToken);
						SessionManager.getInstance();
						long setting = n_2.getUserId();
						SessionManager.getInstance();
						String userId = SessionManager.getUsername();
						String tokenValue = (String) world.values.get(world.keys.worldTokenColumn);
						SessionManager.saveSession(setting, userId, tokenValue);
					}
				}
			}
		}
		// Taken last, so the minimum splash time in finishProcess counts from the end of set-up.
		startTime = System.currentTimeMillis();
	}

	@Override
	public final void onDestroy(){
		super.onDestroy();
		// Drops a pending hand-off, so no screen is opened and finish is not called after
		// destruction.
		handler.removeCallbacksAndMessages(null);

		if (!gifSplash) {
			ImageView image = loadingImage;
			if (image != null) {
				image.clearAnimation();
			}
		}
	}

	/**
	 * Set by a world switch in onCreate and cleared by the next onResume, which then calls login
	 * instead of checkVersion.
	 */
	public boolean skipNextCheck;

	@Override
	public final void onResume()
	{
		super.onResume();

		// Icon mode only, since animation mode starts from the load listener. Every resume in icon
		// mode starts the sequence again unless a world switch is pending.
		if (!gifSplash && loadingImage != null) {
			if (!skipNextCheck) {
				checkVersion();
			} else {
				skipNextCheck = false;
				// The switched world's start goes on from the login.
				login();
			}
			// Endless linear spin about the icon's own centre (type 1 is relative to the view
			// itself), one full turn every 1.5 s.
			Animation rotation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
			rotation.setInterpolator(new LinearInterpolator());
			rotation.setRepeatCount(-1);
			rotation.setDuration(1500L);
			loadingImage.startAnimation(rotation);
		}
	}

	/**
	 * Central router for every reply. The base class sees the result first; if it throws, the
	 * reply is dropped and the start stops here.
	 */
	@Override
	public final void onResponse(ServiceResult result, String service) {
		try {
			super.onResponse(result, service);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Handler handler = this.handler;
		// Maintenance and version errors come before the success flag and are handled by their own
		// tasks.
		if (result.serviceUnavailable) {
			handler.post(new SplashMaintenanceTask(this));
		} else if (result.versionError) {
			handler.post(new SplashVersionErrorTask(this, result));
		} else {
			// A null success flag counts as failure.
			boolean success = Boolean.TRUE.equals(result.success);
			int index = -1;
			if (success) {
				// Service names map to a case number; a successful reply from any unlisted service
				// is ignored.
				switch (service) {
					case "GET_GLOBAL_BACKGROUND":
						index = 0;
						break;
					case "INCREMENT_LOGIN":
						index = 1;
						break;
					case "ICONS":
						index = 2;
						break;
					case "LOGIN":
						index = 3;
						break;
					case "GET_THEME":
						index = 4;
						break;
					case "TRANSLATIONS":
						index = 5;
						break;
					case "CHECK_FORCE_UPDATE":
						index = 6;
						break;
					default:
						break;
				}

				switch (index) {
					case 0: {
						// A world token held by the application is used before the one in
						// preferences. Either way stage 2 is set and the request is sent with the
						// session token.
						GlobalBackgroundResponse response = (GlobalBackgroundResponse) result;
						SessionManager.getInstance();
						if (!StringUtils.isEmpty(((WikiQuizApplication) BaseApplication.instance).worldToken)) {
							currentStage = 2;
							String worldToken = ((WikiQuizApplication) BaseApplication.instance).worldToken;
							SessionManager.setWorldToken(worldToken);
							String token = SessionManager.getToken();
							checkConnectionAndRun(new CommentRequest(token, 10, 0), new ResponseParser(6), this);
							break;
						}
						if (!StringUtils.isEmpty(Preferences.getInstance().getString("KEY_WORLD_TOKEN"))) {
							Logger2.log("World Logged");
							currentStage = 2;
							String token = SessionManager.getToken();
							checkConnectionAndRun(new CommentRequest(token, 10, 0), new ResponseParser(6), this);
							break;
						}
						Logger2.log("No Logged");
						// No world: hand off with the current stage unchanged.
						finishProcess();
						break;
					}
					case 1:
						finishProcess();
						break;
					case 2: {
						SessionManager.getInstance();
						loadWorld(SessionManager.getLastWorldId());
						break;
					}
					case 3: {
						// Saves the returned settings, profile, profile settings and session, and
						// stores the user id and world id in preferences.
						LoginResponse response = (LoginResponse) result;
						if (response.firstLogin) {
							// A first login also runs AppInitTask on postHandler.
							postHandler.post(new AppInitTask());
						}
						AppSettings settings = response.settings;
						settings.updateSyncTimestamp(Long.MAX_VALUE);
						settings.updateSavedState();
						settings.save();
						UserProfile userProfile = response.profile;
						userProfile.updateSavedState();
						userProfile.save();
						SessionManager.getInstance();
						Long userId = userProfile.getId();
						Preferences.getInstance().putLong(userId, "KEY_USER_ID");
						SessionManager.getInstance();
						Long userWorldId = userProfile.getWorldId();
						Preferences.getInstance().putLong(userWorldId, "KEY_USER_WORLD_ID");
						userProfile.getSettings().updateSavedState();
						userProfile.getSettings().save();
						UserSession session = response.session;
						session.updateSyncTimestamp(Long.MAX_VALUE);
						session.updateSavedState();
						session.save();
						long modifiedTime = session.getModifiedTime();
						SessionManager.getInstance();
						// The chain goes on with the first step whose check returns false:
						// translations, then icons, then loading the last world.
						if (!checkTranslationsVersion(modifiedTime, SessionManager.getToken())) {
							long lastUpdated = session.getLastUpdated();
							SessionManager.getInstance();
							if (!checkIconsVersion(lastUpdated, SessionManager.getToken())) {
								loadWorld(SessionManager.getLastWorldId());
							}
						}
						break;
					}
					case 4: {
						LoginConfigResponse response = (LoginConfigResponse) result;
						AppSettings settings = response.appSettings;
						settings.updateSyncTimestamp(Long.MAX_VALUE);
						settings.updateSavedState();
						settings.save();
						UserSession session = response.userSession;
						session.updateSyncTimestamp(Long.MAX_VALUE);
						session.updateSavedState();
						session.save();
						// Kept for the registry screen that finishProcess may open.
						countries = response.countries;
						finishProcess();
						break;
					}
					case 5: {
						long lastUpdated = UserSession.getInstance().getLastUpdated();
						SessionManager.getInstance();
						if (!checkIconsVersion(lastUpdated, SessionManager.getToken())) {
							SessionManager.getInstance();
							loadWorld(SessionManager.getLastWorldId());
						}
						break;
					}
					case 6: {
						ContentItem response = (ContentItem) result;

						// A locked item shows the force-update sheet, whose dismissal calls login;
						// otherwise login runs now.
						if (response.locked) {
							handler.post(new ForceUpdateRunnable(this, response));
							break;
						}
						login();
						break;
					}
					default:
						break;
				}
			} else {
				// On failure only four services get their own route; any other failed reply falls
				// to the default branch.
				switch (service) {
					case "INCREMENT_LOGIN":
						index = 0;
						break;
					case "ICONS":
						index = 1;
						break;
					case "TRANSLATIONS":
						index = 2;
						break;
					case "CHECK_FORCE_UPDATE":
						index = 3;
						break;
					default:
						break;
				}

				switch (index) {
					// A failed login increment still ends the start through the hand-off.
					case 0:
						finishProcess();
						break;
					// A failed icons or translations step is skipped, and the start carries on as
					// a success would from there.
					case 1: {
						SessionManager.getInstance();
						loadWorld(SessionManager.getLastWorldId());
						break;
					}
					case 2: {
						long lastUpdated = UserSession.getInstance().getLastUpdated();
						SessionManager.getInstance();
						if (!checkIconsVersion(lastUpdated, SessionManager.getToken())) {
							SessionManager.getInstance();
							loadWorld(SessionManager.getLastWorldId());
						}
						break;
					}
					// A failed force-update check posts SplashStartTask.
					case 3: {
						handler.post(new SplashStartTask(this));
						break;
					}
					default: {
						// When the result carries a message, ErrorDialogRunnable shows it. Without
						// one, a generic alert is shown, stage 1 is set and the hand-off runs.
						if (!StringUtils.isEmpty(result.message)) {
							handler.post(new ErrorDialogRunnable(this, result));
						} else {
							showAlert(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
							currentStage = 1;
							finishProcess();
						}
						break;
					}
				}
			}
		}
	}
}
