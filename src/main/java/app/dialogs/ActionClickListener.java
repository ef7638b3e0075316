/*
 * Routes clicks from many screens through one listener: the constructor stores an action code and
 * a target object, and onClick casts the target to the type that code expects and runs the
 * matching step. Codes 0 and 1 close dialogs, 2 and 3 drive document bottom sheets, 4 and 7 start
 * activities, 8 and 9 check form input before sending requests, and 10 opens the session user.
 * Each case casts without checking, so a code paired with the wrong target type throws
 * ClassCastException.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.detail.DocInfoSheet;
import app.detail.DocumentActivity;
import app.detail.DocumentDetailView;
import app.documents.DocumentPanel;
import app.feed2.InfoFragment;
import app.document.ui.HeaderViewHolder;
import app.util.ColorUtils;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import app.model.ContentItem;
import app.model.UserProfile;
import app.model.UserTable;
import app.sync.FieldKey;
import types.DocumentType;
import utils.FileEncoder;
import app.text.StringUtils;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.capcalm.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {
	public final Object target;
	public final int action;

	public ActionClickListener(int i, Object obj) {
		action = i;
		target = obj;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0:
				// The callback is refreshed before the dialog is dismissed; a null callback is
				// skipped.
				AchievementDialog dlg = (AchievementDialog)target;
				if (dlg.callback != null) {
					dlg.callback.refresh();
				}

				dlg.dismiss();
				break;
			case 1:
				ChallengeResumeDialog challengeResumeDialog = (ChallengeResumeDialog) target;
				challengeResumeDialog.dismissAllowingStateLoss();
				if (challengeResumeDialog.dismissListener != null) {
					challengeResumeDialog.dismissListener.onDismiss();
				}
				break;
			case 2:
				DocumentDetailView detailView = (DocumentDetailView)target;
				WordTokenizerConfig mentionTokenizerConfig = DocumentPanel.mentionTokenizerConfig;
				if (detailView != null) {
					detailView.bottomSheet.sheetBehavior.setState(3);
				}
				break;
			case 3:
				InfoFragment fragment;
				// Stays false when the content or its parent item is missing, and also when
				// reading them throws, for example when infoFragment is null, because the
				// exception is caught and only printed.
				boolean fragmentHasScopeCover = false;
				DocInfoSheet docInfoSheet = (DocInfoSheet) target;
				fragment = docInfoSheet.infoFragment;
				try {
					ContentItem content = fragment.content;
					if (content != null && content.getParentItem() != null) {
						fragmentHasScopeCover = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Without a parent item, the click collapses a sheet in state 3 to state 4 and
				// toggles the surrounding bars; with one, it only switches the sheet between
				// states 3 and 4.
				if (!fragmentHasScopeCover) {
					if (docInfoSheet.sheetBehavior.getState() == 3) {
						docInfoSheet.sheetBehavior.setState(4);
						(new Handler()).postDelayed(new androidx.activity.m_2(11, docInfoSheet), 200);
					}

					DocumentDetailView host = docInfoSheet.host;
					ImageView imageView = (ImageView) host.rootView.findViewById(R.id.iv_back);
					// Documents of type PATH never toggle visibility, so for them only the
					// draggable flag below is refreshed.
					if (!host.document.getType().equals(DocumentType.PATH)) {
						if (host.visible) {
							host.detailView.buttonsBar.setVisibility(View.GONE);
							host.handler.removeCallbacks(host.hideRunnable);
							if (host.context instanceof DocumentActivity) {
								DocumentActivity documentActivity = (DocumentActivity) host.context;
								// hideActionBarAnimated runs only when keepTheLoop is set.
								if (documentActivity.keepTheLoop) {
									documentActivity.hideActionBarAnimated();
								}
							}
						} else {
							host.detailView.buttonsBar.setVisibility(View.VISIBLE);
							host.scheduleHide();
							if (host.context instanceof DocumentActivity) {
								((DocumentActivity) host.context).showActionBarAnimated();
							}
						}

						// The flag is flipped after both branches, so it records what this click
						// just applied: true means the bar was shown.
						host.visible = !host.visible;
					}

					// Read after the toggle, so the sheet can be dragged only while the bars are
					// visible; for PATH documents it mirrors the unchanged flag.
					docInfoSheet.sheetBehavior.draggable = host.visible;
				} else {

					// State 3 goes to 4 and state 4 goes to 3, each followed by its own runnable
					// 200 ms later; any other state leaves the sheet unchanged.
					if (docInfoSheet.sheetBehavior.getState() == 3) {
						docInfoSheet.sheetBehavior.setState(4);
						(new Handler()).postDelayed(new androidx.activity.m_2(11, docInfoSheet), 200);
					} else if (docInfoSheet.sheetBehavior.getState() == 4) {
						docInfoSheet.sheetBehavior.setState(3);
						(new Handler()).postDelayed(new androidx.activity.k_2(10, docInfoSheet), 200);
					}
				}
				break;
			case 4:
				TaskDetailActivity taskDetailActivity = (TaskDetailActivity)target;
				int i = TaskDetailActivity.DEFAULT_INDEX;
				Double lat = taskDetailActivity.document.getLatitude();
				ContentItem content = taskDetailActivity.document;
				// The longitude is read straight from the values map by its column key and cast to
				// Double, while the latitude comes from its getter.
				Double lon = (Double) content.values.get(content.columns.longitude);
				// Joins the coordinates and the URL-encoded document name into a maps query; for
				// example 40.4, -3.7 and "My Place" give q=loc:40.4,-3.7 (My%20Place). A null
				// coordinate is concatenated as the text null.
				String geoLoc = "http://maps.google.com/maps?q=loc:" + lat + "," + lon + " (" + Uri.encode(taskDetailActivity.document.getName()) + ")";
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(geoLoc));
				// Pinning the class name sends the intent only to that maps activity; if it is not
				// installed, startActivity throws ActivityNotFoundException from this click.
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				taskDetailActivity.startActivity(intent);
				break;
			case 7:
				NotificationsAdapter.NotificationViewHolder viewHolder = (NotificationsAdapter.NotificationViewHolder)target;
				Context context = ((NotificationsAdapter.NotificationViewHolder)target).adapter.context;
				String userDocumentImgUrl = ((NotificationsAdapter.NotificationViewHolder)target).item.imageUrl;
				DocumentActivity activity = ImageDetailActivity.instance;
				intent = new Intent(context, ImageDetailActivity.class);
				intent.putExtra("USER_DOCUMENT_IMAGE_URL", userDocumentImgUrl);
				intent.putExtra("IS_USER_DOCUMENT", true);
				context.startActivity(intent);
				break;
			case 8:
				WorldFormActivity worldFormActivity = (WorldFormActivity)target;
				// The code is trimmed before both the emptiness check and the request, so
				// surrounding spaces are never sent; a blank code only shows a toast.
				if (!StringUtils.isEmpty(worldFormActivity.codeInput.getText().toString().trim())) {
					worldFormActivity.startWorldRequest(worldFormActivity.codeInput.getText().toString().trim());
				} else {
					Toast.makeText(worldFormActivity, TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO), Toast.LENGTH_SHORT).show();
				}
				break;
			case 9:
				ProfileActivity profileActivity = (ProfileActivity)target;
				// An empty or whitespace-only username ends the click with no message.
				if (!StringUtils.isEmpty(profileActivity.usernameInput.getText().toString()) && profileActivity.usernameInput.getText().toString().trim().length() != 0) {
					ColorUtils.hideKeyboard(profileActivity);
					profileActivity.scrollView.fullScroll(33);
					profileActivity.scrollView.smoothScrollBy(0, 0);
					profileActivity.scrollView.scrollTo(0, 0);
					SessionManager.getInstance().getClass();
					UserProfile profile = SessionManager.getCurrentUser();
					// Every form value is written into the current user profile before the checks
					// below, so a rejected save still leaves these edits on that object.
					profile.setUsername(profileActivity.usernameInput.getText().toString());
					profile.setDisplayName(profileActivity.nameInput.getText().toString());
					profile.setCode(profileActivity.lastNameInput.getText().toString());
					Boolean notificationsEnabled = profileActivity.notificationSwitch.isChecked();
					HashMap<FieldKey, Object> values = profile.values;
					UserTable columns = profile.columns;
					values.put(columns.emailNotificationsColumn, notificationsEnabled);
					profile.setPhone(profileActivity.phoneInput.getText().toString());
					if (!StringUtils.isEmpty(profile.getTitle()) && !Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", 2).matcher(profile.getTitle()).matches()) {
						Toast.makeText(profileActivity, TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_UN_EMAIL_CORRECTO), 1).show();
					} else if (((Boolean)values.get(columns.emailNotificationsColumn)) && StringUtils.isEmpty(profile.getTitle())) {
						Toast.makeText(profileActivity, TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_SU_EMAIL), 1).show();
					} else {
						profileActivity.showLoading();
						// The loading view is shown first, then the avatar path is passed through
						// FileEncoder.encode and sent together with the avatar URL.
						profileActivity.requestUserUpdate(profile, FileEncoder.encode(profileActivity.avatarPath), profileActivity.avatarUrl, false);
					}
				}
				break;
			case 10:
				Activity act = (Activity)((HeaderViewHolder)target).context;
				SessionManager.getInstance().getClass();
				Navigator.openSessionUser(act, SessionManager.getUserId());
				break;
			// Any other code, including 5 and 6, leaves the click without effect.
			default:
				break;
		}

	}
}
