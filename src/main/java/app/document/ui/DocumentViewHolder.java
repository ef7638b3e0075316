/*
 * Binds a ContentItem to one row of a RecyclerView list of documents: name, icon, thumbnail, task
 * strip, badges, lock state, progress status and grade. The constructor looks up each view once
 * and wires the row click to the SmartListAdapter passed as listener. bind then fills the whole
 * row, and updateViews redraws only the status, bar, grade and lock parts for a changed item. Both
 * start with syncWithCache, which merges the blocked, accessible, disabled and visible flags
 * between the given item and the repository copy found by the bound item's id, so bind must set
 * the item field before calling it. Views absent from a layout stay null, and most steps skip
 * them.
 */
package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseApplication;
import responses.ContentModel;
import app.docs.DocumentDownloadManager;
import app.docs.FileNameUtils;
import app.documents.DocumentRepository;
import events.UpdateEvent;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.feed.SmartListAdapter;
import app.util.Formats;
import app.images.ImageHelper;
import app.chat.listeners.ActionClickListener;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.request.ImageLoader;
import app.request.ImageRequest;
import app.request.ImageRequestBuilder;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import types.DocumentType;
import app.text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Abstract row holder that is also a ServiceCallback, so it can be handed to runQuery as the
 * callback.
 */
public abstract class DocumentViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {

	/**
	 * Set by each bind. While true, the fav and like badges stay hidden, and the progress text and
	 * grade may show.
	 */
	public boolean showProgress;
	public View                     itemLayout;
	public TextView                 tvName;
	public View                     loadingView;
	/**
	 * The item last passed to bind. The click listener, syncWithCache, canShowProgress and
	 * isGradeVisible read this field, not any argument.
	 */
	public ContentItem              item;
	public ImageView                iconType;
	public ImageView                progressIcon;
	public TextView                 progressText;
	public TextView                 durationText;
	public ImageView                newIcon;
	public ImageView                favIcon;
	public ImageView                likeIcon;
	public LinearLayout             taskLayout;
	public Button                   taskButton;
	public ImageView                thumbnail;
	public View                     lockIcon;
	public View                     container;
	public View                     lockView;
	public ProgressBar              progressBar;
	public TextView                 gradeText;
	public CardView                 cardView;
	public TextView                 gradeValue; // valor del grade
	public View                     gradeContainer;
	public View                     lineDown; // Línea separadora de la base
	public Context context;

	/**
	 * Reset and recomputed by each bind. It is true when the task strip was given the done look,
	 * which keeps showTaskTodo from undoing it.
	 */
	public boolean locked;

	public static final ArrayList items;

	static {
		new ArrayList<>();
		new ArrayList<>();
		items = new ArrayList<>();
	}

	/**
	 * Path content is either of the two path types. Such rows show progress through the group bar
	 * instead of the status icon and text.
	 */
	public static boolean isPathContent(ContentItem contentItem) {
		return contentItem.getType().equals(DocumentType.PATH) || contentItem.getType().equals(DocumentType.PATH_WALL);
	}

	/**
	 * Only layouts that include a skeletonLayout get the shimmer; others are left as they are.
	 */
	public final void startSkeleton(){
		SkeletonLayout skeletonLayout = itemView.findViewById(R.id.skeletonLayout);
		if (skeletonLayout != null) {
			skeletonLayout.setMaskColor(Color.parseColor("#F5F5F5"));
			skeletonLayout.setShimmerColor(Color.parseColor("#F0F0F0"));
			skeletonLayout.setMaskCornerRadius(20f);
			skeletonLayout.showSkeleton();   // Arranca el shimmer
		}
	}

	/**
	 * Fills the row in a fixed order after syncing the item's flags with the repository copy. Any
	 * exception is printed, and the remaining views keep whatever the previous bind left in this
	 * recycled holder.
	 */
	public final void bind(ContentItem item, boolean showProgress) {
		this.showProgress = showProgress;
		this.item = item;
		// Must follow the assignment above, since syncWithCache looks the cached copy up by the id
		// of this.item.
		this.syncWithCache(item);
		try {
			if (tvName != null)
				tvName.setText(item.getName());

			// A remote image URL wins. URL items without one get the external-app icon, and any
			// other item keeps the icon the recycled view already had.
			if (iconType != null && !StringUtils.isEmpty(item.getImageUrl())) {
				ImageLoader.with(context)
						.load(item.getImageUrl())
						.into(iconType);
			} else if (iconType != null && item.getType().equals(DocumentType.URL)) {
				ImageLoader.with(this.context)
						.load(R.drawable.ico_content_app_external)
						.into(iconType);
			}

			// Only task items show the task strip, whose click goes to an ActionClickListener
			// built with this holder.
			if (item.getType().equals(DocumentType.TASK)) {
				taskLayout.setVisibility(View.VISIBLE);
				taskLayout.setOnClickListener(new ActionClickListener(15,this));
			} else if (taskLayout != null) {
				taskLayout.setVisibility(View.GONE);
			}

			// Disabled items, and ids in TaskIds.completedIds, show the task as done. Locked
			// items, and ids in TaskIds.commentedIds, also block clicks and drop the task button
			// listener. An item can match both, in which case showTaskDone is posted twice. Any
			// other row gets the to-do look and flags back, as its holder may have shown a done one.
			locked = false;
			clickBlocked = false;
			if (item.isDisabled() || DocumentViewHolder2.completedIds.contains(item.getId())) {
				showTaskDone();
				locked = true;
			}

			if ((item.isLocked() != null && item.isLocked()) || DocumentViewHolder2.commentedIds.contains(item.getId())) {
				showTaskDone();
				locked = true;
				clickBlocked = true;
				taskButton.setOnClickListener(null);
			}
			if (!locked && taskLayout != null) {
				showTaskTodo();
			}

			// The duration shows only with a current session that enables progress, a non-blank
			// text and a non-gallery item.
			String duration = item.getDurationText();
			if (durationText != null) {
				if (item.getType().equals(DocumentType.GALLERY) || UserSession.getCurrent() == null || !UserSession.getCurrent().isProgressEnabled() || StringUtils.isBlank(duration)) {
					durationText.setVisibility(View.GONE);
				} else {
					durationText.setText(duration);
					durationText.setVisibility(View.VISIBLE);
				}

			}

			// The new badge needs an item that is visible and not blocked.
			if (newIcon != null && item.isVisible() && !item.isBlocked())
				newIcon.setVisibility(View.VISIBLE);
			else if (newIcon != null)
				newIcon.setVisibility(View.GONE);

			// Fav and like badges stay off while progress is shown, and also when there is no
			// session or its feature flag is off.
			if (!showProgress && favIcon != null && UserSession.getCurrent() != null && UserSession.getCurrent().isFavEnabled() && item.isFavorite())
				favIcon.setVisibility(View.VISIBLE);
			else if (favIcon != null)
				favIcon.setVisibility(View.GONE);

			if (!showProgress && likeIcon != null && UserSession.getCurrent() != null && UserSession.getCurrent().isLikeEnabled() && item.isLiked())
				likeIcon.setVisibility(View.VISIBLE);
			else if (likeIcon != null)
				likeIcon.setVisibility(View.GONE);

			// A file already downloaded for the file key is loaded from the app's images
			// directory. Otherwise the resolved remote URL is loaded with placeholder and error
			// drawables.
			if (thumbnail != null && DocumentDownloadManager.hasCachedFile(item.getFileKey())) {

				File f = new File("file:///"
						+ ((WikiQuizApplication) BaseApplication.instance).getImagesDir() + File.separator + FileNameUtils.getFileName(item.getFileKey()));

				ImageRequest request = ImageLoader.with(this.context)
						.load(f.getPath())
						.build();
				request.prepare();
				request.into(thumbnail);

			} else if (thumbnail != null) {

				ImageRequestBuilder request = ImageLoader.with(this.context)
						.load(StringUtils.resolveUrl(item.getFileKey()))
						.build();
				request.placeholderId = R.drawable.ic_progres_splash;
				request.errorId = R.drawable.generic_icon_upload;
				request.prepare();
				request.into(thumbnail);
			}
			// The bar's max of 100 matches the percentage computed from the group further down.
			if (progressBar != null) {
				progressBar.setProgressDrawable(
						DrawableFactory.createProgressDrawable(90,
								this.context.getResources().getColor(R.color.colorTextGrayLight),
								this.context.getResources().getColor(R.color.colorOk),
								-1));
				progressBar.setMax(100);
			}

			// First pass of the lock look. It also covers top-level path rows, which skip the
			// block below.
			if (item.isBlocked()) {
				if (lockIcon != null) {
					lockIcon.setVisibility(View.VISIBLE);
				}
				if (lockView != null) {
					lockView.setVisibility(View.VISIBLE);
				}
				if (progressIcon != null) {
					progressIcon.setVisibility(View.GONE);
				}
				if (container != null) {
					container.setAlpha(0.6f);
				}
			} else {
				if (lockIcon != null) {
					lockIcon.setVisibility(View.GONE);
				}
				if (lockView != null) {
					lockView.setVisibility(View.GONE);
				}
				if (progressIcon != null) {
					progressIcon.setVisibility(View.VISIBLE);
				}
				if (container != null) {
					container.setAlpha(1f);
				}
			}

			// Every row except a top-level path (PATH with no parent) gets the status, bar and
			// grade part.
			if (!item.getType().equals(DocumentType.PATH) || item.getParentItem() != null) {
				// Task rows stop here, so their status icon, progress text, grade and second lock
				// pass are never set.
				if (item.getType().equals(DocumentType.TASK)) {
					loadingView.setVisibility(View.GONE);
					return;
				}

				// SET PROGRESS TEXT
				boolean progressTextVisible = false;
				if (progressText != null) {
					try {
						// With no current session this throws; the catch swallows it, and finally
						// still hides the text.
						if(UserSession.getCurrent().isProgressEnabled() && this.showProgress && !isPathContent(item)){
							progressTextVisible = true;
						}
					} catch (Exception e) {
					} finally {
						progressText.setVisibility(progressTextVisible ? View.VISIBLE : View.GONE);
					}
				}

				CourseUnit group = item.getParentItem();

				// Precedence is disabled (done), then in progress, then not started. Done and
				// in-progress items are also unblocked here, so the lock pass below shows them
				// open and the row click reaches host.onItemClick.
				if (item.isDisabled()) {
					item.blocked = false;
					if(progressIcon != null) {
						progressIcon.setImageDrawable(context.getResources().getDrawable(2131231243));
					}

					if (progressText != null) {

						progressText.setText(TranslatedStrings
								.getTranslatedString(R.string.TR_COMPLETADO));

						// Path rows get white text on the complete badge; other rows get the OK
						// color with no background.
						progressText
								.setTextColor(
										item.getType().equals(DocumentType.PATH) ?
												Color.WHITE :
												this.context.getResources().getColor(R.color.colorOk));

						progressText.setBackground(item.getType().equals(DocumentType.PATH) ?
								this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) :
								null);
					}
				} else if (item.isInProgress()) {
					item.blocked = false;
					if(progressIcon != null) {
						progressIcon.setImageDrawable(this.context.getResources()
								.getDrawable(R.drawable.ico_status_content_in_process_32));
					}

					if (progressText != null) {

						progressText
								.setTextColor(
										item.getType().equals(DocumentType.PATH) ?
										this.context.getResources().getColor(R.color.colorAnotherGray) :
										this.context.getResources().getColor(R.color.colorSEM));

						progressText
								.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));

						progressText.setBackground(null);
					}
				} else {
					if(progressIcon != null) {
						progressIcon.setImageDrawable(this.context.getResources()
								.getDrawable(R.drawable.ico_status_content_not_attempted_32));
					}
					if (progressText != null) {
						progressText
								.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));

						progressText
								.setTextColor(
										this.context.getResources()
												.getColor(R.color.colorAnotherGray));

						progressText.setBackground(null);
					}

				}
				// Shown only with progress enabled for non-path content, but the lock pass below
				// sets it again.
				if(progressIcon != null) {
					progressIcon.setVisibility(UserSession.getCurrent() != null && UserSession.getCurrent().isProgressEnabled() && !isPathContent(this.item) ? View.VISIBLE : View.GONE);
				}

				// NEW PROGRESS & GRADE SETTING
				ProgressBar determinateBar = progressBar;
				// Integer percent from the group: 3 answered of 4 gives 300 / 4 = 75, and 2 of 3
				// gives 66. A group with zero items throws here, and the outer catch ends the
				// bind. The group's state then replaces the text and icon chosen above.
				if (group != null && determinateBar != null && canShowProgress()) {
					determinateBar.setProgress(group.countAnswered() * 100 / group.countItems());
					loadingView.setVisibility(View.VISIBLE);
					// All answered means done, any answered or finished means in progress, and
					// otherwise not started. For example, 0 answered with 1 finished still reads
					// as in progress.
					if (group.countAnswered() == group.countItems()) {
						progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
						progressIcon.setImageDrawable(this.context.getResources().getDrawable(2131231243));
					} else if (group.countAnswered() > 0 || group.countFinished() > 0 ) {
						progressIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
						progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
					} else {
						progressIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
						progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));

					}
				} else if (determinateBar != null) {
					loadingView.setVisibility(View.GONE);
				}

				// The group counts as passed when its max score is at least its min score. Max 7
				// with min 5 shows the passed text on the complete background; max 4 with min 5
				// shows the not-passed text on the grade background. The number shown is the max
				// score.
				if (group != null && isGradeVisible() && gradeText != null) {
					gradeText.setText(String.format("%s", TranslatedStrings.getTranslatedString( group.getMaxScore() >= group.getMinScore() ? R.string.TR_SUPERADO : R.string.TR_NO_SUPER) ));
					gradeContainer.setBackground(group.getMaxScore() >= group.getMinScore()?
							context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) :
							context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
					gradeValue.setText(String.format("%s", Formats.formatNumber(context, group.getMaxScore())));
					gradeContainer.setVisibility(View.VISIBLE);
				} else if (gradeText != null) {
					gradeContainer.setVisibility(View.GONE);
				}

				// LOCK SETTINGS
				if (item.isBlocked()) {
					if (lockIcon != null) {
						lockIcon.setVisibility(View.VISIBLE);
					}
					if (lockView != null) {
						lockView.setVisibility(View.VISIBLE);
					}
					if (progressIcon != null) {
						progressIcon.setVisibility(View.GONE);
					}

					if (container != null) {
						container.setAlpha(0.6f);
					}
				} else {
					if (lockIcon != null) {
						lockIcon.setVisibility(View.GONE);
					}
					if (lockView != null) {
						lockView.setVisibility(View.GONE);
					}
					if (progressIcon != null) {
						progressIcon.setVisibility(View.VISIBLE);
					}
					if (container != null) {
						container.setAlpha(1f);
					}
				}
			}
			// Path rows never show the status icon. This runs last, so it wins over both lock
			// passes.
			if (item.getType().equals(DocumentType.PATH))
				if (progressIcon != null)
					progressIcon.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(ServiceResult result, String response) throws Exception {
		ContentModel contentModel = (ContentModel) result;
	}

	@Override
	public void onError(UpdateEvent error) {

	}

	/**
	 * Each call builds a new HttpService around the parser and queues the request. Results go to
	 * callback, which need not be this holder.
	 */
	public <E> void runQuery(ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback) {
		HttpService<E> requestService = new HttpService<>(parser);
		requestService.enqueue(request, callback);
	}

	public static interface ItemListener {

	}

	/**
	 * Looks up every view once per holder; ids missing from the layout leave their field null.
	 * Fonts and the fav tint are applied here because they do not depend on the item.
	 */
	public DocumentViewHolder(Context ctxt, final ItemListener listener, View itemView) {
		super(itemView);
		this.context = ctxt;

		try {
			itemLayout = itemView.findViewById(R.id.item_document);
			tvName = itemView.findViewById(R.id.tv_item_document_name);
			loadingView = itemView.findViewById(R.id.view_progress_bar_loading);
			if (tvName != null) {
				tvName.setTextColor(Color.BLACK);
			}
			iconType = itemView.findViewById(R.id.img_item_document_icon_type);
			progressIcon = itemView.findViewById(R.id.iv_progress);
			progressText = itemView.findViewById(R.id.tv_content_progress_text);
			durationText = itemView.findViewById(R.id.tv_item_document_duration);
			newIcon = itemView.findViewById(R.id.img_item_document_new_icon);
			favIcon = itemView.findViewById(R.id.img_item_document_fav_icon);
			if (favIcon != null) {
				// The fav icon takes the app accent color through an SRC_IN filter, which keeps
				// only the icon's shape.
				int color = AppSettings.getInstance().getAccentColor();
				ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
				favIcon.setColorFilter(filter);
			}
			likeIcon = itemView.findViewById(R.id.img_item_document_like_icon);
			ImageView downloadedIcon = itemView.findViewById(R.id.img_item_document_downloaded);
			taskLayout = itemView.findViewById(R.id.layout_task);
			taskButton = (Button) itemView.findViewById(R.id.button_task);
			thumbnail = itemView.findViewById(R.id.img_item_document_image);
			lockIcon = itemView.findViewById(R.id.iv_lock);
			container = itemView.findViewById(R.id.container_document);
			lockView = itemView.findViewById(R.id.view_lock);
			progressBar = itemView.findViewById(R.id.determinateBar);
			gradeText = itemView.findViewById(R.id.tv_grade_text);
			cardView = itemView.findViewById(R.id.cv);
			gradeValue = itemView.findViewById(R.id.tv_grade);
			gradeContainer = itemView.findViewById(R.id.container_grade); // Obtener el contenedor de gradeText
			lineDown = itemView.findViewById(R.id.view_line_down); // Obtener la línea separadora de la base

			if (tvName != null) {
				tvName.setTypeface(FontManager.getInstance().getBold());
			}
			if (progressText != null) {
				progressText.setTypeface(FontManager.getInstance().medium);
			}
			if (gradeText != null) {
				gradeText.setTypeface(FontManager.getInstance().medium);
			}
			if (gradeValue != null) {
				gradeValue.setTypeface(FontManager.getInstance().getBold());
			}

			if (durationText != null) {
				durationText.setTypeface(FontManager.getInstance().medium);
			}

			// itemLayout has no null check. If the layout lacks it, the exception is printed and
			// the click is never wired.
			itemLayout.setOnClickListener(new View.OnClickListener() {
										  @Override
										  public void onClick(
												  View view) {
											  // host.onItemClick fires only for unblocked items,
											  // yet openItem runs either way. Exceptions in the
											  // first part, such as a failed cast, are swallowed,
											  // while the openItem calls sit outside that try.
											  if (listener != null) {
												  try {
													  if (!item.blocked) {
														  SmartListAdapter adapter = ((SmartListAdapter) listener);
														  if (adapter.host != null) {
															  adapter.host.onItemClick();
														  }
													  }
												  } catch (Exception e) {
												  }

												  // The repository copy is opened instead when it is
												  // disabled (done) and the bound item is not, so the
												  // opened screen sees the newer state.
												  ContentItem i2 = DocumentRepository.getInstance().getTest(item.getId());
												  if (i2 != null && i2.isDisabled() && !item.isDisabled()) {
													  ((SmartListAdapter) listener).openItem(i2, 0, 0,
															  null);
												  } else {
													  ((SmartListAdapter) listener).openItem(item, 0, 0,
															  null);
												  }
											  }
										  }
									  }
			);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Set true by bind only for locked or commented items, and reset to false on every bind.
	 */
	public boolean clickBlocked;

	/**
	 * Runs the done look through the Activity's runOnUiThread, so context must be an Activity.
	 * Otherwise the cast throws inside bind's try.
	 */
	public final void showTaskDone(){
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				taskLayout.setBackground(context.getResources()
						.getDrawable(R.drawable.layout_rounded_corners_green_task_list_wall));
				taskButton.setBackground(context.getResources()
						.getDrawable(R.drawable.ico_task_tick_wall));
				taskLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			}
		});
	}
	/**
	 * The task row's look as its layout gives it: orange button at the start, no strip, and a
	 * button that takes no touch.
	 */
	public final void showTaskTodo() {
		taskLayout.setBackground(null);
		taskButton.setBackground(context.getResources().getDrawable(R.drawable.task_orange));
		taskButton.setClickable(false);
		taskLayout.setGravity(Gravity.START | Gravity.TOP);
	}

	/**
	 * True only when h_2.isProgressEnabled() holds, the bound item is path content and that item
	 * is not disabled. bind and updateViews use it to decide whether the group bar shows.
	 */
	public final boolean canShowProgress() {
		if (androidx.activity.h_2.isProgressEnabled() && isPathContent(item)) {
			return !item.isDisabled();
		}
		return false;
	}

	/**
	 * Needs the same progress check and path content, a parent whose hasGalleryAnswer holds, and
	 * either progress display or a disabled (done) item.
	 */
	public final boolean isGradeVisible() {
		if (!androidx.activity.h_2.isProgressEnabled() || !isPathContent(item)) {
			return false;
		}
		return (item.getParentItem() != null && item.getParentItem().hasGalleryAnswer()) && (showProgress || item.isDisabled());
	}

	/**
	 * Sincroniza el ítem usado por la celda con la caché global del repositorio.
	 */
	public final void syncWithCache(ContentItem freshItem) {
		// Flags only move one way: toward unblocked, accessible, disabled and hidden. With
		// matching externalIds, a cached unblocked copy and a blocked fresh item make the fresh
		// item unblocked, and the reverse pass then finds nothing to change. With item still null
		// or no cached copy, nothing is merged.
		try {
			ContentItem cached = DocumentRepository.getInstance().getTest(item.getId());
			if (cached == null) return;
			// A lock is one path item's: only a copy of that item (its externalId) unlocks the
			// other, not the document's copy from a folder or another path.
			boolean sameItem = java.util.Objects.equals(cached.externalId, freshItem.externalId);

			boolean cr_bl = false, f_bl = false;
			try { cr_bl = cached.blocked; } catch (Exception e){}

			if (!cr_bl && sameItem) {
				freshItem.blocked = false;
			}
			if (cached.isAccessible() && sameItem) {
				freshItem.setAccessible(true);
			}
			// Disabled and hidden spread whatever the externalId, so a copy with the same id from
			// elsewhere can mark this row done or hide it.
			if (cached.isDisabled()) {
				freshItem.setDisabled(true);
			}
			if (!cached.isVisible()) {
				freshItem.setVisible(false);
			}

			// Read after the first pass, so a blocked flag just cleared on freshItem is not copied
			// back as blocked.
			try { f_bl = freshItem.blocked; } catch (Exception e){}

			if (!f_bl && sameItem) {
				cached.blocked = false;
			}
			if (freshItem.isAccessible() && sameItem) {
				cached.setAccessible(true);
			}
			if (freshItem.isDisabled()) {
				cached.setDisabled(true);
			}
			if (!freshItem.isVisible()) {
				cached.setVisible(false);
			}

		} catch (Exception e) {
			// No crítico, se ignora sincronización si falla
		}
	}

	/**
	 * Redraws the status, bar, grade and lock parts for a changed item, leaving the name, images
	 * and task strip alone. It does not replace this.item, so isPathContent(item), canShowProgress
	 * and isGradeVisible still judge the bound item. Apart from the progress-text check,
	 * exceptions reach the caller.
	 */
	public void updateViews(ContentItem contentItem) {
		this.syncWithCache(contentItem);
		if (!contentItem.getType().equals(DocumentType.PATH) || contentItem.getParentItem() != null) {

			if (contentItem.getType().equals(DocumentType.TASK)) {
				loadingView.setVisibility(View.GONE);
				return;
			}

			// SET PROGRESS TEXT
			boolean progressTextVisible = false;
			if (progressText != null) {
				try {
					if(UserSession.getCurrent().isProgressEnabled() && this.showProgress && !isPathContent(contentItem)){
						progressTextVisible = true;
					}
				} catch (Exception e) {
				} finally {
					progressText.setVisibility(progressTextVisible ? View.VISIBLE : View.GONE);
				}
			}

			CourseUnit group = contentItem.getParentItem();
			// Looked up by the bound item's id. When the repository has no copy, contentItem is
			// used for both sides, so the checks below run on one object.
			ContentItem freshItem = DocumentRepository.getInstance().getTest(item.getId());

			if (freshItem == null){
				freshItem = contentItem;
			}
			// Either copy being done, or in progress, is enough. The done state is written to both
			// copies so later binds agree.
			if (contentItem.isDisabled() || freshItem.isDisabled()) {
				contentItem.blocked = false;
				freshItem.blocked = false;
				contentItem.setDisabled(true);
				freshItem.setDisabled(true);

				ImageHelper.setImage(this.context, 2131231243, progressIcon);
				if (progressText != null) {
					progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
					progressText.setTextColor(contentItem.getType().equals(DocumentType.PATH) ? Color.WHITE : this.context.getResources().getColor(R.color.colorOk));
					progressText.setBackground(contentItem.getType().equals(DocumentType.PATH) ? this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) : null);
				}
			} else {
				if (contentItem.isInProgress() || freshItem.isInProgress() ) {
					contentItem.blocked = false;
					freshItem.blocked = false;
					ImageHelper.setImage(this.context, R.drawable.ico_status_content_in_process_32, progressIcon);
					if (progressText != null) {
						progressText.setTextColor(contentItem.getType().equals(DocumentType.PATH) ? this.context.getResources().getColor(R.color.colorAnotherGray) : this.context.getResources().getColor(R.color.colorSEM));
						progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
						progressText.setBackground(null);
					}
				} else {
					ImageHelper.setImage(this.context, R.drawable.ico_status_content_not_attempted_32, progressIcon);
					if (progressText != null) {
						progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));
						progressText.setTextColor(this.context.getResources().getColor(R.color.colorAnotherGray));
						progressText.setBackground(null);
					}
				}
			}

			// Unlike bind, this uses h_2.isProgressEnabled() and ignores the session. The lock
			// pass below sets this visibility again.
			progressIcon.setVisibility(androidx.activity.h_2.isProgressEnabled() && !isPathContent(item) ? View.VISIBLE : View.GONE);

			// NEW PROGRESS & GRADE SETTING
			ProgressBar determinateBar = progressBar;
			if (group != null && determinateBar != null && canShowProgress()) {
				// Same integer percent as in bind: 1 answered of 4 gives 25. Zero items throws to
				// the caller here.
				determinateBar.setProgress(group.countAnswered() * 100 / group.countItems());
				loadingView.setVisibility(View.VISIBLE);
				if (group.countAnswered() == group.countItems()) {
					progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
					ImageHelper.setImage(this.context, 2131231243, progressIcon);
				} else if (group.countAnswered() > 0 || group.countFinished() > 0 ) {
					progressIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
					progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
				} else {
					progressIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
					progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));

				}
			} else if (determinateBar != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (group != null && isGradeVisible() && gradeText != null) {
				gradeText.setText(String.format("%s", TranslatedStrings.getTranslatedString( group.getMaxScore() >= group.getMinScore() ? R.string.TR_SUPERADO : R.string.TR_NO_SUPER )));
				gradeContainer.setBackground(group.getMaxScore() >= group.getMinScore()?
						context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) :
						context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
				gradeValue.setText(String.format("%s", Formats.formatNumber(context, group.getMaxScore())));
				gradeContainer.setVisibility(View.VISIBLE);
			} else if (gradeText != null) {
				gradeContainer.setVisibility(View.GONE);
			}

			// LOCK SETTINGS
			boolean locked = false;
			// The lock state is read from contentItem after the merges, so a done or in-progress
			// item always shows unlocked.
			try { locked = contentItem.blocked; } catch (Exception e){}

			if (locked) {
				lockIcon.setVisibility(View.VISIBLE);
				lockView.setVisibility(View.VISIBLE);
				progressIcon.setVisibility(View.GONE);
				if (container != null) {
					container.setAlpha(0.6f);
				}
			} else {
				lockIcon.setVisibility(View.GONE);
				lockView.setVisibility(View.GONE);
				progressIcon.setVisibility(View.VISIBLE);
				if (container != null) {
					container.setAlpha(1f);
				}
			}

			// The new badge can only be hidden here, never shown, so a row whose badge was hidden
			// earlier stays that way.
			if (newIcon != null) {
				if (!contentItem.isVisible()) {
					newIcon.setVisibility(View.GONE);
				}
			}
		}

		if (contentItem.getType().equals(DocumentType.PATH))
			if (progressIcon != null)
				progressIcon.setVisibility(View.GONE);
	}
}
