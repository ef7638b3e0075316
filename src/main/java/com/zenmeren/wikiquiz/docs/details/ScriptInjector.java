/*
 * Runs on the activity handler after the page finishes loading. It builds a javascript: URL, loads
 * it into the activity's WebView so it runs in the current page, then makes the WebView visible.
 * For the "playerjs" provider, the script removes the body margin and loads a player library. Once
 * that library loads, it wraps the first iframe in a playerjs Player and forwards its 'play' and
 * 'ended' events to injectedObject.receiveMessage. Other providers only get the body margin set to
 * zero.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.view.View;

public final class ScriptInjector implements Runnable {

    /**
     * Gives access to the activity, whose content and webView this runner reads.
     */
    public final ContentWebViewClient webViewClient;


    public ScriptInjector(ContentWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        if (this.webViewClient.activity.content.getProvider().equals("playerjs")) {
            StringBuilder builder = new StringBuilder();
            // addLibrary appends a script tag and runs the callback from its onload, so
            // registerEvents waits until playerjs exists.
            builder.append(
                "javascript:"
                + "function addLibrary(src, callback) {"
                +   "var libraryScript = document.createElement('script');"
                +   "libraryScript.setAttribute('src', src);"
                +   "libraryScript.setAttribute('type', 'text/javascript'); "
                +   "libraryScript.onload = callback;"
                +   "document.body.appendChild(libraryScript);"
                +"}"
            );
            // The listener setup runs inside an immediately invoked function. With no iframe on
            // the page it returns early and registers nothing.
            builder.append(
                "function registerEvents() {"
                +   "var content = (function() {"
                +       "var iframes = document.getElementsByTagName('iframe');"
                +       "if (!iframes.length) { return; }"
                +       "var player = new playerjs.Player(iframes[0]);"

                +       "function registerListener(eventName) {"
                +           "player.on(eventName, function() {injectedObject.receiveMessage(eventName);});"
                +       "}"

                +       "registerListener('play');"
                +       "registerListener('ended');"
                +   "})();"

                +   "var eventsScript = document.createElement('script');"
                +   "var inlineScript = document.createTextNode(content);"
                +   "eventsScript.appendChild(inlineScript); "
                +   "document.body.appendChild(eventsScript)"
                +"}"
            );

            // Inject javascript inside the page
            builder.append("document.getElementsByTagName('body')[0].style.margin = '0';");
            // The library address is protocol-relative, so its scheme follows the base URL set in
            // onResume.
            builder.append("addLibrary('//cdn.embed.ly/player-0.0.11.min.js', registerEvents);");
            String javascript = builder.toString();

            // Loading a javascript: URL runs the script in the already loaded page instead of
            // navigating away.
            this.webViewClient.activity.webView.loadUrl(javascript);

        } else {
            // Inject javascript inside the page
            String javascript = "document.getElementsByTagName('body')[0].style.margin = '0';";

            // Wrapping the code in a function keeps the result of the last expression from
            // replacing the page content.
            String jsScript = "javascript:(function() {" + javascript + "})();";
            this.webViewClient.activity.webView.loadUrl(jsScript);
        }


        // The WebView is made visible only after the script is loaded into it.
        this.webViewClient.activity.webView.setVisibility(View.VISIBLE);
    }
}
