package app.model;

/**
 * The level a content item's completion passed the user to (ContentItem.passedLevel). Nothing in
 * the tree sets or reads it yet, so it holds no state.
 */
public final class PassedLevel {
}
