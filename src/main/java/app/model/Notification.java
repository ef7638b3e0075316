/*
 * Empty subclass of WorldEntityBase that adds no fields or behavior.
 */
package app.model;

public final class Notification extends WorldEntityBase
{

    public Notification()
    {
        return;
    }
}
