package app.documents;

import app.ui.BaseQuizFragment;

public class DocFolderFragment extends BaseQuizFragment {
}
