package app.feed;

/**
 * Redraws the list after an item's marked and selected flags were stored, so its rows show them.
 */
public final class RefreshTask implements Runnable {
    public final SmartListAdapter adapter;
    public final boolean marked;
    public final boolean selected;

    public RefreshTask(SmartListAdapter adapter, boolean marked, boolean selected) {
        this.adapter = adapter;
        this.marked = marked;
        this.selected = selected;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
