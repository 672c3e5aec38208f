package br.com.lordatro.beagle.android.components

import android.widget.TextView
import androidx.lifecycle.Observer
import br.com.lordatro.beagle.android.action.AsyncActionStatus
import br.com.lordatro.beagle.android.components.list.ListAdapter
import br.com.lordatro.beagle.android.components.list.ListViewHolder
import br.com.lordatro.beagle.android.context.AsyncActionData
import `in`.itas.haazriuser.nonproguard.Person
import `in`.itas.haazriuser.viewmodel.PersonDetailViewModel

// Shared observer; kind selects which handler receives the emitted value
class ObserverDispatcher(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The casts must match the kind. Any kind above 3 writes into personLiveData.
        when (kind) {
            0 -> OnInitiableComponentImpl.a(target as OnInitiableComponentImpl, value as AsyncActionStatus)
            1 -> ListAdapter.f(target as ListAdapter, value as AsyncActionData)
            2 -> ListAdapter.g(target as ListViewHolder, value as AsyncActionStatus)
            // A null emission is passed to setText as null.
            3 -> (target as TextView).setText(value as String?)
            else -> (target as PersonDetailViewModel).personLiveData.value = value as Person?
        }
    }
}
