/*
 * Receives a request's outcome: onResponse with the parsed result and the request tag, or onError
 * with an event.
 */
package app.network;

import events.UpdateEvent;

public interface ServiceCallback {

    void onError(final UpdateEvent json);
    void onResponse(final ServiceResult response, final String caller) throws Exception;

}
