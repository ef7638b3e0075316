package pathdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * The like animation of the path screen hides itself when it has played, leaving the like icon.
 */
public final class LikeAnimationListener extends AnimatorListenerAdapter {
    public final PathDetailActivity activity;

    public LikeAnimationListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.likeAnimation.setVisibility(View.GONE);
        activity.updateLikeIcon();
    }
}
