package app.model;

import app.sync.BaseTable;
import app.sync.FieldKey;

/**
 * The keys of the own_game columns that the lists read a game's button and tries by: whether it
 * is enabled, its title, the attempts used and allowed, its mode ("SINGLE" hides the details) and
 * its number of questions.
 */
public abstract class GameKeys extends BaseTable {
    public FieldKey enabledKey;
    public FieldKey titleKey;
    public FieldKey attemptsKey;
    public FieldKey maxAttemptsKey;
    public FieldKey modeKey;
    public FieldKey totalQuestionsKey;

    /**
     * Adds the columns; the table calls it at the end of its defineFields.
     */
    public final void defineGameKeys() {
        enabledKey = column("enabled", 24, 2);
        titleKey = column("title", 6, 8);
        attemptsKey = column("used_attempts", 1, 1);
        maxAttemptsKey = column("max_attempts", 1, 1);
        modeKey = column("mode", 6, 8);
        totalQuestionsKey = column("total_questions", 1, 1);
    }

    /**
     * Adds a nullable column whose SQL name is its JSON name.
     */
    private FieldKey column(String name, int type, int storageType) {
        FieldKey key = new FieldKey();
        key.name = name;
        key.columnName = name;
        key.type = type;
        key.storageType = storageType;
        key.primaryKey = false;
        key.nullable = true;
        key.generated = false;
        addField(key);
        return key;
    }
}
