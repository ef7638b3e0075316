/*
 * Base URLs read once from the application instance when this class is first loaded; apiUrl
 * appends "/api/v3" to the web services root.
 */
package app.network;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;

/**
 * Contains URLs of servers serving this application.
 *
 */
public final class ServerUrls {

    public static final String rootUrl = ((WikiQuizApplication) BaseApplication.instance).webservicesUrl;
    public static final String mediaUrl= ((WikiQuizApplication) BaseApplication.instance).socketUrl;
    public static final String staticUrl = ((WikiQuizApplication) BaseApplication.instance).webservicesUrlCopy;
    public static final String apiUrl =  rootUrl + "/api/v3";
}
