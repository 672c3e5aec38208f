package br.com.lordatro.beagle.android.components

import android.widget.TextView
import androidx.lifecycle.Observer
import `in`.itas.haazriuser.nonproguard.Person
import `in`.itas.haazriuser.viewmodel.PersonDetailViewModel

// Shared observer; kind selects which handler receives the emitted value
class ObserverDispatcher(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The casts must match the kind. Any kind above 3 writes into mergedPerson.
        when (kind) {
            // A null emission is passed to setText as null.
            3 -> (target as TextView).setText(value as String?)
            else -> (target as PersonDetailViewModel).mergedPerson.value = value as Person?
        }
    }
}
