/*
 * Takes the ranking chosen elsewhere from SelectionHolder and shows it. If there is none, the
 * screen finishes at once. Otherwise onCreate styles the toolbar and header from the ranking's
 * title, subtitle and colour, then attaches an EntryAdapter. The adapter reads ranking.entries by
 * position, so the rows keep the list's order.
 */
package com.zenmeren.wikiquiz.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.ranking.RankingEntry;
import app.ranking.RankingItem;
import app.state.SelectionHolder;
import app.ui.tasks.BaseActivity;
import app.util.Formats;
import app.view.UserAvatarView;

/**
 * The whole of one ranking, as picked on the ranking tab (SelectionHolder.selectedRanking): its
 * title and subtitle in the ranking's colour, then every user with position and points.
 */
public class RankingDetailActivity extends BaseActivity {
    /**
     * Set in onCreate before the adapter exists, and read by EntryAdapter for every row.
     */
    public RankingItem ranking;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ranking_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ranking = SelectionHolder.getInstance().selectedRanking;
        // Returning here means no view is touched and no adapter is built, so the adapter never
        // reads a null ranking.
        if (ranking == null) {
            finish();
            return;
        }
        setToolbarTitle(ranking.title);
        // A colour of 0 leaves the toolbar at its default colour, but the header below still gets
        // 0, which is a fully transparent background.
        if (ranking.color != 0) {
            setToolbarColor(ranking.color);
        }
        View header = findViewById(R.id.container_ranking_detail_header);
        header.setBackgroundColor(ranking.color);
        ((TextView) findViewById(R.id.tv_ranking_detail_title)).setText(ranking.title);
        ((TextView) findViewById(R.id.tv_ranking_detail_subtitle)).setText(ranking.subtitle);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_ranking_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new EntryAdapter());
    }

    /** One row per user of the ranking, best first. */
    public final class EntryAdapter extends RecyclerView.Adapter<EntryViewHolder> {
        @Override
        public int getItemCount() {
            return ranking.entries.size();
        }

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryViewHolder holder, int position) {
            RankingEntry entry = ranking.entries.get(position);
            // Ranks are shown from 1, so position 0 displays "1".
            holder.positionText.setText(String.valueOf(position + 1));
            // A null nickname is treated as empty, so substring and length are never called on
            // null.
            String nickname = entry.nickname == null ? "" : entry.nickname;
            // Initials for the avatar are the first two characters: "Ana" gives "An", "J" gives
            // "J", and a null nickname gives "".
            holder.avatarView.setAvatar(entry.avatarUrl, null, nickname.length() < 2 ? nickname : nickname.substring(0, 2));
            holder.nameText.setText(entry.nickname);
            holder.pointsText.setText(Formats.formatNumber(RankingDetailActivity.this, entry.points));
        }
    }

    /**
     * Looks up the row's views once per inflated row. The avatar container is wrapped in a
     * UserAvatarView so that binding only calls setAvatar.
     */
    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView positionText;
        public final UserAvatarView avatarView;
        public final TextView nameText;
        public final TextView pointsText;

        public EntryViewHolder(View view) {
            super(view);
            positionText = (TextView) view.findViewById(R.id.tv_ranking_entry_position);
            avatarView = new UserAvatarView(view.findViewById(R.id.container_ranking_entry_avatar));
            nameText = (TextView) view.findViewById(R.id.tv_ranking_entry_name);
            pointsText = (TextView) view.findViewById(R.id.tv_ranking_entry_points);
        }
    }
}
