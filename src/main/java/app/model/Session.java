/*
 * Empty subclass of SessionBase with only a no-argument constructor.
 */
package app.model;

public final class Session extends SessionBase
{

    public Session()
    {
        return;
    }
}
