package app.documents;

import app.ui.BaseQuizFragment;

public class DocumentPageFragment extends BaseQuizFragment {
}
