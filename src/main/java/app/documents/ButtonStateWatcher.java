/*
 * Listens to a text field and, after each edit, dims and disables a button while the text is
 * empty, or makes it fully opaque and enabled once there is any text; the other two callbacks do
 * nothing.
 */
package app.documents;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class ButtonStateWatcher implements TextWatcher {
   public ButtonStateWatcher(Button button) {
      this.button = button;
   }

   @Override
   public final void afterTextChanged(Editable s) {
      float alpha = s.length() > 0 ? 1.0F : 0.5F;
      this.button.setAlpha(alpha);

      this.button.setEnabled(s.length() > 0);
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   public final Button button;
}
