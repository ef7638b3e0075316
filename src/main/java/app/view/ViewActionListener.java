/*
 * Merges click handling and four callback interfaces into one listener that can also refresh.
 */
package app.view;

import android.view.View;

import welretia.ActionCallbacks;
import welretia.ItemCallbacks;

public interface ViewActionListener extends ValueCallbacks,
        View.OnClickListener,
        ItemCallbacks,
        ResultListener,
        ActionCallbacks {

  void onRefresh();
}
