/*
 * Static helpers for view inflation, intent filters, session token lookup, string building, map
 * copying and drawables, plus lookups that turn small integer codes into fixed names; the methods
 * share no state and can be called in any order.
 */
package androidx.activity;

import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.welretia.SessionManager;
import app.sync.FieldKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class l_2 {
    public static final View inflate(ViewGroup parent, int resId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, root, attach);
    }

    /**
     * Stores value under key in map, then returns json.optInt(name), which yields 0 when name is
     * absent or not numeric; the result is boxed to Integer, so it is never null.
     */
    public static final Integer putAndOptInt(HashMap map, FieldKey key, Integer value, JSONObject json, String name) {
        map.put(key, value);
        return json.optInt(name);
    }

    public static final IntentFilter intentFilter(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        return intentFilter;
    }

    /**
     * The instance from getInstance() is discarded; the token comes from the static getter.
     */
    public static final String getAppToken() {
        SessionManager.getInstance();
        return SessionManager.getToken();
    }

    public static final String concatWithInt(String str, int value) {
        return new StringBuilder(str).append(value).toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static final StringBuilder concatStrings(String path, String suffix) {
        return new StringBuilder().append(path).append(suffix);
    }

    public static final Map unmodifiableCopy(HashMap source) {
        // Copying first means later changes to source do not show through the read-only view.
        Map map = new HashMap<>(source);
        return Collections.unmodifiableMap(map);
    }

    public static final void setDrawable(WikiQuizApplication application, int resId, ImageView target) {
        target.setImageDrawable(application.getResources().getDrawable(resId));
    }

    /**
     * throw null raises NullPointerException for any argument, so this never returns normally.
     */
    public static final void failNull(Object value) {
        throw null;
    }

    /**
     * Codes 1, 2 and 3 map to YES, NO and UNSET; any other code yields the four-letter string
     * "null", not a null reference.
     */
    public static final String getTriStateName(int i) {
        if (i == 1) {
            return "YES";
        }
        if (i == 2) {
            return "NO";
        }
        if (i != 3) {
            return "null";
        }
        return "UNSET";
    }

    public static final String getCameraStateName(int i) {
        if (i == 1) {
            return "UNINITIALIZED";
        }
        if (i == 2) {
            return "INITIALIZED";
        }
        if (i == 3) {
            return "GET_SURFACE";
        }
        if (i == 4) {
            return "OPENING";
        }
        if (i == 5) {
            return "OPENED";
        }
        if (i == 6) {
            return "CLOSED";
        }
        if (i == 7) {
            return "RELEASING";
        }
        // Codes 1 through 8 each have a name; anything else, such as 0 or 9, gives the string
        // "null".
        if (i != 8) {
            return "null";
        }
        return "RELEASED";
    }

    public static final String getErrorName(int i) {
        if (i != 1) {
            return "null";
        }
        return "ERROR";
    }

    public static final String getMergeModeName(int i) {
        if (i == 1) {
            return "MERGE";
        }
        if (i == 2) {
            return "ADD";
        }
        if (i == 3) {
            return "SUBTRACT";
        }
        if (i == 4) {
            return "INTERSECT";
        }
        if (i != 5) {
            return "null";
        }
        return "EXCLUDE_INTERSECTIONS";
    }
}
