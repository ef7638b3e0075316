/*
 * Holds and draws one section header row in three layouts: an expanded (express) header, a steps
 * header for type 8, and a course header otherwise. The constructor finds every view once, styles
 * the progress bar and tints the dropdown arrows. bind stores the section, callback, expansion
 * flag and type, adds the holder to the static DocumentViewHolder.items list, then draws the row.
 * bindInline redraws from those stored fields, so bind must run first, and it installs its own
 * click listener that calls toggleSelected on the callback and swaps the chevron. Hidden rows
 * collapse to zero height.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welretia.DrawableFactory;
import app.feed.SmartListAdapter;
import app.images.ImageHelper;
import app.model.ContentSection;
import app.state.AppState;
import app.text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.RomboView;
import com.iseazy.capcalm.R;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final View containerSteps;
    public final View containerExpress;
    public final TextView courseNumberText2;
    public final TextView expressNumberText;
    public final TextView sectionNameCenterText;
    public final TextView sectionNameStepsText;
    public final View progressBarLoading;
    public final TextView sectionNameText;
    public final ImageView completenessIcon;
    public final ProgressBar progressBar;
    public final View containerCourse;
    /**
     * Set once in the constructor; when true, every bind hides the row whatever the section says.
     */
    public final boolean hidden;
    public final ImageView arrowDropdownIcon;
    public final ImageView arrowDropdownCenterIcon;
    public final ImageView arrowViewAllIcon;
    public final ImageView completenessMiniIcon;
    public final ImageView stepsCompletenessIcon;
    /**
     * Set by bind and read later by bindInline's click listener, which casts it to
     * SmartListAdapter.
     */
    public DocumentViewHolder.ItemListener callback;
    public ContentSection section;
    /**
     * Compared with 8 to pick the steps layout. It is unboxed, so it must not be null when a bind
     * runs.
     */
    public Integer type;
    /**
     * When true, the expanded layout is used in place of the steps or course layout.
     */
    public boolean expanded;
    public final RomboView stepsProgressRombo;

    public SectionViewHolder(Context context, View parent, boolean hidden) {
        super(parent);
        this.hidden = hidden;

        /* BEGIN: Course Section */
        this.containerCourse = parent.findViewById(R.id.container_course);
        // Each bind sets exactly one of the three containers visible and leaves the visibility of
        // the other two as it was.
        this.containerExpress = parent.findViewById(R.id.container_express);
        this.containerSteps = parent.findViewById(R.id.container_steps);
        this.stepsCompletenessIcon = (ImageView) parent.findViewById(R.id.iv_completeness_steps);
        this.stepsProgressRombo = (RomboView) parent.findViewById(R.id.progress_rombo_steps);

        this.sectionNameText = (TextView) parent.findViewById(R.id.tv_section_name);
        this.sectionNameCenterText = (TextView) parent.findViewById(R.id.tv_section_name_center);
        this.sectionNameStepsText = (TextView) parent.findViewById(R.id.tv_section_name_steps);
        this.courseNumberText2 = (TextView) parent.findViewById(R.id.tv_number_course);
        this.expressNumberText = (TextView) parent.findViewById(R.id.tv_number_express);

        // bind shows this from the section's loading property, except in the expanded layout,
        // which always hides it.
        this.progressBarLoading = parent.findViewById(R.id.view_progress_bar_loading);

        this.completenessIcon = (ImageView) parent.findViewById(R.id.iv_completeness);
        this.completenessMiniIcon = (ImageView) parent.findViewById(R.id.iv_completeness_mini);

        parent.findViewById(R.id.container_section);

        this.progressBar = (ProgressBar) parent.findViewById(R.id.determinateBar);

        parent.findViewById(R.id.divider1);
        parent.findViewById(R.id.divider2);

        // The progress drawable is built from the colorTextGrayLight and colorOk colours; bind
        // later sets the range to 0..100.
        progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, context.getResources().getColor(R.color.colorTextGrayLight), context.getResources().getColor(R.color.colorOk), -1));

        /* BEGIN: Dropdown arrow */

        this.arrowDropdownIcon = (ImageView) parent.findViewById(R.id.iv_arrow_dropdown);
        this.arrowDropdownCenterIcon = (ImageView) parent.findViewById(R.id.iv_arrow_dropdown_center);
        // SRC_IN keeps the shape of each arrow but paints every opaque pixel black, whatever
        // colour the drawable had.
        arrowDropdownIcon.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        arrowDropdownCenterIcon.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));

        /* END: Dropdown arrow */

        this.arrowViewAllIcon = (ImageView) parent.findViewById(R.id.iv_arrow_view_all);

        /* END: Course Section */
    }

    /**
     * All arguments are stored first because bindInline and the click listeners read them from the
     * fields.
     */
    public final void bind(Context context, ContentSection section, DocumentViewHolder.ItemListener callback, boolean expanded, Integer type) {
        this.expanded = expanded;
        this.callback = callback;
        this.section = section;
        this.type = type;

        // This guard keeps the static list free of duplicates when a recycled holder is bound
        // again; nothing here removes entries.
        if (!DocumentViewHolder.items.contains(this)) {
            DocumentViewHolder.items.add(this);
        }

        // The same LayoutParams object is changed below and written back at the end, so both the
        // visible and the hidden branch take effect.
        ViewGroup.LayoutParams params = this.itemView.getLayoutParams();

        // The row is drawn only when the holder isn't hidden and section.visible is true;
        // otherwise it falls to the zero-height branch.
        if (!hidden && section.visible) {
            /* begin - Section Status Icon (Expanded) */
            if (this.expanded) {
                // Status rule used in every branch: done when completed >= child count, not
                // attempted when nothing is available and nothing is completed, otherwise in
                // progress. For example 5 of 5 is done, 0 completed with 0 available is not
                // attempted, and 2 of 5 is in progress. With no children, 0 >= 0 already counts as
                // done.
                if (section.countCompletedItems() >= section.getChildren().size()) {
                    this.completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_resource_done_32));
                    // Only the done icon gets a tint; the other two states clear the filter so a
                    // recycled view doesn't keep the green.
                    this.completenessMiniIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN));
                } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                    this.completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    this.completenessMiniIcon.setColorFilter(null);
                } else {
                    this.completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    this.completenessMiniIcon.setColorFilter(null);
                }
                this.completenessMiniIcon.setVisibility(View.VISIBLE);
                /* end - Section Status Icon (Expanded) */
            } else {
                /* begin - Section Status Icon (Collapsed) */
                if (StringUtils.isEmpty((String) section.properties.get(section.optional.statusText)) &&
                        StringUtils.isEmpty((String) section.properties.get(section.optional.statusDetail)) &&
                        (Boolean) section.properties.get(section.optional.showStatus)) {

                    // Reached only when the status text and the status detail are both empty and
                    // showStatus is true. The Boolean cast is evaluated only after both strings
                    // test empty. When the test fails, completenessIcon is left as it was.
                    if (section.countCompletedItems() >= section.getChildren().size()) {
                        ImageHelper.setDrawableResource(context, R.drawable.ico_status_resource_done_32, this.completenessIcon);
                    } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                        ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_not_attempted_32, this.completenessIcon);
                    } else {
                        ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_in_process_32, this.completenessIcon);
                    }

                    this.completenessIcon.setVisibility(View.VISIBLE);
                }
                /* end - Section Status Icon (Collapsed) */
            }

            this.sectionNameText.setText(section.getTitle());

            // An empty title hides the plain name view; the expanded branch below hides it in any
            // case.
            this.sectionNameText.setVisibility(!StringUtils.isEmpty(section.getTitle()) ? View.VISIBLE : View.GONE);

            // Both counters show the child count, so 12 children display "12".
            this.courseNumberText2.setText(String.format("%s", section.getChildren().size()));
            this.expressNumberText.setText(String.format("%s", section.getChildren().size()));

            // The loading property must hold a Boolean. This visibility is overridden to GONE
            // later for an expanded row.
            this.progressBarLoading.setVisibility((Boolean) section.properties.get(section.optional.loading) ? View.VISIBLE : View.GONE);
            this.progressBar.setMax(100);
            // Float percentage: 1 of 3 gives 0.33333334 * 100 = 33.333334, which casts down to 33.
            // With no children, 0/0 is NaN, which casts to 0, while a positive count over 0 is
            // Infinity, which casts to Integer.MAX_VALUE and is clamped to the max of 100.
            this.progressBar.setProgress((int) (((float) section.countCompletedItems() / (float) section.getChildren().size()) * 100));


            /* begin - Click Listener for Section Text */
            if (type != 8) {
                // Every type other than 8 gets a ChevronToggleListener that holds this holder.
                // Steps rows get none, and passing null clears a listener left by an earlier bind.
                this.itemView.setOnClickListener(new ChevronToggleListener(this));
            } else {
                this.itemView.setOnClickListener(null);
            }
            /* end - Click Listener for Section Text */

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Together with the WRAP_CONTENT height set just above, this undoes the zero height
            // and GONE state that a hidden bind may have left.
            this.itemView.setVisibility(View.VISIBLE);

            /* begin - Section Type, Section Status Icon and Section Title */
            if (this.expanded) {
                // The expanded layout takes precedence over type, so even a type 8 section uses
                // the express container with the centred title and arrow, and the side arrow, the
                // progress bar and the plain name are hidden.
                this.containerExpress.setVisibility(View.VISIBLE);
                // This comes after the loading check above, so an expanded header never shows the
                // loader.
                this.progressBarLoading.setVisibility(View.GONE);
                this.arrowDropdownIcon.setVisibility(View.GONE);
                this.arrowViewAllIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.arrowDropdownCenterIcon.setVisibility(View.VISIBLE);
                this.sectionNameText.setVisibility(View.GONE);
                this.sectionNameCenterText.setText(section.getTitle());
                this.sectionNameCenterText.setVisibility(View.VISIBLE);


            } else if (type == 8) {
                // Steps layout, reached only when the row is collapsed and type is 8.
                this.sectionNameStepsText.setText(section.getTitle());
                this.sectionNameStepsText.setVisibility(!StringUtils.isEmpty(section.getTitle()) ? View.VISIBLE : View.GONE);
                this.containerSteps.setVisibility(View.VISIBLE);

                // Same status rule: done sets the rombo's fill to green_progres, while the other
                // two states set only its stroke, to gray_progress or orange_progress.
                if (section.countCompletedItems() >= section.getChildren().size()) {
                    this.stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ux_checkpoint_64));
                    this.stepsProgressRombo.setFillColor(context.getResources().getColor(R.color.green_progres));
                } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                    this.stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    this.stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.gray_progress));
                } else {
                    this.stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    this.stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.orange_progress));
                }
            } else {
                /* IT'S A COURSE */
                this.containerCourse.setVisibility(View.VISIBLE);

                // Course layout for every other collapsed type. This icon call runs after the
                // collapsed status block, so its choice is the one that shows.
                if (section.countCompletedItems() >= section.getChildren().size()) {
                    ImageHelper.setDrawableResource(context, R.drawable.ico_status_resource_done_32, this.completenessIcon);
                } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                    ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_not_attempted_32, this.completenessIcon);
                } else {
                    ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_in_process_32, this.completenessIcon);
                }

                // In this method, only the course layout shows the side dropdown arrow.
                this.arrowDropdownIcon.setVisibility(View.VISIBLE);
            }
            /* end - Type, Status Icon and Title Display*/
        } else {
            /* HIDDEN */
            this.itemView.setVisibility(View.GONE);
            // Zero height plus GONE makes the row take no space in the list.
            params.height = 0;
        }

        // Writing the params back makes the view apply the new height and request a layout;
        // changing the object alone would not.
        this.itemView.setLayoutParams(params);
    }

    /**
     * Redraws the row from section, type, expanded and callback as stored by bind, so bind must
     * already have run on this holder. Unlike bind, it doesn't touch DocumentViewHolder.items, and
     * it differs from bind only in the click listener it installs.
     */
    public final void bindInline(Context context) {
        ViewGroup.LayoutParams params = this.itemView.getLayoutParams();

        // Same visibility test as bind, and hidden still forces the zero-height branch.
        if (!hidden && section.visible) {
            /* begin - Section Status Icon (Expanded) */
            if (this.expanded) {
                // Same status rule as bind, applied to the mini icon of the expanded header.
                if (section.countCompletedItems() >= section.getChildren().size()) {
                    this.completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_resource_done_32));
                    this.completenessMiniIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN));
                } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                    this.completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    this.completenessMiniIcon.setColorFilter(null);
                } else {
                    this.completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    this.completenessMiniIcon.setColorFilter(null);
                }
                this.completenessMiniIcon.setVisibility(View.VISIBLE);
                /* end - Section Status Icon (Expanded) */
            } else {
                /* begin - Section Status Icon (Collapsed) */
                if (StringUtils.isEmpty((String) section.properties.get(section.optional.statusText)) &&
                        StringUtils.isEmpty((String) section.properties.get(section.optional.statusDetail)) &&
                        (Boolean) section.properties.get(section.optional.showStatus)) {

                    // Reached only with empty status text and detail and showStatus true.
                    if (section.countCompletedItems() >= section.getChildren().size()) {
                        ImageHelper.setDrawableResource(context, R.drawable.ico_status_resource_done_32, this.completenessIcon);
                    } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                        ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_not_attempted_32, this.completenessIcon);
                    } else {
                        ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_in_process_32, this.completenessIcon);
                    }

                    this.completenessIcon.setVisibility(View.VISIBLE);
                }
                /* end - Section Status Icon (Collapsed) */
            }

            this.sectionNameText.setText(section.getTitle());

            this.sectionNameText.setVisibility(!StringUtils.isEmpty(section.getTitle()) ? View.VISIBLE : View.GONE);

            this.courseNumberText2.setText(String.format("%s", section.getChildren().size()));
            this.expressNumberText.setText(String.format("%s", section.getChildren().size()));

            this.progressBarLoading.setVisibility((Boolean) section.properties.get(section.optional.loading) ? View.VISIBLE : View.GONE);
            this.progressBar.setMax(100);
            // Same float percentage as bind: 3 of 4 gives 75, and a section with no children gives
            // 0 from NaN.
            this.progressBar.setProgress((int) (((float) section.countCompletedItems() / (float) section.getChildren().size()) * 100));


            /* begin - Click Listener for Section Text */
            if (type != 8) {
                // The listener reads expanded, section and callback from the fields when clicked,
                // not when installed, so a later bind changes what it does.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // callback must be a SmartListAdapter. toggleSelected takes the section
                        // key, and its boolean result picks the chevron below.
                        boolean toggled = ((SmartListAdapter) callback).toggleSelected(section.getKey());
                        // A collapsed row updates the side arrow and an expanded row the centre
                        // arrow, which matches the arrow each layout shows. The drawable is
                        // chevron_down when toggleSelected returned true and chevron_right when it
                        // returned false.
                        if (!expanded) {
                            if (toggled) {
                                androidx.activity.l_2.setDrawable((WikiQuizApplication) AppState.application, R.drawable.ico_ux_chevron_down_32, arrowDropdownIcon);
                            } else {
                                androidx.activity.l_2.setDrawable((WikiQuizApplication) AppState.application, R.drawable.ico_ux_chevron_right_32, arrowDropdownIcon);
                            }
                        } else {
                            if (toggled) {
                                androidx.activity.l_2.setDrawable((WikiQuizApplication) AppState.application, R.drawable.ico_ux_chevron_down_32, arrowDropdownCenterIcon);

                            } else {
                                androidx.activity.l_2.setDrawable((WikiQuizApplication) AppState.application, R.drawable.ico_ux_chevron_right_32, arrowDropdownCenterIcon);
                            }
                        }
                    }
                });
            } else {
                // Type 8 rows are not clickable, and null also removes a listener set by an
                // earlier bind.
                this.itemView.setOnClickListener(null);
            }
            /* end - Click Listener for Section Text */

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Restores full height and visibility after a possible hidden state.
            this.itemView.setVisibility(View.VISIBLE);

            /* begin - Section Type, Section Status Icon and Section Title */
            if (this.expanded) {
                // As in bind, the expanded layout takes precedence over type 8.
                this.containerExpress.setVisibility(View.VISIBLE);
                this.progressBarLoading.setVisibility(View.GONE);
                this.arrowDropdownIcon.setVisibility(View.GONE);
                this.arrowViewAllIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.arrowDropdownCenterIcon.setVisibility(View.VISIBLE);
                this.sectionNameText.setVisibility(View.GONE);
                this.sectionNameCenterText.setText(section.getTitle());
                this.sectionNameCenterText.setVisibility(View.VISIBLE);


            } else if (type == 8) {
                // Steps layout for collapsed type 8 sections.
                this.sectionNameStepsText.setText(section.getTitle());
                this.sectionNameStepsText.setVisibility(!StringUtils.isEmpty(section.getTitle()) ? View.VISIBLE : View.GONE);
                this.containerSteps.setVisibility(View.VISIBLE);

                // A done section sets the rombo's fill colour; the other two states set only its
                // stroke colour.
                if (section.countCompletedItems() >= section.getChildren().size()) {
                    this.stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ux_checkpoint_64));
                    this.stepsProgressRombo.setFillColor(context.getResources().getColor(R.color.green_progres));
                } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                    this.stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    this.stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.gray_progress));
                } else {
                    this.stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    this.stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.orange_progress));
                }
            } else {
                /* IT'S A COURSE */
                this.containerCourse.setVisibility(View.VISIBLE);

                // Course layout. This call runs after the collapsed status block, so its icon is
                // the one that shows.
                if (section.countCompletedItems() >= section.getChildren().size()) {
                    ImageHelper.setDrawableResource(context, R.drawable.ico_status_resource_done_32, this.completenessIcon);
                } else if (section.countAvailableItems() < 1 && section.countCompletedItems() < 1) {
                    ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_not_attempted_32, this.completenessIcon);
                } else {
                    ImageHelper.setDrawableResource(context, R.drawable.ico_status_content_in_process_32, this.completenessIcon);
                }

                this.arrowDropdownIcon.setVisibility(View.VISIBLE);
            }
            /* end - Type, Status Icon and Title Display*/
        } else {
            /* HIDDEN */
            this.itemView.setVisibility(View.GONE);
            // As in bind, the row collapses so it takes no space.
            params.height = 0;
        }

        // Applies the changed params in both branches.
        this.itemView.setLayoutParams(params);
    }
}
