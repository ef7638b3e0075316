/*
 * Shows the avatar URLs from the world avatar table in a four-column grid and returns the tapped
 * one to the caller. onCreate builds the grid around a Presenter, wires the refresh and close
 * buttons, then fills the grid once. Presenter.refresh re-reads the table into avatarUrls and
 * rebinds. Each bound cell's click sets the result and finishes the screen. Close finishes without
 * setting a result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.zenmeren.wikiquiz.profile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.model.AppDatabase;
import app.model.WorldAvatarTable;
import app.profile.AvatarRefreshClickListener;

/**
 * Lets the user pick one of the world's avatars (world_avatar, in sort order). The chosen one is
 * returned with RESULT_OK in RESULT_AVATAR_URL.
 */
public class SelectAvatarImageActivity extends AppCompatActivity {

    /** How the avatar is chosen: 0 from the world's avatars. */
    public static int SELECTION_MODE = 0;

    /**
     * Null until onCreate creates it, so nothing may call refresh on it before then.
     */
    public Presenter presenter;

    /** The avatars on screen. */
    public final class Presenter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Adapter positions index this list directly, so cell order is the table's sort-column
         * order.
         */
        public final ArrayList<String> avatarUrls = new ArrayList<>();

        /** Reads the world's avatars again and shows them. */
        public void refresh() {
            // Cleared first so that a second refresh replaces the list instead of appending
            // duplicates.
            avatarUrls.clear();
            WorldAvatarTable table = AppDatabase.instance.avatars;
            // Rows with a null icon are skipped, so every stored URL is non-null; the icon is the
            // only selected column, hence getString(0).
            Cursor cursor = AppDatabase.instance.rawQuery(String.format("SELECT %s FROM %s WHERE %s IS NOT NULL ORDER BY %s",
                    table.iconColumn.columnName, table.tableName, table.iconColumn.columnName, table.sortColumn.columnName), null);
            while (cursor.moveToNext()) {
                avatarUrls.add(cursor.getString(0));
            }
            cursor.close();
            // Called once after the whole refill, so the grid rebinds every cell against the new
            // list.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // A quarter of the screen width gives square cells that fill the four spans, for
            // example 1080 px wide gives 270 by 270 px.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the ImageView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener captures this cell's URL; the listener is set again on
            // every bind because recycled views show other positions.
            final String url = avatarUrls.get(position);
            ImageLoader.getInstance().displayImage(url, (ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("RESULT_AVATAR_URL", url);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return avatarUrls.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_avatar);
        RecyclerView list = findViewById(R.id.recycler_select_avatar);
        // The four columns must match the width / 4 cell size in onCreateViewHolder.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        presenter = new Presenter();
        list.setAdapter(presenter);
        findViewById(R.id.iv_select_avatar_refresh).setOnClickListener(new AvatarRefreshClickListener(this));
        findViewById(R.id.iv_select_avatar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the adapter is attached, so the first query's notifyDataSetChanged reaches
        // the grid.
        presenter.refresh();
    }
}
