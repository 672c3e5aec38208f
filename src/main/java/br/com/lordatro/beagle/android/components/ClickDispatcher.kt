package br.com.lordatro.beagle.android.components

import android.view.View
import `in`.itas.haazriuser.adapter.HomeEntitlementAdapter
import `in`.itas.haazriuser.adapter.MpgEventsAdapter
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse

// Shared click listener; kind selects which handler the click is routed to
class ClickDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 1 is treated as an event click. The casts throw if first or
        // second does not match the kind.
        when (kind) {
            // Nothing happens when no listener is set.
            1 -> (first as HomeEntitlementAdapter).entitlementChosenListener?.onEntitlementChosen(second as Entitlement)
            else -> {
                val event = first as MpgEventsResponse.MpgEvent?
                val adapter = second as MpgEventsAdapter
                // A null event is skipped, though second is still cast first.
                if (event != null) {
                    adapter.listener?.onEventClick(event)
                }
            }
        }
    }
}
