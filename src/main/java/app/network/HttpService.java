/*
 * Runs HTTP requests described by ServiceRequest and hands the raw response text to the service's
 * ResponseParser. Requests run either synchronously through execute or on their own RequestThread
 * through enqueue. fetchResponse first checks a preference-backed response cache for cacheable
 * requests. It then opens an HTTPS connection, sends a JSON or multipart body and reads the reply,
 * decompressing gzip or deflate. Each thread stays in the shared static RUNNING list from
 * construction until run ends, so cancel can flag threads of a callback across all instances. A
 * cancelled thread still performs the request and may update the cache; only delivery to the
 * callback is suppressed.
 */
package app.network;

import android.util.Log;

import com.iseazy.capcalm.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.welretia.TranslatedStrings;

import events.UpdateEvent;

import app.logging.Logger2;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import app.prefs.Preferences;

import app.text.StringUtils;

public final class HttpService<E> {

    /**
     * Turns the raw response string into the result type; both execute and RequestThread go
     * through it, so one parser instance serves every request of this service.
     */
    public final ResponseParser<E> parser;

    /** The request threads that have not finished yet. */
    private static final List<HttpService.RequestThread> RUNNING = new ArrayList<>();

    public HttpService(final ResponseParser<E> parser) {
        this.parser = parser;
    }

    /**
     * Returns at once: the request runs on a new thread, and the callback is invoked on that
     * thread, not the caller's. Each call starts its own thread.
     */
    public final void enqueue(final ServiceRequest request, final ServiceCallback iCallBack) {
        new RequestThread(request, iCallBack).start();
    }

    /**
     * Marks every running request of this callback cancelled: its result is not delivered.
     */
    public static void cancel(final ServiceCallback callback) {
        // Locks the same list that RequestThread adds itself to and removes itself from, so the
        // loop never sees the list change underneath it. Callbacks are matched by identity, so an
        // equal but distinct callback object is not affected.
        synchronized (RUNNING) {
            for (final HttpService.RequestThread thread : RUNNING) {
                if (thread.callback == callback) {
                    thread.cancelled = true;
                }
            }
        }
    }

    /**
     * Blocking call that fetches the response text, from the network or the cache, and converts it
     * with the service's parser. The cast requires the parser's result to be a ServiceResult.
     */
    public static ServiceResult execute(final HttpService service, final ServiceRequest request) {
        return (ServiceResult) service.parser.convert(fetchResponse(request));
    }

    /**
     * Returns the body text, or the literal "503" for a 503 status, or "{}" for a non-200 reply
     * with a blank body. When any exception is thrown it returns {"success":false}, and it returns
     * null only if building that JSON fails.
     */
    private static String fetchResponse(final ServiceRequest request) {

        Logger2.log(String.format("[" + request.tag + "] -> LAUNCH %s REQUEST TO %s ", request.method, request.fullUrl()));

        // A cached copy is used only while its timestamp, stored under "SERVICE_VERSION_" plus the
        // cache key, is under two hours (7,200,000 ms) old. For example, one stored 2 h and 1 ms
        // ago forces a network call. A missing or Long.MIN_VALUE timestamp counts as stale, and a
        // blank cached body also falls through to the network.
        if(request.cacheable){
            final String cacheKey = request.cacheKey();
            final long now = System.currentTimeMillis();
            final Long cacheDate = Preferences.getInstance().getLong("SERVICE_VERSION_" + cacheKey);
            //2h
            final boolean updateCache =  cacheDate == null || cacheDate == Long.MIN_VALUE || (now - cacheDate) > (1000 * 60 *60 *2);
            if ( ! updateCache && !StringUtils.isBlank(getCachedResponse(request.cacheKey()))) {
                Logger2.log("BaseService; [" + request.tag + "] -> RETURN FROM CACHE");
                Logger2.logValue("BaseService; request_from_cache", getCachedResponse(request.cacheKey()));
                return getCachedResponse(request.cacheKey());
            }
        }

        // Realizamos el envío...
        try {
            // The connection is cast to HttpsURLConnection, so an http URL fails the cast and ends
            // in the catch block below with the success-false JSON.
            final URL url = new URL(request.fullUrl());

            final HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            // Default limits are 30 s to read and 15 s to connect; the multipart branch raises
            // both to 60 s before any data is sent.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod(request.method);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // Copies every header prepared by ServiceRequest; a later setRequestProperty with the
            // same name replaces the value.
            for (final Object key : request.headers.keySet()) {
                conn.setRequestProperty((String) key, (String) request.headers.get(key));
            }

            // Si es una llamada POST o PUT pasamos los datos...
            if((!request.multipart && "POST".equals(request.method)) || "PUT".equals(request.method)){
                // PUT always sends a JSON body, but POST only when the request is not multipart. A
                // null body map still sends an empty object {}.
                final JSONObject json = new JSONObject();
                if (request.body != null)
                    for (final Object key : request.body.keySet()) {
                        json.put((String) key, request.body.get(key));
                    }

                conn.setDoOutput(true);
                final OutputStream os = conn.getOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // The JSON text is encoded as UTF-8 and copied to the connection in 1 KB chunks.
                // Closing the stream ends the body before the response is requested.
                final InputStream inputStream = new ByteArrayInputStream(json.toString().getBytes("UTF-8"));
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();

                Logger2.log("[" + request.tag +"] -> SEND JSON DATA: " + json.toString());
            }

            if(request.multipart == true) {
                conn.setReadTimeout(60000);
                conn.setConnectTimeout(60000);
                // Each file becomes a part named "files[]" and the optional comment becomes a
                // UTF-8 part named "comment". A failure while adding parts is logged, and the
                // request still goes out with the parts added so far.
                final MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.defaultCharset());
                try {
                    Iterator<File> it = request.files.iterator();
                    while (it.hasNext()) {
                        File next = it.next();
                        FileBody fileBody = new FileBody(next);
                        FormBodyPart filePart = new FormBodyPart("files[]", fileBody);
                        multipart.addPart(filePart);
                    }
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                } catch (Exception e) {
                    Log.v("encoding exception", "E::: " + e);
                    e.printStackTrace();
                }

                try {
                    if (request.comment != null) {
                        StringBody comment = new StringBody(request.comment, StandardCharsets.UTF_8);
                        FormBodyPart commentPart = new FormBodyPart("comment", comment);
                        multipart.addPart(commentPart);
                    }
                }catch (Exception e) {
                    Log.v("encoding exception", "E::: " + e);
                    e.printStackTrace();
                }

                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "--isEazyBoundary--");
                conn.setRequestProperty("Accept", "application/json");
                request.multipartBody = multipart;
                //Define the connection
                conn.setDoOutput(true);
                // The final Content-Type comes from the entity, which carries the boundary it
                // actually writes, and it replaces the values set above and by ServiceRequest.
                conn.setRequestProperty("Content-Type", request.multipartBody.getContentType().getValue());

                OutputStream outputStream = conn.getOutputStream();

                request.multipartBody.writeTo(outputStream);

                outputStream.flush();
                outputStream.close();
            }
            // Writing the body already opened the connection, so connect does nothing then.
            // getResponseCode blocks until the status line arrives.
            conn.connect();
            final int rc = conn.getResponseCode();

            Logger2.log("[" + request.tag +"] -> RESPONSE CODE: " + rc);

            // A 503 is reported as the bare text "503" without reading the body;
            // ResponseParser.parseResponse recognises this text and sets serviceUnavailable.
            if(rc == 503){
                return "503";
            }

            //Si es un error, leemos el mensaje de error para coger el JSON...
            final InputStream errorStream = conn.getErrorStream();

            // Error statuses expose their body through the error stream, so it is read instead and
            // the server's JSON error message still reaches the parser.
            final InputStream raw = errorStream == null ? conn.getInputStream() : errorStream;
            final String encoding = conn.getContentEncoding();
            // Decompresses according to the Content-Encoding header; any other encoding, or none,
            // is read as is.
            final InputStream in = "gzip".equalsIgnoreCase(encoding) ? new GZIPInputStream(raw)
                    : "deflate".equalsIgnoreCase(encoding) ? new InflaterInputStream(raw) : raw;

            // Lines are joined without their line breaks, which keeps JSON valid but alters any
            // text that relies on newlines.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            final StringBuffer result = new StringBuffer();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                reader.close();
            }

            String resultValue = result.toString();

            //Guardamos en cache...
            if(rc == 200 && request.cacheable){
                // Only a 200 reply to a cacheable request is stored, with the current time as its
                // version, so error bodies never replace a good cached copy.
                final String cacheKey = request.cacheKey();
                final long now = System.currentTimeMillis();
                Preferences.getInstance().putLong(now, "SERVICE_VERSION_" + cacheKey);
                cacheResponse(request.cacheKey(),resultValue);
            }

            // A non-200 reply with an empty body becomes "{}" so the parser still gets valid JSON.
            if(rc != 200 && StringUtils.isBlank(resultValue))
                resultValue = new JSONObject().toString();

            // Long bodies are logged in 2000-character slices labelled by the slice end. For
            // example, a 4500-character body gives three entries labelled 2000, 4000 and 6000.
            if(resultValue.length() > 2000) {
                for (int i = 0 ; i < resultValue.length();i = i + 2000) {
                    Logger2.log("Parte "+(i+2000)+" " +  resultValue.substring(i, Math.min(resultValue.length(), i + 2000)));
                }
            }else
            Logger2.log("BaseService; [" + request.tag + "] -> RETURN FROM NETWORK:" + resultValue);
            return resultValue;
        } catch (final Exception e) {
            e.printStackTrace();
            Logger2.log("BaseService; [" + request.tag + "] -> RETURN ERROR");
            // Any failure, including a timeout or a malformed URL, becomes {"success":false} so
            // callers still receive parseable JSON.
            try {
                final JSONObject json = new JSONObject();
                json.put("success",false);
                return json.toString();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Static and synchronized, so concurrent request threads read, update and write the stored map
     * one at a time and don't drop each other's entries. A later response under the same key
     * overwrites the earlier one.
     */
    private static synchronized void cacheResponse(String key,String value){
            HashMap cache = Preferences.getCachedResponses();
            if (cache==null) cache = new HashMap();
            cache.put(key,value);
            Preferences.setCachedResponses(cache);
    }

    /**
     * An inner class, so each thread uses the parser of the HttpService that created it.
     */
    public final class RequestThread extends Thread {

        public final ServiceRequest request;
        public final ServiceCallback callback;
        /**
         * Written by cancel from another thread and read by this thread, hence volatile.
         */
        volatile boolean cancelled;

        public RequestThread(final ServiceRequest request, final ServiceCallback iCallBack) {
            this.request = request;
            this.callback = iCallBack;
            // The thread is registered at construction, before start, so cancel can flag a thread
            // that has not begun running.
            synchronized (RUNNING) {
                RUNNING.add(this);
            }
        }

        @Override
        public final void run() {
            try {
                runRequest();
            } finally {
                // Removing the thread in finally keeps RUNNING from growing even when the request
                // or the callback throws.
                synchronized (RUNNING) {
                    RUNNING.remove(this);
                }
            }
        }

        /**
         * Calls onResponse for a non-null result and sends a generic translated error event
         * otherwise. Exceptions from the request or from onResponse itself also become that error
         * event.
         */
        private void runRequest() {
            try {
                final ServiceResult serviceResponse = HttpService.execute(HttpService.this, request);
                // Checked only after the blocking request, so cancelling cannot interrupt the
                // network call; it only stops delivery.
                if (cancelled) {
                    return;
                }

                if (serviceResponse!= null) {
                    callback.onResponse(serviceResponse, request.tag);
                } else {
                    Logger2.logError("BaseService: run_try");

                    final UpdateEvent json = new UpdateEvent(0, 1, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO));
                    callback.onError(json);
                }

            } catch (final IOException e) {
                // Each catch repeats the cancelled check, so a cancelled request receives no
                // onError either.
                if (cancelled) {
                    return;
                }
                e.printStackTrace();
                Logger2.logError("BaseService: run_catch_IOException");

                final UpdateEvent json = new UpdateEvent(0, 1, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO));
                callback.onError(json);

            } catch (final InstantiationException e) {
                if (cancelled) {
                    return;
                }
                e.printStackTrace();
                Logger2.logError("BaseService: run_catch_InstantiationException");

                final UpdateEvent json = new UpdateEvent(0, 1, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO));
                callback.onError(json);

            } catch (final IllegalAccessException e) {
                if (cancelled) {
                    return;
                }
                e.printStackTrace();
                Logger2.logError("BaseService: run_catch_IllegalAccessException");

                final UpdateEvent json = new UpdateEvent(0, 1, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO));
                callback.onError(json);

            } catch (final Exception e) {
                if (cancelled) {
                    return;
                }
                Logger2.logError("BaseService: run_catch_Exception");

                final UpdateEvent json = new UpdateEvent(0, 1, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO));
                callback.onError(json);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no map is stored or the key is absent.
     */
    public static String getCachedResponse(String key){
        HashMap cachedResponses = Preferences.getCachedResponses();
        String cachedJSON = null;
        if(cachedResponses != null && cachedResponses.containsKey(key))
            cachedJSON = (String)cachedResponses.get(key);
        return cachedJSON;
    }

}
