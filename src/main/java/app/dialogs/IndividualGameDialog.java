/*
 * Gives IndividualGameActivity its own ArticleDialog subtype that adds nothing to its parent.
 */
package app.dialogs;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

public final class IndividualGameDialog extends ArticleDialog {

    public IndividualGameDialog(IndividualGameActivity context) {
        super(context);
    }

}
