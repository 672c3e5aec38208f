/*
 * Holds the notifications screen's text, set once at creation so the first observer receives it at
 * once.
 */
package `in`.itas.haazriuser.ui.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel() {

    val text = MutableLiveData<String>()

    init {
        text.setValue("This is notifications Fragment")
    }
}
