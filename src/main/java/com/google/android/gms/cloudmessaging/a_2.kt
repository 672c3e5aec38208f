package com.google.android.gms.cloudmessaging

import androidx.lifecycle.MutableLiveData
import `in`.itas.haazriuser.ConsumableEvent

// Hands a value to a LiveData as a one-time event.
class a_2 {
    companion object {
        @JvmStatic
        fun <T> k(value: T, liveData: MutableLiveData<ConsumableEvent<T>>) {
            liveData.value = ConsumableEvent(value)
        }
    }
}
