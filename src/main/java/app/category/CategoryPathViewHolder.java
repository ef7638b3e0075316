package app.category;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a category path; a click on it starts a challenge in the row's category from the
 * activity it is shown in.
 */
public final class CategoryPathViewHolder extends RecyclerView.ViewHolder {
    public final Context activityContext;

    public CategoryPathViewHolder(View itemView, Context activityContext) {
        super(itemView);
        this.activityContext = activityContext;
    }
}
