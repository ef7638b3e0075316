package app.quiz.view;

/** Marks the activities that host a quiz (individual game and challenge). */
public interface GameScreen {
}
