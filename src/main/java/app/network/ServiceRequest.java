/*
 * Describes one call for HttpService: its method, URL, query params, JSON body or files, tag and
 * headers. The constructors set the language, app version and world-token headers, and X-WSSE when
 * the session has credentials. fullUrl, buildQueryString and cacheKey derive the address and cache
 * key, so method, url and tag must be set before the request runs.
 */
package app.network;

import androidx.activity.l_2;

import app.welretia.SessionManager;
import app.model.UserSession;

import org.apache.http.message.BasicNameValuePair;

import org.apache.http.NameValuePair;

import org.apache.http.entity.mime.MultipartEntity;

import app.security.CryptoUtils;

import app.text.StringUtils;

import app.prefs.Preferences;

import app.logging.Logger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class ServiceRequest {

    public boolean multipart = false;
    public List<File> files;
    public HashMap body;
    public LinkedHashMap<String, String> params;
    public String method;
    public String url;
    public String tag;
    public String comment;
    public boolean  cacheable= false;
    public MultipartEntity multipartBody;
    public final HashMap headers = new HashMap();

    /**
     * Uses the stored world token when there is one, otherwise the current session's world token, otherwise
     * "". The header is therefore always present, even if empty.
     */
    public static String worldToken() {
        SessionManager sm = SessionManager.getInstance();
        // Checked in order: when SessionManager holds a token, the value comes from
        // l_2.getAppToken(); otherwise it comes from the current user session's world token.
        if(!StringUtils.isEmpty(SessionManager.getToken())) {
            return l_2.getAppToken();
        }else if(UserSession.getCurrent() != null && !StringUtils.isEmpty(UserSession.getCurrent().getWorldToken())) {
            return UserSession.getCurrent().getWorldToken();
        }
        return "";
    }

    /**
     * JSON request. Headers are fixed here, so later language or session changes don't reach this
     * request.
     */
    public ServiceRequest() {
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Language", Preferences.getInstance().getLanguage());
        headers.put("appversion", "10");
        headers.put("world-token",worldToken());
        Logger2.log("[LANGUAGE REQUEST]: " + Preferences.getInstance().getLanguage());
        headers.put("Accept", "application/json");
        if (SessionManager.getInstance().hasCredentials()) {
            headers.put("X-WSSE", SessionManager.getInstance().getWsseHeader());
        }
    }

    /**
     * Multipart request for uploading files. HttpService skips the JSON body for POST and sets the
     * entity's own Content-Type.
     */
    public ServiceRequest(int key) {
        this.multipart = true;
        headers.put("Content-Type", "multipart/form-data; boundary=" + "--isEazyBoundary--");
        headers.put("Language", Preferences.getInstance().getLanguage());
        headers.put("appversion", "10");
        headers.put("world-token",worldToken());
        Logger2.log("[LANGUAGE REQUEST]: " + Preferences.getInstance().getLanguage());
        headers.put("Accept", "application/json");
        if (SessionManager.getInstance().hasCredentials()) {
            headers.put("X-WSSE", SessionManager.getInstance().getWsseHeader());
        }
    }

    /**
     * Creates the body map on first use; a repeated key replaces the earlier value. The value
     * comes first in the argument list.
     */
    public void putBody(Object property , String key) {
        if (body == null) body = new HashMap();
        body.put(key,property);
    }

    /**
     * Keeps insertion order, so params appear in the query in the order they were added. A
     * repeated key keeps its position but takes the new value.
     */
    public void putParam(String key , String property) {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, property);
    }

    /**
     * Builds "?name=value&..." from URL-encoded names and values, or "" when there are no params.
     * For example, q="a b" and page="2" give "?q=a+b&page=2".
     */
    public String buildQueryString() {
        String queryString = "";
        if (params != null && params.size() > 0) {
            LinkedList<NameValuePair> paramsList = new LinkedList<>();
            for (final String pName : params.keySet()) {
                paramsList.add(new BasicNameValuePair(pName, params.get(pName)));
            }

            StringBuilder result = new StringBuilder();
            for (final NameValuePair parameter : paramsList) {
                String encodedName;
                try {
                    encodedName = URLEncoder.encode(parameter.getName(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
                String value = parameter.getValue();
                String encodedValue = "";
                // A null value is written as an empty value, giving "name=".
                if (value != null) {
                    try {
                        encodedValue = URLEncoder.encode(parameter.getValue(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalArgumentException(e);
                    }
                }

                if (result.length() > 0) {
                    result.append("&");
                }

                result.append(encodedName);
                result.append("=");
                result.append(encodedValue);
            }

            queryString = "?" + result.toString();
        }
        return queryString;
    }

    /**
     * Only GET and DELETE carry the query string; other methods ignore params. method must be
     * non-null.
     */
    public String fullUrl() {
        if (method.equals("GET") || method.equals("DELETE")) {
            return url + buildQueryString();
        } else {
            return url;
        }
    }

    /**
     * A cacheable GET keys on the tag plus a hash of its query string, so one tag with different
     * params keeps separate entries. For example, tag "list" with page=2 gives "list_" followed by
     * the hash of "?page=2". Every other request uses the tag alone.
     */
    public String cacheKey(){
        String key = tag;
        if(cacheable && "GET".equals(this.method)){
            final StringBuilder stringBuilder = new StringBuilder(tag);
            stringBuilder.append("_");
            stringBuilder.append(CryptoUtils.hash(buildQueryString()));
            key = stringBuilder.toString();
        }
        return key;
    }


}
