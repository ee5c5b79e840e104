package com.belmemex.skypartner.apputils;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The framework TimePickerDialog, used for the time of birth on My Profile. The chosen time goes
 * to the listener's onTimeSet.
 */
public class CustomTimePickerDialog extends TimePickerDialog {
    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
