package app.course;

import app.model.ContentItem;
import app.model.CourseUnit;

/**
 * Opens the contents of a course from its rows: an item by position, or a content of a path.
 */
public interface CourseController {

    void openItem(ContentItem item, int wallId, Integer questionIndex, String attemptId);

    void openContent(ContentItem item, boolean fromIndex, CourseUnit unit);
}
