/*
 * Every new object replaces the static instance, so the latest one wins.
 */
package app.model;

public final class AppContext3 extends ModelFields {

    public static AppContext3 instance;
    public AppContext3() {
        instance =  this;
    }

}
