package app.model;

/**
 * A question of a game (table game_question); all state comes from ParcelableWrapperBase.
 */
public final class WrapperRecord extends ParcelableWrapperBase {
}
