package app.model;

public final class LevelSchema extends LevelSchemaBase {
    public static LevelSchema instance;

    public LevelSchema() {
        // Each new instance replaces the one held in instance.
        LevelSchema.instance = this;
    }
}
