/*
 * Carries the photos of a service reply; data stays null until it is set.
 */
package app.photos;

import app.model.Photo;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The photos under result.photos.
 */
public final class PhotosResponse extends ServiceResult {
    public ArrayList<Photo> data;
}
