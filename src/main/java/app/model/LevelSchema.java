package app.model;

public final class LevelSchema extends LevelSchemaBase {
    public static LevelSchema levelSchema;

    public LevelSchema() {
        // Each new instance replaces the one held in levelSchema.
        LevelSchema.levelSchema = this;
    }
}
