/*
 * Shows a learning path as a wall. After the base class binds the path data, a WallFragment is
 * filled with a hidden first section holding the path document, followed by the path's own
 * sections, and the fragment is passed to a PathTask. That task runs at once, unless the activity
 * is paused; then it is held and run on the next onResume. Two local broadcast receivers are
 * registered in onCreate and unregistered in onDestroy. They act only on broadcasts whose PATH_ID
 * matches this path: one closes the activity, the other turns an INDEX into a tab or bottom-sheet
 * action.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.l_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.broadcast.LocalBroadcast;

import app.callbacks.PathTask;

import app.documents.DocumentPanel;

import app.model.ContentItem;
import app.model.DocumentAuthor;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Section3;
import app.model.TileStyle;

import app.wall.WallFragment;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

public class PathDetailWallModeActivity extends PathDetailActivity {

    public static final int DEFAULT_TAB = 0;

    public WallFragment wallFragment;

    /**
     * Every argument is put as an extra under its own key, nullable ones included; the exam result
     * travels under DOCUMENT_GAME.
     */
    public static void start(@NonNull Context context, @NonNull ContentItem document, @Nullable Folder parentFolder,
                             @Nullable TileStyle visualMode, @Nullable ExamResult examResult, @Nullable DocumentAuthor documentAuthor, @Nullable String sectionName, @Nullable String eventAdvancedView) {
        Intent intent = new Intent(context, PathDetailWallModeActivity.class);
        intent.putExtra("DOCUMENT", document);
        intent.putExtra("FOLDER", parentFolder);
        intent.putExtra("VISUAL_MODE", visualMode);
        intent.putExtra("DOCUMENT_GAME", examResult);
        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor);
        intent.putExtra("SECTION_NAME", sectionName);
        context.startActivity(intent);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_path_detail_wall;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.drawer_layout;
    }

    /**
     * Left empty, so the parent class's back-button setup does not run in wall mode.
     */
    @Override
    public final void setupBackButton() {
    }


    /**
     * True from onPause until the next onResume; while it is set, executePathTask stores its task
     * in pendingAction instead of running it.
     */
    public boolean isPaused = false;
    public PathTask pendingAction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filterIndexAction = l_2.intentFilter("CLICK_INDEX");
        LocalBroadcast.getInstance(this)
                .registerReceiver(clickIndexReceiver, filterIndexAction);
        IntentFilter filterCloseAction = new IntentFilter();
        filterCloseAction.addAction("CLICK_CLOSE");
        LocalBroadcast.getInstance(this)
                .registerReceiver(clickCloseReceiver, filterCloseAction);

        AnimationUtils.loadAnimation(PathDetailWallModeActivity.this, R.anim.scale_down);
        AnimationUtils.loadAnimation(PathDetailWallModeActivity.this, R.anim.scale_up);
    }

    @Override
    public final void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
        // The deferred task runs once and is then cleared, so later resumes do not run it again.
        if (pendingAction!=null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so neither receiver is left
        // registered with LocalBroadcast after the activity is destroyed.
        LocalBroadcast.getInstance(this).unregisterReceiver(clickIndexReceiver);
        LocalBroadcast.getInstance(this).unregisterReceiver(clickCloseReceiver);
        super.onDestroy();
    }

    @Override
    public final void bindPathData() {
        super.bindPathData();

        wallFragment = new WallFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Queued fragment transactions are flushed before the wall's task is built.
        fragmentManager.executePendingTransactions();
        new ArrayList<>();

        Bundle args = new Bundle();
        args.putBoolean("IS_WALL_PATH", true);
        args.putInt("SMART_LIST_TYPE", pathModel.getNavigationType());
        args.putInt("SMART_LIST_MODE", 0);

        ArrayList<Section3> contentFirst = new ArrayList<>();
        // The path document is placed in a hidden section ahead of the real ones and tagged with
        // the note PATH_WALL. A path with three sections therefore gives the fragment four
        // entries, and the first is invisible.
        Section3 firstSection = new Section3();
        firstSection.visible = false;
        document.setNote("PATH_WALL");
        firstSection.addItem(document);
        contentFirst.add(firstSection);
        contentFirst.addAll(pathModel.sections);
        wallFragment.setArguments(args);
        new ArrayList<>();
        wallFragment.contents = contentFirst;
        wallFragment.pathDocument = document;

        // Passing through executePathTask defers the task while the activity is paused, instead of
        // running it in the background.
        executePathTask(
                new PathTask(this, 8, wallFragment));
    }

    /**
     * Only one task can wait: a second call made while paused replaces the first.
     */
    private void executePathTask(@NonNull PathTask pathTask) {
        if (isPaused)
            pendingAction = pathTask;
        else
            pathTask.run();
    }


    public final ClickIndexReceiver clickIndexReceiver = new ClickIndexReceiver();
    public final ClickCloseReceiver clickCloseReceiver = new ClickCloseReceiver();

    private class ClickCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String pathId = bundle.getString("PATH_ID");
            final PathDetailWallModeActivity activity = PathDetailWallModeActivity.this;
            // Calling equals on this activity's own path id means a broadcast without PATH_ID, or
            // with another path's id, fails the match and is ignored.
            if (activity.document.getPathId().equals(pathId)){
                activity.finish();
            }
        }
    }

    private class ClickIndexReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String pathId = bundle.getString("PATH_ID");
            int index = bundle.getInt("INDEX");

            final PathDetailWallModeActivity activity = PathDetailWallModeActivity.this;
            if (activity.document.getPathId().equals(pathId)){
                // INDEX 0 opens the first tab and 1 opens details page 0. INDEX 2 opens the second
                // tab if there is one, else the first. INDEX 3 rebinds the detail view to the
                // sheet's document. INDEX 4 shows the shared DocumentPanel's comment views and
                // opens details page 1. INDEX 5 sets the sheet behavior to state 4. Any other
                // index does nothing.
                switch (index) {
                    case 0:
                        activity.openTab(0);
                        break;

                    case 1:
                        activity.bottomSheet.openDetails(0);
                        break;

                    case 2:
                        // With a tab count of 1 this opens tab 0; with 3 it opens tab 1.
                        activity.openTab(activity.tabLayout.getTabCount() > 1 ? 1 : 0);
                        break;

                    case 3:
                        activity.bottomSheet.detailView.bind(activity.bottomSheet.document);
                        break;

                    case 4:
                        DocumentPanel panel = DocumentPanel.instance;
                        panel.commentLayout.setVisibility(View.VISIBLE);
                        panel.commentSelector.setVisibility(View.VISIBLE);
                        activity.bottomSheet.openDetails(1);
                        break;

                    case 5:
                        activity.bottomSheet.bottomSheet.sheetBehavior.setState(4);
                        break;
                }
            }
        }
    }
}
