package responses;

import app.model.Photo;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * A page of external photos.
 */
public final class PhotosResult extends ServiceResult {
    public ArrayList<Photo> photos = new ArrayList<>();
}
