package app.directory;

import app.model.VisibleFilter;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The category filters of the user directory that the user may see.
 */
public final class DirectoryResponse extends ServiceResult {
    public ArrayList<VisibleFilter> items;
}
