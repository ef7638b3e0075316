package app.documents;

import app.ui.BaseQuizFragment;

public class DocumentFeedFragment extends BaseQuizFragment {
}
