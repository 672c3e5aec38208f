/*
 * Holds the calendar screen's features, each paired with its entitlement entry; FetchUICallback
 * fills the list.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features

class CalendarDynScreenViewModel : ViewModel() {
    val features: MutableLiveData<List<Pair<Features, UserEntitlementResponse.Feature>>> = MutableLiveData()
}
