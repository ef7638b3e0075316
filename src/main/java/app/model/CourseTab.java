/*
 * Declares CourseTab as a ParcelableEntity with no members of its own.
 */
package app.model;

public final class CourseTab extends ParcelableEntity {
}
