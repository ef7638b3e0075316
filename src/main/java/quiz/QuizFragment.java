package quiz;

import app.ui.WikiQuizFragment;

/**
 * The quiz screen shown inside the side menu, under the title of its menu entry.
 */
public class QuizFragment extends WikiQuizFragment {
    public final String menuTitle;

    public QuizFragment(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
