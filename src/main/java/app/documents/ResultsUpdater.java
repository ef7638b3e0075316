/*
 * Runnable that applies loaded results to a document manager fragment. It marks the fragment
 * loaded, opens any shortcut waiting on the application object, refreshes the current folder from
 * the repository, and passes a copy of the items and a position to the fragment that getFromEnd
 * returns from fragmentStack.
 */
package app.documents;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;
import app.model.Folder;
import app.model.Shortcut;

import java.util.ArrayList;

public final class ResultsUpdater implements Runnable {


   @Override
   public void run() {
      DocManagerFragment3 fragment = this.fragment;
      if (!fragment.loaded) {
         fragment.loaded = true;
      }

      Shortcut shortcut = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;

      // The field is set to null after opening, so a waiting shortcut is opened only once.
      if (shortcut != null ){
         DocumentNavigator.openShortcut(fragment.getContext(), shortcut, -1, true);
         ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;
      }


      Folder folder = DocumentRepository.getInstance().getDocumentation(fragment.currentFolder.getId());
      // When the repository has nothing for that id, the fragment keeps its current folder and the
      // static root folder is left unchanged.
      if (folder != null) {
         fragment.currentFolder = folder;
         Folder.rootFolder = folder;
      }

      // A new list is built, so the receiving fragment does not hold the caller's list object.
      ArrayList documents = new ArrayList(items);

      ((DocumentFragment2) androidx.activity.n_2.getFromEnd(fragment.fragmentStack, 1)).showFavorites(documents, position);
      ((DocumentFragment2) androidx.activity.n_2.getFromEnd(fragment.fragmentStack, 1)).firstLoad = true;
      if(((DocumentFragment2) androidx.activity.n_2.getFromEnd(fragment.fragmentStack, 1)).lastPosition>0) {
         ((DocumentFragment2) androidx.activity.n_2.getFromEnd(fragment.fragmentStack, 1)).getClass();
      }
   }

   public ResultsUpdater(DocManagerFragment3 fragment, ArrayList items, int position) {
      this.fragment = fragment;
      this.items = items;
      this.position = position;
   }

   public final DocManagerFragment3 fragment;
   public final ArrayList items;
   public final int position;
}
