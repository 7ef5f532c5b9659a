/*
 * Wraps the platform DatePickerDialog behind a fluent Builder. The Builder collects labels,
 * colours, button text size, year range and the initial date, and build hands them to a private
 * constructor. showPopWin reads them all when it opens the dialog. The initial date is parsed from
 * dateChose and falls back to today, and the dialog's own positive button triggers the listener.
 */
package com.synozo.teleads.helper.calender;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker: opens on the chosen date ("yyyy-MM-dd"), limited to minYear..maxYear, and hands
 * the picked date to the listener with a 1-based month.
 */
public class DatePickerPopWin {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final Builder builder;

    private DatePickerPopWin(Builder builder) {
        this.builder = builder;
    }

    public void showPopWin(Activity activity) {
        // Starts at the current date and stays there when dateChose is null or not in yyyy-MM-dd
        // form, since both failures are caught and only logged.
        Calendar chosen = Calendar.getInstance();
        try {
            chosen.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(builder.dateChose));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0..11, so month + 1 gives the 1-based month the listener
                // expects; index 2 is reported as 3 and formatted as "03" in dateDesc.
                builder.listener.onDatePickCompleted(year, month + 1, dayOfMonth,
                        String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        // The bounds cover whole years, from January 1 of minYear to December 31 of maxYear; the
        // time of day is taken from now, because set leaves it unchanged.
        Calendar min = Calendar.getInstance();
        min.set(builder.minYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.set(builder.maxYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        // Passing the dialog as the listener keeps its built-in handling, in which the positive
        // button reports the picked date through onDateSet.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.textConfirm, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.textCancel, dialog);
        dialog.show();
        // getButton only returns the buttons once the dialog is shown, so the styling has to
        // follow show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.colorConfirm);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.colorCancel);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(builder.btnTextSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(builder.btnTextSize);
    }

    public static class Builder {
        private final OnDatePickedListener listener;
        private String textConfirm = "CONFIRM", textCancel = "CANCEL", dateChose;
        /**
         * The colours stay 0 until colorCancel or colorConfirm is called; btnTextSize goes to
         * setTextSize, so it is in scaled pixels.
         */
        private int btnTextSize = 16, colorCancel, colorConfirm;
        private int minYear = 1900, maxYear = 2100;

        public Builder(Context context, OnDatePickedListener listener) {
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** The platform's picker keeps its own text size. */
        public Builder viewTextSize(int viewTextSize) {
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
