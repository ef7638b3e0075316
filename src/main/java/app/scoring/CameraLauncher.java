package app.scoring;

/**
 * The points of one answer. A right answer scores the base points plus a bonus for the time left;
 * a wrong one costs the base points shared among the wrong options, so guessing among more options
 * costs less. In an assessment an answer is worth a fraction of one question instead.
 */
public final class CameraLauncher {

    private CameraLauncher() {
    }

    /**
     * Points of a game answer: right, scoreBase plus scoreBase times the share of totalTime left
     * (ms); wrong, minus scoreBase divided by the wrong options (optionCount - 1).
     */
    public static int calculateScore(int totalTime, Long responseTime, int optionCount, boolean correct, int scoreBase) {
        if (correct) {
            long left = totalTime - (responseTime == null ? totalTime : responseTime.longValue());
            if (left < 0 || totalTime <= 0) {
                left = 0;
            }
            return scoreBase + (int) (scoreBase * left / Math.max(totalTime, 1));
        }
        return -(scoreBase / Math.max(optionCount - 1, 1));
    }

    /**
     * Score of an assessment answer by its result (1 right, 2 wrong, 5 out of time): 1 for right,
     * minus one share per wrong option for wrong, 0 when time ran out.
     */
    public static float calculateAssessmentScore(int optionCount, int result) {
        if (result == 1) {
            return 1f;
        }
        if (result == 2) {
            return -1f / Math.max(optionCount - 1, 1);
        }
        return 0f;
    }
}
