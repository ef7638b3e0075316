/*
 * Responds to a tap by opening the category selection activity in its browse mode, or by showing
 * the controller's disabled message when browsing is off. The fragment's state is read at click
 * time.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.iseazy.capcalm.R;

import app.util.AlertUtils;
import app.welretia.TranslatedStrings;

public final class CategoryBrowseClickListener implements View.OnClickListener {
    public final WikiQuizFragment fragment;

    public CategoryBrowseClickListener(WikiQuizFragment wikiQuizFragment) {
        fragment = wikiQuizFragment;
    }

    @Override
    public final void onClick(View view) {
        WikiQuizFragment wikiQuizFragment = fragment;
        if (wikiQuizFragment.controller.isCategoryBrowseEnabled()) {
            Context context = wikiQuizFragment.getActivity();
            Intent intent = new Intent(context, SelectWikiquizCategoryActivity.class);
            // The select listener uses the same key with another value, so the intents from the
            // two listeners differ only in this number.
            intent.putExtra("SELECT_CATEGORY_TYPE", 6699);
            context.startActivity(intent);
        } else if (!wikiQuizFragment.userSession.isRestricted() && wikiQuizFragment.getActivity() != null && !wikiQuizFragment.getActivity().isFinishing()) {
            // No alert is shown for restricted sessions, or when the activity is detached or
            // finishing.
            AlertUtils.showAlert(wikiQuizFragment.getActivity(), wikiQuizFragment.controller.getDisabledMessage(), TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        }
    }
}
