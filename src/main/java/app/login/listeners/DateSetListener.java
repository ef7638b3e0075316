/*
 * Takes the date chosen in a DatePickerDialog and shows it in the text field as day/month/year,
 * with the day and month zero-padded. It also stores the date as a Date in the owner's birthDate.
 */
package app.login.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenmeren.wikiquiz.login.LoginDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final LoginDialog owner;
    public final TextView dateField;

    public DateSetListener(LoginDialog owner, TextView dateField) {
        this.owner = owner;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The picker's month is zero-based, so 1 is added for display: March 5 arrives as
        // monthOfYear 2 and shows as 05/03/year.
        int mInt = monthOfYear + 1;
        String selectedDate = "";
        selectedDate += (dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth)) +
                        "/" +
                        (mInt < 10 ? "0" + mInt : String.valueOf(mInt)) +
                        "/" + year;
        dateField.setText(selectedDate);
        Calendar c =  new GregorianCalendar();
        // set takes the zero-based month unchanged and leaves the hour, minute and second at the
        // current time of the new calendar.
        c.set(year, monthOfYear, dayOfMonth);
        Date date = c.getTime();
        owner.birthDate = date;
    }
}
