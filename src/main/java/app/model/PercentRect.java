package app.model;

import android.nfc.FormatException;

/**
 * An area of a hotspot image in percent of the image (0-100), read from the text
 * "left,top,right,bottom" that the question stores as an answer.
 */
public class PercentRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public PercentRect(String text) throws FormatException {
        if (text == null) {
            throw new FormatException("No area");
        }
        String[] parts = text.trim().split("\\s*[,;]\\s*");
        if (parts.length != 4) {
            throw new FormatException("Bad area: " + text);
        }
        try {
            left = Float.parseFloat(parts[0]);
            top = Float.parseFloat(parts[1]);
            right = Float.parseFloat(parts[2]);
            bottom = Float.parseFloat(parts[3]);
        } catch (NumberFormatException e) {
            throw new FormatException("Bad area: " + text);
        }
    }
}
