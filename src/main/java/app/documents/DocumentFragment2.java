package app.documents;

import app.ui.BaseQuizFragment;

public class DocumentFragment2 extends BaseQuizFragment {
}
