/*
 * Routes one LiveData stream into the home fragment's views, and the constructor's kind picks the
 * handler: 0 for the entitlement list, 1 for the swipe-refresh spinner, 2 for the progress
 * indicator, and any other value for the status card. Each branch casts the untyped value to what
 * its stream carries. Every view write goes through the nullable binding, so a change that arrives
 * with no view does nothing.
 */
package `in`.itas.haazriuser.ui.home

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.database.entities.Entitlement

class HomeLiveDataObserver(private val fragment: HomeFragment, private val kind: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<*>?
                if (list != null) {
                    val adapter = fragment.homeEntitlementAdapter
                    // The list is swapped whole and the adapter redrawn in full; a null list
                    // leaves the old entries showing.
                    adapter.entitlements = list as List<Entitlement>
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val event = value as ConsumableEvent<Boolean?>?
                if (event != null) {
                    // A null from consume() leaves the spinner as it was.
                    val refreshing = event.consume()
                    if (refreshing != null) {
                        fragment.binding?.swipeRefresh?.isRefreshing = refreshing
                    }
                }
            }
            2 -> {
                val event = value as ConsumableEvent<Boolean?>?
                if (event != null) {
                    val show = event.consume()
                    if (show != null) if (show)
                        fragment.binding?.progressIndicator?.show() else
                        fragment.binding?.progressIndicator?.hide()
                }
            }
            else -> {
                val it = value as String?
                if (TextUtils.isEmpty(it)) {
                    fragment.binding?.cardStatus?.visibility = View.GONE
                } else {
                    fragment.binding?.cardStatus?.visibility = View.VISIBLE
                    fragment.binding?.txtStatus?.text = it
                }
            }
        }
    }
}
