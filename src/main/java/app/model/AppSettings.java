package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.text.StringUtils;
import app.util.ColorUtils;
import app.welretia.SessionManager;

/**
 * The world's theme: colours, icons and images, as one row of the theme table (ThemeTable). The
 * start and login screens save the theme the server sends; getInstance reads it back.
 */
public final class AppSettings extends ThemeRecordBase {

    /** The theme table's columns, under the names the screens read them by. */
    public final ThemeTable keys = schema, fields = schema;

    /**
     * The theme row saved last (highest fechamod, else fechaalta), or null when none is stored.
     */
    public static AppSettings getInstance() {
        BaseTable table = ThemeTable2.instance;
        Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s != 'D' ORDER BY MAX(IFNULL(%s, 0), IFNULL(%s, 0)) DESC LIMIT 1", table.tableName, table.stateField.columnName, table.timestampField.columnName, table.versionField.columnName), null);
        try {
            return cursor.moveToFirst() ? (AppSettings) table.createRecord(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static AppSettings getCurrent() {
        return getInstance();
    }

    public static AppSettings load() {
        return getInstance();
    }

    /**
     * A stored colour, hex without the leading '#' ("1A2B3C"); 0 when it is not set.
     */
    private int color(FieldKey key) {
        String value = (String) values.get(key);
        return StringUtils.isEmpty(value) ? 0 : ColorUtils.parseColor("#" + value);
    }

    public int getPrimaryColor() {
        return color(schema.baseColor);
    }

    public int getSecondaryColor() {
        return color(schema.baseDarkColor);
    }

    public int getAccentColor() {
        return color(schema.baseAccentColor);
    }

    public int getTextColor() {
        return color(schema.textColor);
    }

    public int getHeaderTextColor() {
        return color(schema.headerTextColor);
    }

    public int getButtonTextColor() {
        return color(schema.loginButtonTextColor);
    }

    public int getColor5() {
        return color(schema.color5);
    }

    /** The theme's main colour (base_color), as the document and ranking screens paint with it. */
    public int getMainColor() {
        return color(schema.baseColor);
    }

    public int getThemeColor() {
        return color(schema.baseColor);
    }

    public int getDefaultColor() {
        return color(schema.baseColor);
    }

    /** The darkest theme colour (base_dark_dark_color), behind lists, headers and loaders. */
    public int getBackgroundColor() {
        return color(schema.baseDarkDarkColor);
    }

    public int getLoaderBackgroundColor() {
        return color(schema.baseDarkDarkColor);
    }

    public int getLoadingColor() {
        return color(schema.baseDarkDarkColor);
    }

    /** The status bar takes the dark theme colour (base_dark_color). */
    public int getStatusColor() {
        return color(schema.baseDarkColor);
    }

    public int getStatusBarColor() {
        return color(schema.baseDarkColor);
    }

    public int getToolbarColor() {
        return color(schema.headerBackgroundColor);
    }

    /** Text drawn over the header colour (header_text_color). */
    public int getHeaderColor() {
        return color(schema.headerTextColor);
    }

    public int getTitleTextColor() {
        return color(schema.headerTextColor);
    }

    public int getContrastColor() {
        return color(schema.headerTextColor);
    }

    public int getMainTextColor() {
        return color(schema.textColor);
    }

    /** The login screen's field and check box tint (login_button_bg_color). */
    public int getTintColor() {
        return color(schema.loginButtonBgColor);
    }

    public int getHighlightColor() {
        return color(schema.color5);
    }

    public int getColor1() {
        return color(schema.color1);
    }

    public int getColor2() {
        return color(schema.color2);
    }

    public int getColor3() {
        return color(schema.color3);
    }

    public int getColor4() {
        return color(schema.color4);
    }

    /** The four coloured panels of the question screen: color_1 to color_4. */
    public int getPrimaryBackgroundColor() {
        return color(schema.color1);
    }

    public int getSecondaryBackgroundColor() {
        return color(schema.color2);
    }

    public int getTertiaryBackgroundColor() {
        return color(schema.color3);
    }

    public int getHighlightBackgroundColor() {
        return color(schema.color4);
    }

    /** The chat bar colour as "#rrggbb" text (support_color). */
    public String getChatColor() {
        String value = (String) values.get(schema.supportColor);
        return StringUtils.isEmpty(value) ? null : "#" + value;
    }

    /** The avatar shown for users without their own image (user_icon). */
    public String getAvatarUrl() {
        return (String) values.get(schema.userIcon);
    }

    public String getDefaultAvatarUrl() {
        return (String) values.get(schema.userIcon);
    }

    /** Sets the modification time, so that getInstance picks this row as the newest. */
    public void setSyncTimestamp(long timestamp) {
        setValue(table.timestampField, timestamp);
    }

    /** The token of the signed-in user's session, or null before any login. */
    public static String getLoginToken() {
        return SessionManager.getToken();
    }

    public UserProfile getCurrentUser() {
        return SessionManager.getCurrentUser();
    }
}
