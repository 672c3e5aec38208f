/*
 * A ViewModel with no fields or methods; its init block creates a String LiveData holding a fixed
 * value.
 */
package `in`.itas.haazriuser.ui.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {

    init {
        MutableLiveData<String>().apply {
            value = "This is dashboard Fragment"
        }
    }

}
