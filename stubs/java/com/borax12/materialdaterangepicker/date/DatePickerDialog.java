// Stand-in for the material date-range picker (not served by the registry): a dialog with a start
// and an end date picker that hands both dates to its listener when confirmed.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

public class DatePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;
    private int year, monthOfYear, dayOfMonth;
    private DatePicker start, end;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    /**
     * This stub stacks two framework DatePickers, both set to the given date, in a plain
     * AlertDialog and ignores savedInstanceState. The library instead shows its own tabbed start
     * and end calendars.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout pickers = new LinearLayout(getActivity());
        pickers.setOrientation(LinearLayout.VERTICAL);
        start = new DatePicker(getActivity());
        end = new DatePicker(getActivity());
        start.updateDate(year, monthOfYear, dayOfMonth);
        end.updateDate(year, monthOfYear, dayOfMonth);
        pickers.addView(start);
        pickers.addView(end);
        return new AlertDialog.Builder(getActivity())
                .setView(pickers)
                .setPositiveButton("OK", this)
                .setNegativeButton("Cancelar", null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onDateSet(this, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                end.getYear(), end.getMonth(), end.getDayOfMonth());
    }
}
