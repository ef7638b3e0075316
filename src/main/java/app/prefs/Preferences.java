package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.listeners.BaseApplication;

/**
 * The app's stored settings: language, tokens, versions, server icons and cached service answers.
 * One instance, made from the Application on first use.
 */
public final class Preferences {

    public static final String FILE_NAME = "preferences";
    public static final String KEY_LANGUAGE = "LANGUAGE";
    public static final String KEY_CACHED_RESPONSES = "CACHED_RESPONSES";
    public static final String ICON_PREFIX = "ICON_";
    public static final String KEY_DOCUMENTATION_VERSION = "KEY_DOCUMENTATION_VERSION";
    public static final String KEY_DOWNLOADED_IDS = "DOWNLOADED_IDS";

    public static Preferences instance;

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    private Preferences() {
        reload();
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    /**
     * Opens the settings file of the running Application again.
     */
    public void reload() {
        preferences = BaseApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences = preferences;
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, null);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public Long getLong(String key) {
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    /**
     * The value comes first, the key second; null removes the key.
     */
    public void putLong(Long value, String key) {
        if (value == null) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().putLong(key, value).commit();
        }
    }

    /**
     * The documentation version saved with the last documentation answer, or null.
     */
    public String getDocumentationVersion() {
        return getString(KEY_DOCUMENTATION_VERSION);
    }

    /**
     * The ids of the documents downloaded for offline use, or null when none were saved.
     */
    public ArrayList<Long> getDownloadedIds() {
        String stored = getString(KEY_DOWNLOADED_IDS);
        if (stored == null) {
            return null;
        }
        ArrayList<Long> ids = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(stored);
            for (int i = 0; i < json.length(); i++) {
                ids.add(json.getLong(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }

    public void setDownloadedIds(ArrayList<Long> ids) {
        putString(KEY_DOWNLOADED_IDS, new JSONArray(ids).toString());
    }

    /**
     * Whether the document was downloaded for offline use.
     */
    public boolean hasDownload(Long documentId) {
        ArrayList<Long> ids = getDownloadedIds();
        return ids != null && ids.contains(documentId);
    }

    public void putIcon(String name, String url) {
        putString(ICON_PREFIX + name, url);
    }

    public String getUrl(String iconName) {
        return getString(ICON_PREFIX + iconName);
    }

    /**
     * The stored service answers by cache key, or null when none were stored.
     */
    public static HashMap getCachedResponses() {
        String stored = getInstance().getString(KEY_CACHED_RESPONSES);
        if (stored == null) {
            return null;
        }
        HashMap<String, String> cache = new HashMap<>();
        try {
            JSONObject json = new JSONObject(stored);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                cache.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cache;
    }

    public static void setCachedResponses(HashMap cache) {
        getInstance().putString(KEY_CACHED_RESPONSES, new JSONObject(cache).toString());
    }

    /**
     * Drops the stored service answer under the cache key, so the next request asks the server.
     */
    public static void remove(String cacheKey) {
        HashMap cache = getCachedResponses();
        if (cache != null) {
            cache.remove(cacheKey);
            setCachedResponses(cache);
        }
    }

    /**
     * The answer under the cache key is out of date: it is dropped, so the next request asks the
     * server.
     */
    public void track(String cacheKey) {
        remove(cacheKey);
    }

    /**
     * After a change of language the translations and the icons are loaded again.
     */
    public void clearLanguageCache() {
        putLong(null, "KEY_TRANSLATIONS_VERSION");
        putLong(null, "KEY_ICONS_VERSION");
    }

    /**
     * Drops every stored service answer.
     */
    public void clearAll() {
        putString(KEY_CACHED_RESPONSES, null);
    }
}
