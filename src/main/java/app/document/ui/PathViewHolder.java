/*
 * Binds one course path row: background image, an avatar stack from the item's children, title, a
 * subtitle joining category, date, item count and game status, a grade badge with progress bar,
 * action icons and a main access button. bind takes a ContentItem and uses its parent CourseUnit
 * as progress; rebind swaps in a new CourseUnit and reuses the course stored by bind, so bind must
 * run first. Both then call bindGrade, bindIcons and bindButton in that order, each reading the
 * progress field. Click handlers that open content cast listener to CourseController, so the
 * listener given to the constructor must be one.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ClickDispatcher;
import app.chat.listeners.MultiClickListener;
import app.course.CourseController;
import app.documents.DocumentNavigator;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.util.Formats;
import app.images.ImageHelper;
import app.model.AppSettings;
import app.model.AssessmentSpec;
import app.model.AttemptResult;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.UserSession;
import app.navigation.ContentOpener;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.ui2.ActionClickListener;
import app.ui2.ClickHandler;
import app.users.AvatarStack;
import app.text.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

public final class PathViewHolder extends RecyclerView.ViewHolder {
    /**
     * Item last passed to bind; rebind reads its image, name, description and children from here,
     * so it is null until bind has run.
     */
    public ContentItem course;
    public final View likeContainer;
    /**
     * Parent CourseUnit of course after bind, or the unit given to rebind; bindGrade, bindIcons,
     * bindButton and the game click handlers all read this field rather than a parameter.
     */
    public CourseUnit progress;

    /**
     * Static reference overwritten by every constructor call, so it points at the most recently
     * created holder, which need not be the one currently bound or on screen.
     */
    public static PathViewHolder current;
    public final CircularImageView mainButtonImage;
    public final ImageView backgroundImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;
    public final TextView courseText1;
    public final TextView courseText2;
    public final TextView wallTitle;
    public final TextView gameAccessView;
    public final TextView gradeSubtitleView;
    public final View accessCourseView;
    public final ProgressBar progressBar;
    public final ImageView indexIcon;
    public final ImageView detailsIcon;
    public final ImageView materialsIcon;
    public final ImageView favIcon;
    public final ImageView commentIcon;
    public final ImageView likeIcon;
    public final Context context;
    public final View usersListView;
    public final LottieAnimationView indexAnimation;
    public final LottieAnimationView favoriteAnimation;
    /**
     * Declared as the empty marker interface, but every content-opening click casts it to
     * CourseController; any other implementation makes those clicks throw ClassCastException.
     */
    public final OnPathActionListener listener;
    public final ImageView backButton;

    public PathViewHolder(Context context, OnPathActionListener listener, View view) {
        super(view);
        current = this;
        this.context = context;
        AppSettings settings = AppSettings.getInstance();
        this.listener = listener;
        this.wallTitle = (TextView) view.findViewById(R.id.wall_title);
        this.backgroundImage = (ImageView) view.findViewById(R.id.iv_background);
        this.backButton = (ImageView) view.findViewById(R.id.iv_back);
        this.usersListView = view.findViewById(R.id.path_completeness_users_list);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        this.descriptionView = (TextView) view.findViewById(R.id.tv_description);
        this.accessCourseView = view.findViewById(R.id.view_access_course);
        this.courseText1 = (TextView) view.findViewById(R.id.tv_bt_course_text_1);
        this.courseText2 = (TextView) view.findViewById(R.id.tv_bt_course_text_2);
        this.gameAccessView = (TextView) view.findViewById(R.id.tv_access_game);
        this.mainButtonImage = (CircularImageView) view.findViewById(R.id.iv_main_button);
        this.gradeSubtitleView = (TextView) view.findViewById(R.id.tv_grade_text_subtitle);
        // The grade subtitle and the view_progress_bar_loading_subtitle view are made visible once
        // here; bindGrade later changes only their text, colors and progress.
        this.gradeSubtitleView.setVisibility(View.VISIBLE);
        this.progressBar = (ProgressBar) view.findViewById(R.id.determinateBar_subtitle);
        view.findViewById(R.id.view_progress_bar_loading_subtitle).setVisibility(View.VISIBLE);
        this.indexAnimation = (LottieAnimationView) view.findViewById(R.id.lottie_index_animation);
        this.indexIcon = (ImageView) view.findViewById(R.id.iv_index);
        this.detailsIcon = (ImageView) view.findViewById(R.id.iv_details);
        this.materialsIcon = (ImageView) view.findViewById(R.id.iv_materials);
        this.favIcon = (ImageView) view.findViewById(R.id.iv_fav);
        this.commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
        this.likeIcon = (ImageView) view.findViewById(R.id.iv_like);
        this.likeContainer = view.findViewById(R.id.container_like);
        this.favoriteAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation3);
        this.subtitleView.setTypeface(FontManager.getInstance().medium);
        this.descriptionView.setTypeface(FontManager.getInstance().regular);
        // The access button background is built once from the primary color at construction, so a
        // primary color read later does not reach holders already created.
        this.accessCourseView.setBackground(DrawableFactory.createBackground(AppSettings.getInstance().getPrimaryColor(), 0, 300));
        this.courseText1.setTypeface(FontManager.getInstance().getBold());
        this.courseText1.setTextColor(settings.getTextColor());
        this.courseText2.setTypeface(FontManager.getInstance().getBold());
        this.courseText2.setTextColor(settings.getTextColor());
    }

    /**
     * Sets icon visibility and images from the unit's flags and UserSession feature switches; bind
     * and rebind call it after bindGrade and may still hide indexIcon afterwards.
     */
    public final void bindIcons(final ContentItem courseDoc, CourseUnit unit) {
        if (unit.isSequential()) {
            this.indexIcon.setVisibility(View.VISIBLE);
        } else {
            this.indexIcon.setVisibility(View.GONE);
        }
        // The materials icon shows only when the unit has at least one material section; an empty
        // list hides it.
        boolean hasNotes = unit.materialSections.size() > 0;

        if (hasNotes) {
            this.materialsIcon.setVisibility(View.VISIBLE);
        } else {
            this.materialsIcon.setVisibility(View.GONE);
        }

        this.detailsIcon.setVisibility(View.VISIBLE);

        // With favourites enabled only the image and tint change here and visibility is left as it
        // was; with them disabled the icon is hidden.
        if (UserSession.getInstance().isFavEnabled()) {
            if (courseDoc.isFavourite()) {
                this.favIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                // SRC_IN recolors every opaque pixel of the filled heart with the primary color;
                // the unmarked state clears the filter so the drawable keeps its own colors.
                this.favIcon.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getPrimaryColor(), PorterDuff.Mode.SRC_IN));
            } else {
                this.favIcon.setImageResource(R.drawable.ic_favourite_32);
                this.favIcon.setColorFilter(null);
            }
        } else {
            this.favIcon.setVisibility(View.GONE);
        }

        if (UserSession.getInstance().isCommentEnabled()) {
            this.commentIcon.setVisibility(View.VISIBLE);
        } else {
            this.commentIcon.setVisibility(View.GONE);
        }
        if (UserSession.getInstance().isLikeEnabled()) {
            this.likeContainer.setVisibility(View.VISIBLE);
            this.likeIcon.setVisibility(View.VISIBLE);
            // Existing listeners are removed first so binding a recycled holder again does not
            // stack several LikeAnimatorListener instances on indexAnimation.
            this.indexAnimation.removeAllAnimatorListeners();
            this.indexAnimation.addAnimatorListener(new LikeAnimatorListener(this));
            bindLikeIcon(courseDoc);
            // Returning here skips the hide calls below, which run only when likes are disabled.
            return;
        }
        this.likeContainer.setVisibility(View.GONE);
        this.likeIcon.setVisibility(View.GONE);
    }

    public final void bind(final ContentItem courseDoc) {
        this.course = courseDoc;
        // Every later step, including bindGrade, bindIcons and bindButton, reads this.progress, so
        // it has to be assigned before them.
        this.progress = courseDoc.getParentItem();
        ImageRequestBuilder request = ImageLoader.with(this.context).load(courseDoc.getImageUrl()).build();
        request.reset();
        request.placeholderResId = R.drawable.ic_progres_splash;
        request.errorResId = R.drawable.generic_icon_upload;
        request.into(this.backgroundImage);
        // The avatar stack is rebuilt only when the item has at least one child; with null or
        // empty children the users list view is not touched.
        if (courseDoc.children != null && courseDoc.children.size() > 0) {
            final AvatarStack avatarStack = new AvatarStack(this.usersListView, courseDoc);
            avatarStack.show(courseDoc.position, this.context, courseDoc.children);
        }
        // The wall title is shown only for unit types 8 and 5; for other types its text and
        // visibility are left unchanged.
        if (this.progress.getType().equals(8) || this.progress.getType().equals(5)) {
            this.wallTitle.setText(this.progress.getTitleText());
            this.wallTitle.setVisibility(View.VISIBLE);
            this.wallTitle.setTypeface(FontManager.getInstance().black);
        }
        // Each icon gets a fresh listener tied to this holder with an int argument, replacing
        // whatever listener a previous bind or rebind set.
        this.indexIcon.setOnClickListener(new IndexClickListener(this, 0));
        this.detailsIcon.setVisibility(View.VISIBLE);
        this.detailsIcon.setOnClickListener(new DetailsClickListener(this, 0));
        this.materialsIcon.setOnClickListener(new MaterialsClickListener(this, 0));
        this.commentIcon.setOnClickListener(new CommentClickListener(this, 0));
        this.favIcon.setOnClickListener(new ClickHandler(this, 1, courseDoc));
        this.likeIcon.setOnClickListener(new ClickDispatcher(this, 3, courseDoc));
        this.titleView.setText(courseDoc.getName());
        this.descriptionView.setText(courseDoc.getHtmlDescription());
        final CourseUnit progress = this.progress;
        final String categoryTitle = progress.categoryTitle;
        // The date part is empty without a date, otherwise the formatted time followed by the
        // middle-dot separator, so no separator is left dangling when the date is missing.
        String date = progress.getDate() == null ? "" : DocumentNavigator.formatDuration(this.progress.getDate().getTime()) + " \u00b7 ";
        final String count = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_CONTENIDOS), Integer.valueOf(this.progress.countItems()));
        // Category part, date part and count are concatenated, each earlier part ending in " · ".
        // Example: blank category, no date and 4 items give the TR_GENERAL text, " · ", then
        // TR_X_CONTENIDOS filled with 4.
        String subtitle = String.format("%s%s%s",
                StringUtils.isBlank(categoryTitle) ? TranslatedStrings.getTranslatedString(R.string.TR_GENERAL) + " \u00b7 " : ImageHelper.join(categoryTitle, " \u00b7 "),
                date, count);
        // A positive game status appends " · #" and the number, so status 3 adds " · #3"; zero or
        // a negative status leaves the subtitle unchanged before the final join.
        String fullSubtitle = ImageHelper.join(this.progress.getGameStatus() > 0 ? subtitle + " \u00b7 " + String.format("%s", "#" + this.progress.getGameStatus()) : subtitle,
                " \u00b7 ");
        this.subtitleView.setText(fullSubtitle);
        this.bindGrade(courseDoc);
        // The game button appears only when the unit has a game answer; its handler reads
        // holder.progress at click time, so after rebind it opens the new unit's game document
        // with false as the second argument.
        if (this.progress.hasGameAnswer()) {
            this.gameAccessView.setBackground(DrawableFactory.createGradient(0, -1, 5, 300));
            this.gameAccessView.setTypeface(FontManager.getInstance().getBold());
            this.gameAccessView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDE_AL_JUEGO));
            this.gameAccessView.setTextColor(-1);
            this.gameAccessView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PathViewHolder holder = PathViewHolder.this;
                    CourseUnit unit = holder.progress;
                    ((CourseController) holder.listener).openContent(unit.gameDocument.item, false, unit);
                }
            });
            this.gameAccessView.setVisibility(View.VISIBLE);
        }
        else {
            this.gameAccessView.setVisibility(View.GONE);
        }
        this.bindIcons(courseDoc, this.progress);
        // Runs after the game button setup, so a unit needing assessment hides the game button
        // even when it has a game answer, and caps the description at four lines.
        if (this.progress.needsAssessment()) {
            this.gameAccessView.setVisibility(View.GONE);
            this.descriptionView.setMaxLines(4);
        }
        // Done after bindIcons so a unit with no content hides indexIcon even when it is
        // sequential.
        if (!this.progress.hasAnyContent()) {
            this.indexIcon.setVisibility(View.GONE);
        }
        this.bindButton(courseDoc, this.progress);
        this.backButton.setOnClickListener(new IndexClickListener(this, 1));
        final TextView descriptionView = this.descriptionView;
        int n;
        // 8 is View.GONE and 0 is View.VISIBLE: a blank HTML description hides the description
        // view.
        if (StringUtils.isBlank(courseDoc.getHtmlDescription())) {
            n = 8;
        }
        else {
            n = 0;
        }
        descriptionView.setVisibility(n);
    }

    /**
     * Redraws the whole row for a new unit using the course stored by bind; calling it first
     * dereferences a null course.
     */
    public final void rebind(CourseUnit unit) {
        this.progress = unit;
        ImageRequestBuilder request = ImageLoader.with(this.context).load(this.course.getImageUrl()).build();
        request.reset();
        request.placeholderResId = R.drawable.ic_progres_splash;
        request.errorResId = R.drawable.generic_icon_upload;
        request.into(this.backgroundImage);
        if (this.course.children != null && this.course.children.size() > 0) {
            new AvatarStack(this.usersListView, this.course).show(this.course.position, this.context, this.course.children);
        }
        if (this.progress.getType().equals(8) || this.progress.getType().equals(5)) {
            this.wallTitle.setText(this.progress.getTitleText());
            this.wallTitle.setVisibility(View.VISIBLE);
            this.wallTitle.setTypeface(FontManager.getInstance().black);
        }
        // The listener classes and int arguments here differ from those bind uses for the same
        // icons, so an icon's click action depends on which of bind or rebind ran last.
        this.indexIcon.setOnClickListener(new DetailsClickListener(this, 1));
        this.detailsIcon.setOnClickListener(new MaterialsClickListener(this, 1));
        this.materialsIcon.setOnClickListener(new CommentClickListener(this, 1));
        this.commentIcon.setOnClickListener(new MultiClickListener(6, this));
        this.favIcon.setOnClickListener(new ActionClickListener(9, this));
        this.likeIcon.setOnClickListener(new IndexClickListener(this, 2));
        this.titleView.setText(this.course.getName());
        this.descriptionView.setText(this.course.getHtmlDescription());
        // The subtitle is built the same way as in bind, from the new unit.
        final CourseUnit progress = this.progress;
        final String categoryTitle = progress.categoryTitle;

        String date = progress.getDate() == null ? "" : DocumentNavigator.formatDuration(this.progress.getDate().getTime()) + " \u00b7 ";
        final String count = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_CONTENIDOS), Integer.valueOf(this.progress.countItems()));
        String subtitle = String.format("%s%s%s",
                StringUtils.isBlank(categoryTitle) ? TranslatedStrings.getTranslatedString(R.string.TR_GENERAL) + " \u00b7 " : ImageHelper.join(categoryTitle, " \u00b7 "),
                date, count);
        String fullSubtitle = ImageHelper.join(this.progress.getGameStatus() > 0 ? subtitle + " \u00b7 " + String.format("%s", "#" + this.progress.getGameStatus()) : subtitle,
                " \u00b7 ");
        this.subtitleView.setText(fullSubtitle);
        // bindGrade gets the stored course, so markCompleted reports that item's id.
        this.bindGrade(this.course);
        if (this.progress.hasGameAnswer()) {
            this.gameAccessView.setBackground(DrawableFactory.createGradient(0, -1, 5, 300));
            this.gameAccessView.setTypeface(FontManager.getInstance().getBold());
            this.gameAccessView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDE_AL_JUEGO));
            this.gameAccessView.setTextColor(-1);
            this.gameAccessView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PathViewHolder holder = PathViewHolder.this;
                    CourseUnit unit = holder.progress;
                    ((CourseController) holder.listener).openContent(unit.gameDocument.item, false, unit);
                }
            });
            this.gameAccessView.setVisibility(View.VISIBLE);
        }
        else {
            this.gameAccessView.setVisibility(View.GONE);
        }
        this.bindIcons(this.course, this.progress);
        if (this.progress.needsAssessment()) {
            this.gameAccessView.setVisibility(View.GONE);
            this.descriptionView.setMaxLines(4);
        }
        if (!this.progress.hasAnyContent()) {
            this.indexIcon.setVisibility(View.GONE);
        }
        this.bindButton(this.course, this.progress);
        this.backButton.setOnClickListener(new DetailsClickListener(this, 2));
        final TextView descriptionView = this.descriptionView;
        int n;
        if (StringUtils.isBlank(this.course.getHtmlDescription())) {
            n = 8;
        }
        else {
            n = 0;
        }
        descriptionView.setVisibility(n);
    }

    public final void bindGrade(final ContentItem contentItem) {
        Typeface medium = FontManager.getInstance().medium;
        this.gradeSubtitleView.setTypeface(medium);
        // Track color is colorTextGrayLight and fill colorOk; with max fixed at 100, setProgress
        // below takes a percentage.
        LayerDrawable drawable = DrawableFactory.createProgressDrawable(90,
                this.context.getResources().getColor(R.color.colorTextGrayLight),
                this.context.getResources().getColor(R.color.colorOk), -1);
        this.progressBar.setProgressDrawable(drawable);
        this.progressBar.setMax(100);
        if (this.progress.countItems() == this.progress.countAnswered()) {
            // Every item answered: show pass/fail grade or completion
            if (!contentItem.isDisabled()) {
                // Disabled items are not reported as completed even when every item is answered.
                WikiQuizApplication.component.markCompleted(this.context, contentItem.getId());
            }
            // A score badge shows only when a test exists and the mode is not 2; otherwise the
            // plain completed label is used.
            if (this.progress.hasTest() && this.progress.getMode().intValue() != 2) {
                // Pass when the best score reaches the minimum: maxScore 7 with minScore 5 shows
                // TR_SUPERADO and 7 on the complete background, while 4 against 5 shows
                // TR_NO_SUPER and 4 on the grade background.
                if (this.progress.getMaxScore() >= this.progress.getMinScore()) {
                    this.gradeSubtitleView.setText(" " + TranslatedStrings.getTranslatedString(R.string.TR_SUPERADO) + " "
                            + Formats.formatNumber(this.context, this.progress.getMaxScore()));
                    this.gradeSubtitleView.setTextColor(-1);
                    this.gradeSubtitleView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
                } else {
                    this.gradeSubtitleView.setText(" " + TranslatedStrings.getTranslatedString(R.string.TR_NO_SUPER) + " "
                            + Formats.formatNumber(this.context, this.progress.getMaxScore()));
                    this.gradeSubtitleView.setTextColor(-1);
                    this.gradeSubtitleView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                }
            } else {
                this.gradeSubtitleView.setText(" " + TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
                this.gradeSubtitleView.setTextColor(-1);
                this.gradeSubtitleView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
            }
        }
        else {
            int finished = this.progress.countFinished();
            // Not started needs zero answered plus finished and either no assessment or test or no
            // assessment items. Example: 0 answered, 0 finished, no test gives TR_SIN_INICIAR; one
            // answered item gives TR_EN_PROCESO.
            if (this.progress.countAnswered() + finished < 1 && (!this.progress.hasAssessmentOrTest() || !this.progress.hasAssessmentItems())) {
                this.gradeSubtitleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));
                this.gradeSubtitleView.setBackground(null);
                this.gradeSubtitleView.setTextColor(-1);
            }
            else {
                this.gradeSubtitleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
                this.gradeSubtitleView.setTextColor(-1);
                this.gradeSubtitleView.setBackground(null);
                // A gallery answer replaces the in-progress text with TR_NO_SUPER and the best
                // score, drawn in the error color.
                if (this.progress.hasGalleryAnswer()) {
                    this.gradeSubtitleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_SUPER) + " "
                            + Formats.formatNumber(this.context, this.progress.getMaxScore()));
                    this.gradeSubtitleView.setTextColor(this.context.getResources().getColor(R.color.colorError));
                }
            }
        }
        // Float division keeps fractions: 3 answered of 4 gives 0.75 × 100 = 75. With 0 items and
        // 0 answered, 0f/0f is NaN and the int cast yields 0.
        this.progressBar.setProgress((int) ((float) this.progress.countAnswered() / this.progress.countItems() * 100.0f));
        this.progressBar.refreshDrawableState();
        this.gradeSubtitleView.refreshDrawableState();
    }

    public final void bindButton(final ContentItem courseDoc, final CourseUnit unit) {
        // Font and 16pt size are reset on every call because the untaken-test branch switches
        // courseText2 to condensed italic at 12pt; unit 0 means the getDimension value is taken as
        // pixels.
        this.courseText2.setTypeface(FontManager.getInstance().getBold());
        this.courseText2.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_16pt));
        // Branches are tried in order and the first match sets the labels and click target:
        // pending assessment, not started, in progress, untaken test, test to retry, finished
        // test, then everything done.
        if (unit.hasAssessmentOrTest() && !unit.hasAssessmentItems()) {
            this.courseText1.setText(TranslatedStrings.getTranslatedString(R.string.TR_ANTES_DE));
            this.courseText2.setText(TranslatedStrings.getTranslatedString(unit.assessmentDoc != null
                    ? R.string.TR_COMPRUEBA_TU_NIVEL : R.string.TR_PRUEBA_EL_JUEGO).toUpperCase());
            this.accessCourseView.setVisibility(View.VISIBLE);
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The click prefers assessmentDocument and falls back to assessmentDoc when it
                    // is null, opening its item with true as the second argument.
                    AssessmentSpec document = unit.assessmentDocument == null ? unit.assessmentDoc : unit.assessmentDocument;
                    ((CourseController) PathViewHolder.this.listener).openContent(document.item, true, unit);
                }
            });
        }
        else if (unit.countFinished() + unit.countAnswered() <= 0) {
            // Nothing answered or finished: the button starts at the unit's first item, which must
            // exist for the click to work.
            this.accessCourseView.setVisibility(View.VISIBLE);
            this.courseText1.setText("");
            this.courseText2.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENZAR_EL_CURSO).toUpperCase());
            if (!unit.isModeOne()) {
                this.courseText2.setText("");
            }
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ContentOpener.open(PathViewHolder.this.context, unit.getItemAt(0).getId());
                }
            });
        }
        else if (!unit.isAllAnswered()) {
            this.accessCourseView.setVisibility(View.VISIBLE);
            this.courseText1.setText("");
            // findNextItem must return an item here; its name and the course name fill
            // TR_CONTINUAR_POR_X and its image fills the round button image.
            final ContentItem nextItem = unit.findNextItem();
            this.courseText2.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_CONTINUAR_POR_X), nextItem.getName(), courseDoc.getName()));
            if (!unit.isModeOne()) {
                this.courseText2.setText("");
            }
            this.accessCourseView.setVisibility(View.VISIBLE);
            ImageLoader.with(this.context).load(nextItem.getImageUrl()).build().into(this.mainButtonImage);
            this.mainButtonImage.setBorder(false);
            this.mainButtonImage.setVisibility(View.VISIBLE);
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ContentOpener.open(PathViewHolder.this.context, nextItem.getId());
                }
            });
        }
        else if (unit.hasTest() && ((AttemptResult) unit.testDocument.item.getOwnTests().get(0)).getFinishedAt() == null) {
            // Reached only when every item is answered; the first entry of the test's own attempts
            // is cast to AttemptResult, so getOwnTests must hold at least one. With no finish time
            // the button starts the test and shows the remaining attempts.
            this.accessCourseView.setVisibility(View.VISIBLE);
            this.courseText2.setTypeface(FontManager.getInstance().condensedItalic);
            this.courseText2.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_12pt));
            this.courseText2.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_INTENTOS), Integer.valueOf(unit.getRemainingAttempts())));
            this.courseText2.setTypeface(FontManager.getInstance().condensedItalic);
            this.courseText1.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENZAR_TEST).toUpperCase());
            this.mainButtonImage.setVisibility(View.GONE);
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((CourseController) PathViewHolder.this.listener).openContent(unit.testDocument.item, false, unit);
                }
            });
        }
        else if (unit.hasTest() && !unit.isFinished()) {
            // Test taken but unit not finished: the retry label takes the remaining attempts and
            // the course name and is uppercased.
            this.accessCourseView.setVisibility(View.VISIBLE);
            this.courseText1.setText("");
            this.courseText2.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_REINTENTAR_TEST),
                    Integer.valueOf(unit.getRemainingAttempts()), courseDoc.getName()).toUpperCase());
            this.mainButtonImage.setVisibility(View.GONE);
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((CourseController) PathViewHolder.this.listener).openContent(unit.testDocument.item, false, unit);
                }
            });
        }
        else if (unit.hasTest() && unit.isFinished()) {
            // Finished test: the results label opens the same test item that the other test
            // branches open.
            this.accessCourseView.setVisibility(View.VISIBLE);
            this.courseText1.setText("");
            this.courseText2.setText(TranslatedStrings.getTranslatedString(R.string.TR_VER_RESULTADOS).toUpperCase());
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((CourseController) PathViewHolder.this.listener).openContent(unit.testDocument.item, false, unit);
                }
            });
        }
        else {
            // Everything done without a test: the label is set but the access view is hidden, so
            // its listener only matters if something shows the view later.
            this.courseText1.setText("");
            this.courseText2.setText(TranslatedStrings.getTranslatedString(R.string.TR_VOLVER_A_VER).toUpperCase());
            this.mainButtonImage.setVisibility(View.GONE);
            this.accessCourseView.setVisibility(View.GONE);
            this.accessCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ContentOpener.open(PathViewHolder.this.context, unit.getItemAt(0).getId());
                }
            });
        }
        // Each label is hidden when empty, so a branch that sets "" collapses that line of the
        // button.
        final TextView courseText1 = this.courseText1;
        int visibility;
        if (courseText1.getText().length() > 0) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        courseText1.setVisibility(visibility);
        final TextView courseText2 = this.courseText2;
        int visibility2;
        if (this.courseText2.getText().length() > 0) {
            visibility2 = View.VISIBLE;
        }
        else {
            visibility2 = View.GONE;
        }
        courseText2.setVisibility(visibility2);
        // Runs last and overrides every branch: outside mode one both labels are cleared and the
        // access view hidden, while the label visibilities set just above stay as they were.
        if (!unit.isModeOne()) {
            this.courseText1.setText("");
            this.courseText2.setText("");
            this.accessCourseView.setVisibility(View.GONE);
        }
    }

    /**
     * Liked items show a like-animation frame tinted with the primary color; unliked items show
     * the empty heart tinted white, since -1 is 0xFFFFFFFF.
     */
    public final void bindLikeIcon(final ContentItem contentItem) {
        if (contentItem.isLiked()) {
            this.likeIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
            this.likeIcon.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        }
        else {
            this.likeIcon.setImageResource(R.drawable.ic_heart_empty);
            this.likeIcon.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Flips the item's favourite mark and tells the server; the caller reads the new mark.
     */
    public final void toggleFavorite(ContentItem contentItem) {
        boolean favourite = !contentItem.isFavorite();
        contentItem.setFavourite(favourite);
        // The local flag is set before the component call, so a caller reading the mark right
        // after this method sees the new value.
        WikiQuizApplication.component.setFavourite(this.context, contentItem.getId(), favourite);
    }

    /**
     * Marker interface with no methods; the holder casts it to CourseController before calling
     * anything on it.
     */
    public interface OnPathActionListener
    {
    }
}
