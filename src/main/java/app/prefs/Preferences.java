package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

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
     * The value comes first, the key second.
     */
    public void putLong(long value, String key) {
        preferences.edit().putLong(key, value).commit();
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
}
