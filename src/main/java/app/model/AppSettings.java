package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.text.StringUtils;
import app.util.ColorUtils;

/**
 * The world's theme: colours, icons and images, as one row of the theme table (ThemeTable). The
 * start and login screens save the theme the server sends; getInstance reads it back.
 */
public final class AppSettings extends ThemeRecordBase {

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
}
