package schema;

/**
 * Maps a column's storage code to its SQL type.
 */
public final class SqlTypeMapper {
    private SqlTypeMapper() {
    }

    /**
     * 1 and 2 (boolean 0/1) are INTEGER, 4 and 5 REAL, the rest (6 status, 7, 8) TEXT.
     */
    public static String toSqlType(int storageType) {
        switch (storageType) {
            case 1:
            case 2:
                return "INTEGER";
            case 4:
            case 5:
                return "REAL";
            default:
                return "TEXT";
        }
    }
}
