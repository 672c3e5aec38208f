/*
 * Turns the string pair computed for an attendance-gated entitlement into a HomeViewModel event:
 * an attendance dialog, a chosen entitlement or an error. It sets LiveData through value, so
 * results must be delivered on the main thread, which the caller's observeOn provides.
 */
package `in`.itas.haazriuser.ui.home

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.database.entities.Entitlement
import io.reactivex.observers.DisposableSingleObserver

class AttendanceScreenObserver(
    private val entitlement: Entitlement,
    private val viewModel: HomeViewModel,
    private val attendanceMessage: String
) : DisposableSingleObserver<Any>() {
    override fun onError(e: Throwable) {
        viewModel.errorEvent.value = ConsumableEvent(
            Pair(
                "Network Error",
                "Please make sure that you have an active internet connection"
            )
        )
    }

    override fun onSuccess(t: Any) {
        // Unchecked cast: the Single must emit a Pair of nullable strings, or this line throws.
        val pair = t as Pair<String?, String?>

        if (pair.first == null) {
            viewModel.errorEvent.value = ConsumableEvent(
                Pair(
                    "",
                    "Transmission has not started. Please try again later"
                )
            )
        }
        // The dialog needs both parts non-empty, as in the debug pair with subtitle "1234"; ("",
        // "") or a null first goes to entitlementChosen, so a null first posts the error and
        // entitlementChosen together.
        if (pair.first?.isNotEmpty() == true && pair.second?.isNotEmpty() == true) {
            //Transmission is starting, show Alert Dialog

            viewModel.attendanceDialog.value =
                ConsumableEvent(
                    HomeViewModel.AttendanceDialogData(
                    attendanceMessage,
                        pair.first!!,
                        pair.second!!
                    )
                )


        }else{

            viewModel.entitlementChosen.value = ConsumableEvent(entitlement)

        }

    }
}
