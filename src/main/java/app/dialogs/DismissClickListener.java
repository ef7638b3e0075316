/*
 * Opens a menu destination and then closes a comment-modified dialog: on click it passes the
 * stored activity and id to MenuNavigator.instance, and only afterwards dismisses the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.navigation.MenuNavigator;

public final class DismissClickListener implements View.OnClickListener {
	public final CommentModifiedDialog dialog;
	public final Context context;
	public final long id;


	public DismissClickListener(CommentModifiedDialog dialog, MenuActivity activity, long id) {
		this.dialog = dialog;
		context = activity;
		this.id = id;
	}

	@Override
	public void onClick(View view) {
		MenuNavigator.instance.open(context, id);
		dialog.dismiss();
	}
}
