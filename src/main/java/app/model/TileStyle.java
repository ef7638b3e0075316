package app.model;

import app.util.ColorUtils;
import app.util.JsonChecks;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tile display settings read from one JSON object into values.
 */
public final class TileStyle extends ModelBase {

    public TileStyle() {}

    /**
     * The stored color has no '#'; for example, "ff0000" is parsed as "#ff0000". Null or empty
     * falls back to white.
     */
    public final int getCanvasColorValue() {
        if (getCanvasColor() != null && !getCanvasColor().equals(""))
            return ColorUtils.parseColor("#" + getCanvasColor());
        else
            return ColorUtils.parseColor("#ffffff");
    }

    public TileStyle(JSONObject row) throws JSONException {

        // The explicit throw stops construction even if throwNotExist returns normally.
        if (row == null) {
            JsonChecks.throwNotExist(TileStyle.class);
            throw new NullPointerException();
        }

        // Keys read with get* are required and throw JSONException when absent. Keys read with
        // opt* fall back to defaults: "" for strings, 0 for ints, and the given boolean.
        Integer iconType = row.getInt("icon_type");
        values.put(table.iconTypeColumn, iconType);
        String tilebackground = row.optString("icon_tint");
        values.put(table.iconTintColumn, tilebackground);
        Boolean showmoreinfo = row.getBoolean("show_more_info");
        values.put(table.showMoreInfoColumn, showmoreinfo);
        Float BackOpa = (float) row.getDouble("tile_background_opacity");
        values.put(table.tileBackgroundOpacityColumn, BackOpa);
        Boolean showlines = row.getBoolean("show_lines");
        values.put(table.showLinesColumn, showlines);
        Boolean showbgimage = row.getBoolean("show_background_image");
        values.put(table.showBackgroundImageColumn, showbgimage);
        String bgimage = row.optString("background_image");
        values.put(table.backgroundImageColumn, bgimage);
        Integer bgimagesize = row.optInt("background_image_size");
        values.put(table.backgroundImageSizeColumn, bgimagesize);
        // Absent flags default to true here and for tile_is_parent_color and show_title, but to
        // false for parent_color_veil.
        Boolean showTitleBkGrd = row.optBoolean("show_tile_background", true);
        values.put(table.showTileBackgroundColumn, showTitleBkGrd);
        Boolean treeColor = row.optBoolean("tile_is_parent_color", true);
        values.put(table.tileIsParentColorColumn, treeColor);
        Boolean parentColor = row.optBoolean("parent_color_veil", false);
        values.put(table.parentColorVeilColumn, parentColor);
        Boolean showTitle = row.optBoolean("show_title", true);
        values.put(table.showTitleColumn, showTitle);
        String canvasColor = row.isNull("canvas_color") ? null : row.optString("canvas_color");
        values.put(table.canvasColorColumn, canvasColor);


    }

    /** The canvas colour text, hex without '#' (JSON "canvas_color"). */
    public final String getTitle() {
        return getCanvasColor();
    }

    public final String getName() {
        return getCanvasColor();
    }

    /** The folder's background image (JSON "background_image"). */
    public final String getBackgroundUrl() {
        return getBackgroundImage();
    }

    public final String getRootId() {
        return getBackgroundImage();
    }

    /** Whether the background image is shown (JSON "show_background_image"). */
    public final boolean isBackgroundEnabled() {
        return Boolean.TRUE.equals(values.get(table.showBackgroundImageColumn));
    }

    /** Whether a veil of the folder colour lies over the background (JSON "parent_color_veil"). */
    public final boolean hasTint() {
        return Boolean.TRUE.equals(values.get(table.parentColorVeilColumn));
    }

    /** The veil's alpha, 0 to 255, from the tile background opacity (0 to 1). */
    public final int getTintValue() {
        Float opacity = (Float) values.get(table.tileBackgroundOpacityColumn);
        return opacity == null ? 255 : Math.round(opacity * 255);
    }

    /** The tint of the tiles' icons, hex (JSON "icon_tint"), used as the list's accent colour. */
    public final String getCode() {
        return (String) values.get(table.iconTintColumn);
    }

    public final String getLayoutName() {
        return getCode();
    }

    public final String getImageUrl() {
        return getBackgroundImage();
    }

    public final String getIconUrl() {
        return getCanvasColor();
    }

    public final int getColorValue() {
        return getCanvasColorValue();
    }

    public final boolean hasCanvasColor() {
        return getCanvasColor() != null && !getCanvasColor().equals("");
    }

    public final boolean isImageBackground() {
        return isBackgroundEnabled();
    }

    public final boolean isSelected() {
        return isBackgroundEnabled();
    }

    public final boolean getColorIndex() {
        return hasTint();
    }

    public final int getPriority() {
        return getTintValue();
    }

    /**
     * Documents of the folder can be sent to the chat. Static, as it reads no visual mode: a
     * document opened without one (a path's item, a search result) asks it through a null one.
     */
    public static boolean isShareWithChatEnabled() {
        return UserSession.canSendToChat();
    }
}
