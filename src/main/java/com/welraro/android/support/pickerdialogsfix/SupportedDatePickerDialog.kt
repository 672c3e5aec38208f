/*
 * Builds an AlertDialog around a DatePicker inflated from a layout, with OK and Cancel buttons
 * handled by the dialog itself. OK reports the picker's year, month and day to the listener passed
 * in. Cancel cancels the dialog. The selected date is carried across instance-state save and
 * restore under the keys year, month and day.
 */
package com.welraro.android.support.pickerdialogsfix

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.DatePicker
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.DateSetListener
import `in`.itas.haazriuser.activity.LoginActivity

class SupportedDatePickerDialog(activity: LoginActivity, listener: DateSetListener, year: Int, month: Int, day: Int) : AlertDialog(activity, R.style.CustomDatePickerDialogTheme), DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    val n: OnDateSetListener?
    val o: DatePicker

    init {
        n = listener
        val context = getContext()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_date_picker, null)
        o = view as DatePicker
        // Saving is turned off on the picker itself, so the dialog's own onSaveInstanceState and
        // onRestoreInstanceState are what preserve the date.
        o.setSaveFromParentEnabled(false)
        o.setSaveEnabled(false)
        o.init(year, month, day, this)
        setView(o)
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), this)
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> cancel()
            DialogInterface.BUTTON_POSITIVE -> if (n != null) {
                // Clearing focus first commits any value still being typed into the picker's
                // fields before the date is read.
                o.clearFocus()
                n.onDateSet(o, o.getYear(), o.getMonth(), o.getDayOfMonth())
            }
        }
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Each change re-initialises the picker with the reported date, keeping this dialog as its
        // change listener.
        o.init(year, monthOfYear, dayOfMonth, this)
    }

    interface OnDateSetListener {
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Months follow DatePicker's zero-based numbering, so a saved October is 9.
        val year = savedInstanceState.getInt("year")
        val month = savedInstanceState.getInt("month")
        val day = savedInstanceState.getInt("day")
        o.init(year, month, day, this)
    }

    override fun onSaveInstanceState(): Bundle {
        val state = super.onSaveInstanceState()
        state.putInt("year", o.getYear())
        state.putInt("month", o.getMonth())
        state.putInt("day", o.getDayOfMonth())
        return state
    }

    companion object
}
