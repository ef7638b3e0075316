/*
 * Loads a fresh level list into a LevelsDialog: it refills the dialog's item list in place, reuses
 * the RecyclerView adapter or attaches a new one, points the adapter at that same list, then
 * prepares and redraws it.
 */
package app.dialogs;

import adapters.LevelsAdapter;
import app.levels.LevelData;

import java.util.ArrayList;

public final class RefreshDataRunnable implements Runnable {
	public final LevelsDialog owner;
	public final LevelData source;


	public RefreshDataRunnable(LevelsDialog levelsDialog, LevelData response) {
		owner = levelsDialog;
		source = response;
	}

	@Override
	public void run() {
		// Clearing first keeps items from an earlier load from piling up before the new levels are
		// added.
		owner.levelItems.clear();
		ArrayList items = owner.levelItems;
		items.addAll(source.levels);
		System.out.println("Refresh data");
		owner.adapter = (LevelsAdapter)owner.recyclerView.getAdapter();
		if (owner.adapter == null) {
			owner.adapter = new LevelsAdapter(owner.context3);
			owner.recyclerView.setAdapter(owner.adapter);
		}

		if (items != null) {
			owner.adapter.items = items;
		}

		owner.adapter.prepareItems();
		owner.adapter.notifyChanged();
	}
}
