/*
 * Row holder for a question item. It sets typefaces on the count and button texts. The item opens
 * only through the button, whose ThrottledClickListener shares this holder's isClickLocked flag.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.FontManager;

public final class QuestionViewHolder extends DocumentViewHolder {
    public final TextView numQuestionsText;
    public final TextView buttonText;
    public final TextView numAnswersText;
    public final View buttonView;
    /**
     * Starts false; ThrottledClickListener sets it for two seconds after each accepted click.
     */
    public boolean isClickLocked;

    public QuestionViewHolder(Context context, View parent, DocumentViewHolder.ItemListener callback) {
        super(context, callback, parent);
        this.isClickLocked = false;
        TextView textView = (TextView) parent.findViewById(R.id.tv_num_questions);
        this.numQuestionsText = textView;
        Typeface typeface = FontManager.getInstance().medium;
        textView.setTypeface(typeface);
        textView = (TextView) parent.findViewById(R.id.tv_button);
        this.buttonText = textView;
        typeface = FontManager.getInstance().getBold();
        textView.setTypeface(typeface);
        textView = (TextView) parent.findViewById(R.id.tv_num_answers);
        this.numAnswersText = textView;
        typeface = FontManager.getInstance().condensedItalic;
        textView.setTypeface(typeface);
        this.buttonView = parent.findViewById(R.id.view_button);
        // Clearing the row's own listener leaves buttonView as the only tap target that opens the
        // item.
        parent.setOnClickListener((View.OnClickListener) null);
        this.buttonView.setOnClickListener((View.OnClickListener) (new ThrottledClickListener(this, callback)));
        // -1 is opaque white.
        this.tvName.setTextColor(-1);
    }
}
