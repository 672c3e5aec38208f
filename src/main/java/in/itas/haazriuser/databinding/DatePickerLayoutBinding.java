package in.itas.haazriuser.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no fields, so it holds no references to views.
 */
public final class DatePickerLayoutBinding implements ViewBinding {
}
