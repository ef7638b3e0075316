/*
 * Pins the scoring helper's answer points with fixed cases: right answers earn more the sooner
 * they come, and wrong ones lose part of the base.
 */
package app.play;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.scoring.CameraLauncher;

/** The points of an answer, as the game and the stand-in reckon them. */
public class ScoreRulesTest {

    @Test
    public void aRightAnswerEarnsMoreTheSoonerAndAWrongOneCostsAShareOfTheBase() {
        assertEquals(20, CameraLauncher.calculateScore(20000, 0L, 4, true, 10));
        // With a 20000 ms limit and base 10, half the time gone gives 15, halfway between 20 at
        // once and 10 at the limit.
        assertEquals(15, CameraLauncher.calculateScore(20000, 10000L, 4, true, 10));
        assertEquals(10, CameraLauncher.calculateScore(20000, 25000L, 4, true, 10));
        assertEquals(-3, CameraLauncher.calculateScore(20000, 5000L, 4, false, 10));
        assertEquals(-10, CameraLauncher.calculateScore(20000, 5000L, 2, false, 10));
        assertEquals(1f, CameraLauncher.calculateAssessmentScore(4, 1), 0f);
        // Assessment scoring: right is 1, a wrong choice of four is -1/3, and out of time (5) is
        // 0.
        assertEquals(-1f / 3, CameraLauncher.calculateAssessmentScore(4, 2), 1e-6);
        assertEquals(0f, CameraLauncher.calculateAssessmentScore(4, 5), 0f);
    }
}
