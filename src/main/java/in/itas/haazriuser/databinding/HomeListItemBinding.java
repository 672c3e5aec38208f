package in.itas.haazriuser.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields; only the ViewBinding type is stated here.
 */
public final class HomeListItemBinding implements ViewBinding {
}
