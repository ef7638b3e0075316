package androidx.activity;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.EditText;

import androidx.camera.core.y0_2;

import app.welretia.SessionManager;
import model.AppBase;
import app.model.QuestionTableBase;
import app.model.TileStyle;
import app.model.UserProfile;
import app.sync.FieldKey;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;

import device.DeviceInfo;

import ek.g_2;

import t.k0_2;

import config.StringSource;

import app.util.ColorUtils;

import java.util.ArrayList;

/**
 * Shared implementation of three callback interfaces: image-available, tab-related and device-type
 * lookup.
 */
public final class n_2 implements k0_2.a_2, com.google.android.material.tabs.d.b_2, DeviceInfo.TypeProvider {
    @Override
    public void d(k0_2 imageReader) {
        try {
            y0_2 latestImage = imageReader.b();
            try {
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + latestImage);
                if (latestImage != null) {
                    latestImage.close();
                }
            } catch (Throwable th) {
                if (latestImage != null) {
                    latestImage.close();
                }
                throw th;
            }
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }

    @Override
    public void a() {
        int i = ProfileActivity.NO_ERROR_CODE;
    }

    @Override
    public String getDeviceType(Context context) {
        String none = "";
        String deviceType = Build.VERSION.SDK_INT >= 26 ? context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : none : none;
        if (Build.VERSION.SDK_INT >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            deviceType = "auto";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            deviceType = "watch";
        }
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : deviceType;
    }

    public static final void applyBackgroundColor(TileStyle tileStyle, AdvancedDocumentListRecyclerView advancedDocumentListRecyclerView) {
        advancedDocumentListRecyclerView.setBackgroundColor(ColorUtils.parseColor(tileStyle.getColor()));
    }

    public static final void checkParameterNotNull(int i, String parameterName) {
        // i == 0 marks the null parameter. The message names the calling method taken from the
        // stack.
        if (i == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = g_2.class.getName();
            // Skips to the frames of g_2 and then past them to reach its caller.
            int index;
            for (index = 0; !stackTrace[index].getClassName().equals(name); index++) {}
            for (; stackTrace[index].getClassName().equals(name); index++) {}
            StackTraceElement element = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " + element.getClassName() + "."
                    + element.getMethodName() + ", parameter " + parameterName;
            NullPointerException e = new NullPointerException(message);
            g_2.g(g_2.class.getName(), e);
            throw e;
        }
    }

    public static final void throwUnsupported(int first, int second, Class type) {
        throw null;
    }

    /**
     * Accepts only 1 or 2. Any other value throws NullPointerException.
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
     * i counts from the end, so 1 is the last element. For example, size 5 and i = 1 read index 4.
     * i = 0 or i > size throws IndexOutOfBoundsException.
     */
    public static final Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static final int getTextLength(EditText editText) {
        return editText.getText().toString().length();
    }

    public static final long getLongSetting() {
        SessionManager.getInstance();
        return SessionManager.getLongSetting();
    }

    public static final FieldKey attachListener(AppBase appBase, FieldKey fieldKey) {
        appBase.register(fieldKey);
        return new FieldKey();
    }

    public static final FieldKey attachObserver(QuestionTableBase questionTableBase, FieldKey fieldKey) {
        questionTableBase.register(fieldKey);
        return new FieldKey();
    }

    public static final UserProfile getSettingsObject() {
        SessionManager.getInstance();
        return SessionManager.getCurrentUser();
    }

    public static final String resolveString(StringSource stringSource, String str) {
        return stringSource.getString(StringSource.DEFAULT_KEY, str);
    }

    /**
     * Codes 1 to 8. Any other value gives the string "null".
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
     * Codes 1 to 6. Any other value gives the string "null".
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
