/*
 * Service result wrapping a single course unit in its reference field.
 */
package app.data;

import app.model.CourseUnit;
import app.network.ServiceResult;

public final class SingleReference extends ServiceResult {

    public CourseUnit reference;
}
