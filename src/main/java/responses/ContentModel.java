package responses;

import app.network.ServiceResult;

/** The answer to sending content (a comment, a file, a task): success, message and a text to show. */
public class ContentModel extends ServiceResult {
    public String text;
}
