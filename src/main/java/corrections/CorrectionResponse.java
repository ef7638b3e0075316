package corrections;

import app.network.ServiceResult;

/**
 * The stored correction of a reviewed question.
 */
public final class CorrectionResponse extends ServiceResult {
    public long questionId;
    public long answerId;
    public long categoryId;
    public long userId;
    public long correctionId;
    public long timestamp;
}
