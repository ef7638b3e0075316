/*
 * Binds CategoryInfo entries, which the caller fills through the public items field; no method in
 * this class reads the stored activity. Each bind copies the title, title colour, answer counts
 * and progress onto the row. The icon URL is handed to Universal Image Loader's singleton.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;

import java.util.ArrayList;

import app.category.CategoryInfo;

/** The user's progress per category: icon, title, right and wrong answers and a progress bar. */
public final class CompletenessAdapter extends RecyclerView.Adapter<CompletenessAdapter.CategoryViewHolder> {
    public final CompletenessActivity activity;
    public final ArrayList<CategoryInfo> items = new ArrayList<>();

    public CompletenessAdapter(CompletenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completeness_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryInfo info = items.get(position);
        holder.titleText.setText(info.title);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
        // malformed hex string. In that case the title falls back to black rather than failing the
        // bind.
        try {
            holder.titleText.setTextColor(Color.parseColor(info.color));
        } catch (IllegalArgumentException e) {
            holder.titleText.setTextColor(Color.BLACK);
        }
        // String.valueOf turns the int counts into text. Passing an int straight to setText would
        // make it look the value up as a string resource ID.
        holder.correctText.setText(String.valueOf(info.correctAnswers));
        holder.incorrectText.setText(String.valueOf(info.incorrectAnswers));
        // The maximum is reset to 100 on each bind, so progress reads as a percentage: a progress
        // of 45 fills 45 of 100. ProgressBar clamps values above 100 to full.
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(info.progress);
        ImageLoader.getInstance().displayImage(info.icon, holder.iconImage);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;
        public final TextView titleText;
        public final TextView correctText;
        public final TextView incorrectText;
        public final ProgressBar progressBar;

        public CategoryViewHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.iv_completeness_category_icon);
            titleText = (TextView) view.findViewById(R.id.tv_completeness_category_title);
            correctText = (TextView) view.findViewById(R.id.tv_completeness_category_correct);
            incorrectText = (TextView) view.findViewById(R.id.tv_completeness_category_incorrect);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_completeness_category);
        }
    }
}
