/*
 * Runnable posted to run later that either refreshes one list row or fits the profile pager's
 * height to the page at a given index.
 */
package app.documents;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.profile.PageChangeListener;

/**
 * Deferred action chosen by kind. Kind 1 refreshes one adapter position; any other value
 * resizes the profile pager. target must match the kind or the cast throws.
 */
public final class DelayedAction implements Runnable {

	public final int kind;
	public final Object target;
	/**
	 * Used as the adapter position for kind 1 and as the index into the pager's fragment list
	 * otherwise.
	 */
	public final int position;

	public DelayedAction(int position, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.position = position;
	}

	@Override
	public void run() {
		switch (kind) {
			case 1: {
				((DocumentFragment) target).adapter.notifyItemChanged(position);
				break;
			}
			default: {
				ProfileActivity activity = ((PageChangeListener) target).activity;
				Fragment page = activity.pagerAdapter.fragments.get(position);
				// A page missing from the list, or one with no view yet, is skipped and the pager
				// height stays as it is.
				if (page != null) {
					View view = page.getView();
					if (view != null) {
						// Measures the page at the pager's exact width with unbounded height, so
						// the measured height is the page's natural content height.
						view.measure(
								View.MeasureSpec.makeMeasureSpec(
										activity.viewPager.getWidth(),
										View.MeasureSpec.EXACTLY),
								View.MeasureSpec.makeMeasureSpec(0,
										View.MeasureSpec.UNSPECIFIED));
						// The height is written and layout requested only when it changed, which
						// avoids an extra layout pass when the page already fits.
						if (activity.viewPager.getLayoutParams().height != view.getMeasuredHeight()) {
							activity.viewPager.getLayoutParams().height = view.getMeasuredHeight();
							activity.viewPager.requestLayout();
						}
					}
				}
				break;
			}
		}
	}
}
