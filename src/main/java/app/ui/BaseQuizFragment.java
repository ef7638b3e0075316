/*
 * Base for quiz screens that each supply a title. Its onCreateView runs the superclass version and
 * still returns null, so subclasses build their own view by overriding it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.tasks.BaseFragment;

public abstract class BaseQuizFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return null;
	}

	public abstract String getTitle();
}
