/*
 * Callback that receives an image's id and URL when its asset is clicked.
 */
package app.adapter;

public interface AssetClickListener {
    void onAssetClick(String imageId, String imageUrl);
}
