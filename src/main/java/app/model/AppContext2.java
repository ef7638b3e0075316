/*
 * Keeps the most recently constructed instance in the static instance field.
 */
package app.model;

public final class AppContext2 extends LegalInfoTable
{
    public static AppContext2 instance;

    public AppContext2()
    {



        instance = this;
        return;
    }
}
