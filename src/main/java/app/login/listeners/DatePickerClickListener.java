/*
 * Opens a themed date picker preset to today's date when its view is clicked. The chosen date goes
 * to a DateSetListener, which writes it into the given text field and into the owning LoginDialog.
 */
package app.login.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.login.LoginDialog;
import com.iseazy.capcalm.R;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {

    public final LoginDialog owner;
    public final TextView dateField;

    public DatePickerClickListener(LoginDialog owner, TextView dateField) {
        this.owner = owner;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View view) {
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no
        // adjustment is made here.
        int month = cal.get(Calendar.MONTH);
        int day   = cal.get(Calendar.DAY_OF_MONTH);
        int year  = cal.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(owner.context, R.style.DatePickerTheme, new DateSetListener(owner, dateField), year, month, day);
        datePickerDialog.show();
    }
}
