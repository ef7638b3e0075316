package app.feed2;

import app.ui.BaseQuizFragment;

/**
 * A tab of the document info sheet. The sheet tells the page when its tab is selected.
 */
public abstract class SectionFragment extends BaseQuizFragment {

    public abstract void onSelected();
}
