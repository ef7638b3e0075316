package app.screens;

import app.listing.SelectTagAdapter;

/**
 * A screen where the user picks tags with a SelectTagAdapter; the adapter marks tagsChanged on
 * every toggle, so the screen knows whether the tags must be saved.
 */
public abstract class TagSelectionScreen implements SelectTagAdapter.SelectTagListener {
    public boolean tagsChanged;
}
