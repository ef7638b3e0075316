/*
 * Stateless static helpers: session lookups through SessionManager, counting from the end of a
 * list, binding fields to a question table, and mapping integer codes to fixed names, with unknown
 * codes returning the string "null" rather than a null reference.
 */
package androidx.activity;

import android.content.Context;
import android.widget.EditText;


import app.welretia.SessionManager;
import app.model.QuestionTableBase;
import app.model.TileStyle;
import app.model.UserProfile;
import app.sync.FieldKey;

import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;





import app.util.ColorUtils;

import java.util.ArrayList;

/**
 * Static helpers: text length, current user, list access and tile backgrounds.
 */
public final class n_2 {
    public static final void applyCanvasColor(TileStyle tileStyle, AdvancedDocumentListRecyclerView advancedDocumentListRecyclerView) {
        advancedDocumentListRecyclerView.setBackgroundColor(tileStyle.getCanvasColorValue());
    }

    public static final void throwUnsupported(int first, int second, Class type) {
        throw null;
    }

    /**
     * Passes 1 and 2 through unchanged; any other value hits throw null and raises
     * NullPointerException.
     */
    public static final int normalizeMode(int i) {
        if (i == 1) {
            return 1;
        }
        if (i != 2) {
            throw null;
        }
        return 2;
    }

    /**
     * i counts back from the end, 1-based: size 3 and i 1 read index 2; i of 0 or above the size
     * throws IndexOutOfBoundsException.
     */
    public static final Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static final int textLength(EditText editText) {
        // Counts UTF-16 chars of the current text, so an emoji can count as two.
        return editText.getText().toString().length();
    }

    public static final long getUserId() {
        SessionManager.getInstance();
        return SessionManager.getUserId();
    }

    public static final FieldKey attachObserver(QuestionTableBase questionTableBase, FieldKey fieldKey) {
        // The key passed in is registered on the table, but a new FieldKey instance is returned,
        // not that key.
        questionTableBase.addField(fieldKey);
        return new FieldKey();
    }

    public static final UserProfile getCurrentUser() {
        SessionManager.getInstance();
        return SessionManager.getCurrentUser();
    }

    /**
     * Codes 1 to 8 name layout anchors and dimensions; other values give "null".
     */
    public static final String getLayoutDimensionName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i != 8) {
            return "null";
        }
        return "BASELINE";
    }

    /**
     * Codes 1 to 6 are named; 0 or 7 and up return "null".
     */
    public static final String getFocusStateName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "INACTIVE";
        }
        if (i == 3) {
            return "SEARCHING";
        }
        if (i == 4) {
            return "FLASH_REQUIRED";
        }
        if (i == 5) {
            return "CONVERGED";
        }
        if (i != 6) {
            return "null";
        }
        return "LOCKED";
    }

    /**
     * Only 1 and 2 are named.
     */
    public static final String getResultName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i != 2) {
            return "null";
        }
        return "BAD_CONFIG";
    }
}
