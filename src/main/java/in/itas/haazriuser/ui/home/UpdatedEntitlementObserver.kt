/*
 * Delivers the result of marking an entitlement used to HomeViewModel: the entitlement, or null,
 * on success, and a generic error on failure.
 */
package `in`.itas.haazriuser.ui.home

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.database.entities.Entitlement
import io.reactivex.observers.DisposableSingleObserver

class UpdatedEntitlementObserver(
    private val viewModel: HomeViewModel
) : DisposableSingleObserver<Any>() {
    override fun onError(e: Throwable) {
        viewModel.errorEvent.value = ConsumableEvent(
            Pair(
                "Error",
                "Some error occurred. Please try again later"
            )
        )
    }

    override fun onSuccess(t: Any) {
        // The Single must emit an Optional; an empty one becomes a null event, and otherwise its
        // value is cast to Entitlement.
        val optionalNotice = t as Optional<*>
        val notice = if (optionalNotice.isEmpty()) null else optionalNotice.value as Entitlement
        viewModel.updatedEntitlement.value = ConsumableEvent(notice)

    }
}
