package app.view;

/**
 * A screen that hosts the tabs of a game document (its ranking and its map).
 */
public interface GameHost {
}
