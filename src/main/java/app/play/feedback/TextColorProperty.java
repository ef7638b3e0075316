/*
 * Property named textColor that reads and writes a Button's current text colour as an Integer, so
 * property animators can change it. Both methods cast their target to Button.
 */
package app.play.feedback;

import android.util.Property;
import android.widget.Button;

public final class TextColorProperty extends Property {
    public TextColorProperty(Class cls) {
        super(cls, "textColor");
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((Button) obj).setTextColor(((Integer) obj2).intValue());
    }

    @Override
    public final Object get(Object obj) {
        return ((Button) obj).getCurrentTextColor();
    }
}
