/*
 * Builds up the set of attendance types selected so far from the values posted to
 * lastAttendanceType. An observer registered forever, wrapped in SwitchObserver, adds each value
 * it receives, null included, to selectedAttendanceTypes. It creates the set on first use.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.itas.haazriuser.adapter.MpgAttendanceFragmentAdapter.AttendanceType
import `in`.itas.haazriuser.ui.home.SwitchObserver

class MpgAttendanceContainerViewModel : ViewModel() {
    val selectedAttendanceTypes: MutableLiveData<ArraySet<AttendanceType?>?> = MutableLiveData<ArraySet<AttendanceType?>?>()
    val lastAttendanceType: MutableLiveData<AttendanceType?> = MutableLiveData<AttendanceType?>().apply {
        observeForever(SwitchObserver(13, { value: Any? -> val f = value as AttendanceType?
            val arraySet = selectedAttendanceTypes.value
            val liveData = selectedAttendanceTypes
            if (arraySet != null) {
                // The same ArraySet is mutated and then set again so observers are notified. A
                // repeated type leaves the set unchanged but still triggers a notification.
                arraySet.add(f)
                liveData.value = arraySet
            } else {
                val set = ArraySet<AttendanceType?>()
                set.add(f)
                liveData.value = set
            }
        }))
    }
}
