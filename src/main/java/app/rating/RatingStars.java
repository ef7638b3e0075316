package app.rating;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iseazy.capcalm.R;

/**
 * Five stars inside a container, lit up to a rating from 0 to 5. A half point lights the star
 * half way; with showEmpty the unlit stars stay visible, dimmed.
 */
public final class RatingStars {
    public static final int STARS = 5;

    public final ImageView[] stars = new ImageView[STARS];
    public final boolean showEmpty;

    public RatingStars(View container, boolean showEmpty) {
        this.showEmpty = showEmpty;
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        int size = (int) (24 * container.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(container.getContext());
            star.setImageResource(R.drawable.ic_rating_star);
            group.addView(star, new LinearLayout.LayoutParams(size, size));
            stars[i] = star;
        }
        setRating(0);
    }

    public void setRating(double rating) {
        for (int i = 0; i < STARS; i++) {
            double fill = Math.max(0, Math.min(1, rating - i));
            stars[i].setAlpha(fill > 0 ? (float) (0.3 + 0.7 * fill) : 0.3f);
            stars[i].setVisibility(fill > 0 || showEmpty ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
