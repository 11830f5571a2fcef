// Stand-in for wdullaer's MaterialDateTimePicker DatePickerDialog (3.x API): an android.app.DialogFragment
// that shows the framework's android.app.DatePickerDialog and hands the chosen date to OnDateSetListener.
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callBack;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private boolean themeDark;
    private Integer accentColor;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        this.themeDark = themeDark;
    }

    public void showYearPickerFirst(boolean yearPickerFirst) {
        // The framework's picker always opens on the day.
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The library draws its own Material picker, while this stub themes the framework picker
        // light or dark.
        int theme = themeDark ? android.R.style.Theme_Material_Dialog : android.R.style.Theme_Material_Light_Dialog;
        return new android.app.DatePickerDialog(getActivity(), theme, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (callBack != null) {
                    callBack.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                }
            }
        }, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onStart() {
        super.onStart();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) getDialog();
        if (accentColor != null && dialog != null) {
            // Only the two buttons take the accent colour here, while the library also tints its
            // header and selected day.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
        }
    }
}
