package app.response;

import java.util.ArrayList;
import app.network.ServiceResult;

/**
 * A page of photos.
 */
public final class PhotoResponse extends ServiceResult {
    public ArrayList items = new ArrayList();
}
