package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;

import app.feed.SmartListAdapter;
import app.model.ContentItem;

/**
 * Path work posted for later, chosen by kind. Kind 8 shows the wall fragment (argument) in the
 * path activity (target); kind 9 asks the list's host (target: a SmartListAdapter) for the path
 * of a path document (argument) that has none yet.
 */
public final class PathTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public PathTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                FragmentActivity activity = (FragmentActivity) target;
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.wall_container, (Fragment) argument).commitAllowingStateLoss();
                break;
            }
            default: {
                SmartListAdapter adapter = (SmartListAdapter) target;
                if (adapter.host != null)
                    adapter.host.onPathRequested((ContentItem) argument);
                break;
            }
        }
    }
}
