/*
 * Outcome flags and message filled in by ResponseParser; success starts false.
 */
package app.network;

public class ServiceResult {

    public boolean expiredPassword;
    public boolean logout;
    public boolean versionError;
    public boolean success = false;
    public String message;
    public boolean serviceUnavailable;
}
