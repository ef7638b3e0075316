/*
 * Runnable telling the fragment's list adapter that the row at the stored position changed, so
 * only that row redraws.
 */
package app.ui;

public final class AdapterItemRefresher implements Runnable {

    public final DraftListFragment fragment;

    public final int position;

    public AdapterItemRefresher(DraftListFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public final void run() {
        this.fragment.adapter.notifyItemChanged(this.position);
    }
}
