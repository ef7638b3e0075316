/*
 * Shows one row per suggested user, with the username in the platform's one-line list layout.
 * Tapping a row hands that row's user to the listener's resetMentions. The users list is read by
 * position while binding and by size for the item count, so it is the single source for the rows.
 */
package mentions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.mentions.MentionSuggestionListener;
import app.model.UserProfile;

/**
 * Users suggested for an @mention in a comment, one name per row; a tap passes the user to the
 * listener, which inserts the mention.
 */
public final class MentionSuggestionsAdapter extends RecyclerView.Adapter<MentionSuggestionsAdapter.UserViewHolder> {
    public final Context context;
    /**
     * Read live by position and size, so changes to it appear only after the adapter is notified.
     */
    public final List<UserProfile> users;
    public final MentionSuggestionListener listener;

    public MentionSuggestionsAdapter(Context context, List<UserProfile> users, MentionSuggestionListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public UserViewHolder(View itemView) {
            super(itemView);
            // text1 is the text view inside simple_list_item_1, the layout onCreateViewHolder
            // inflates; any other row layout would need a view with this id.
            this.name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new UserViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final UserProfile user = users.get(position);
        holder.name.setText(user.getUsername());
        // The click handler is set again on every bind, so a recycled row reports the user it
        // shows now, not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.resetMentions(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
