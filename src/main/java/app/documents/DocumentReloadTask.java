/*
 * Applies a freshly loaded documentation folder to the DocumentManagerFragment and its stack of
 * page fragments. A run that finds refreshing unset only sets it. Otherwise, when online and the
 * stored documentation version differs from the folder's, it shows a changed-documentation
 * message, empties the child back stack and restarts at the root folder. Every run then stores the
 * new version, schedules the next reload, opens any pending Shortcut, and pushes the folder's
 * subfolders and documents into the top stacked fragment before re-enabling paging and navigation.
 */
package app.documents;

import androidx.activity.n_2;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.listeners.BaseApplication;
import app.model.Folder;
import app.model.Shortcut;

import network.NetworkUtils;
import app.prefs.Preferences;

public final class DocumentReloadTask implements Runnable {

	public final DocumentManagerFragment viewer;
	public final Folder document;
	public final boolean isInitial;

	public DocumentReloadTask(DocumentManagerFragment viewer, Folder document) {
		this.viewer = viewer;
		this.document = document;
		// isInitial is always true here, so setContent below always receives false.
		this.isInitial = true;
	}

	@Override
	public void run() {

		DocumentPageFragment fragment;

		if (!viewer.refreshing) {
			viewer.refreshing = true;

		} else if (viewer.getContext() != null && NetworkUtils.isConnected(viewer.getContext())
				&& Preferences.getInstance().getDocumentationVersion() != null) {
			// The stored string is compared as a number, e.g. a stored "7" against folder version
			// 8 triggers the reset.
			if (Integer.parseInt(Preferences.getInstance()
					.getDocumentationVersion()) != document.getVersion()) {
				AppStatusDialogs.showMessage(viewer.getActivity(), TranslatedStrings
                        .getTranslatedString(
                                R.string.TR_LA_DOCUMENTACION_HA_CAMBIADO));
				// pop the whole child back stack before going back to the root folder
				int backStackCount = viewer.getChildFragmentManager()
						.getBackStackEntryCount();
				// The count is taken before popping. Each successful pop also drops one tracked
				// fragment, keeping stackedFragments the same length as the back stack; a pop
				// that throws stops the loop.
				for (int i = 0; i < backStackCount; i++)

				{
					try {
						viewer.getChildFragmentManager()
								.popBackStackImmediate();
					} catch (IllegalStateException e) {
						break;
					}
					if (viewer.stackedFragments.size() >= 1) {
						viewer.stackedFragments
								.remove(viewer.stackedFragments.size() - 1);
					}
				}
				Folder.rootFolder = viewer.currentFolder = viewer.rootFolder;
				viewer.addFolderFragment();
			}
		}

		Preferences.getInstance().putString(
				"KEY_DOCUMENTATION_VERSION",
				Integer.toString(document.getVersion()));
		viewer.scheduleReload();
		viewer.updateToolbar();

		Shortcut md = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;

		// The pending shortcut is cleared after opening, so it is opened only once.
		if (md != null) {
			DocumentNavigator.openShortcut(viewer.getContext(), md, -1, true);
			((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;

		}

		// Both branches reload currentFolder from DocumentRepository and refresh the top fragment;
		// a matching openedFolderId is also reset to -1 and the toolbar is updated again.
		// Exceptions while updating the fragment, such as an empty stack, are ignored.
		if (viewer.openedFolderId == document.getFolderId()) {
			viewer.openedFolderId = -1;

			Folder f = DocumentRepository.getInstance().getDocumentation(
					viewer.currentFolder.getFolderId());
			if (f != null) {
				Folder.rootFolder = viewer.currentFolder = f;
			}

			try {
				fragment = viewer.stackedFragments
						.get(viewer.stackedFragments.size() - 1);
				int colorValue = document.getColorValue();
				fragment.folder = document;
				fragment.colorValue = colorValue;
				fragment.setContent(!this.isInitial, document.folders,
						document.documents);
				fragment.refresh();
			} catch (Exception e) {

			}
			viewer.updateToolbar();
		} else {
			Folder f = DocumentRepository.getInstance().getDocumentation(
					viewer.currentFolder.getFolderId());
			if (f != null) {
				Folder.rootFolder = viewer.currentFolder = f;
			}
			try {
				fragment = viewer.stackedFragments
						.get(viewer.stackedFragments.size() - 1);
				int colorValue = document.getColorValue();
				fragment.folder = document;
				fragment.colorValue = colorValue;
				fragment.setContent(!this.isInitial, document.folders,
						document.documents);
				fragment.refresh();

			} catch (Exception e) {

			}
		}

		((DocumentPageFragment) n_2.getFromEnd(viewer.stackedFragments, 1)).canLoadMore = true;
		viewer.canNavigate = true;

		if (((DocumentPageFragment) n_2.getFromEnd(viewer.stackedFragments, 1)).pageNumber > 0) {
			n_2.getFromEnd(viewer.stackedFragments, 1);
		}

	}

}
