package app.core;

import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.documents.DocumentManagerFragment;
import app.ui.tasks.BaseActivity;

/**
 * Screen updates run on the main thread after a response; kind selects the screen and the update.
 */
public final class UiThreadTask implements Runnable {

    public final int kind;
    public final Object target;

    public UiThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                // The achievements list has been filled: redraw and show it in place of its loader.
                AchievementsActivity activity = (AchievementsActivity) this.target;
                activity.adapter.notifyDataSetChanged();
                activity.loadingContainer2.setVisibility(android.view.View.GONE);
                activity.recyclerView.setVisibility(android.view.View.VISIBLE);
                activity.hideLoading();
                return;
            }
            case 8:
                // A message came in: the rooms list shows it.
                ((ChatFragment) this.target).chatAdapter.notifyDataSetChanged();
                ((ChatFragment) this.target).hideLoading();
                return;
            case 10:
                // Reload: shows the current folder again.
                ((DocumentManagerFragment) this.target).addFolderFragment();
                return;
            case 11:
                // After the reward dialog, the path is drawn again with its new state.
                ((PathDetailActivity) this.target).bindPathData();
                return;
            case 12:
                ((RegistryActivity) this.target).dismissProgress();
                return;
            default:
                // 13: a normal response hides the loader.
                ((BaseActivity) this.target).hideLoading();
        }
    }
}
