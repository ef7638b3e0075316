package app.custom;

import com.iseazy.capcalm.R;

import app.ui.BaseQuizFragment;

/**
 * The screen of a world tab of the custom type (-1111112): an empty page, with no requests.
 */
public final class CustomScreenFragment extends BaseQuizFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_screen;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
