package app.accounts;

import android.widget.EditText;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.WorldFormActivity;

import org.robolectric.Robolectric;

import app.start.StartTestBase;

/** The start's steps for the worlds of the accounts tests. */
public abstract class AccountsTestBase extends StartTestBase {

    /** Enters the world code and gives the screen the world opens with (login, integrated login). */
    protected <T extends android.app.Activity> T enterWorld(String code, Class<T> screen) {
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edittext_world_form_code)).setText(code);
        form.findViewById(R.id.btn_world_form_access).performClick();
        T next = next(form, screen);
        settle(() -> true);
        return next;
    }
}
