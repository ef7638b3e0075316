/*
 * Each construction stores itself in the static instance field, replacing any earlier one.
 */
package app.model;

public final class EntityTable extends EntityTableBase {
    public static EntityTable instance;

    public EntityTable() {
        instance = this;
    }
}
