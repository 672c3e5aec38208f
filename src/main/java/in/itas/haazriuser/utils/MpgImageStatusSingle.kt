/*
 * Wraps a blocking image-status request for one MPG id and event in an RxJava Single that emits
 * whether the HTTP response was successful.
 */
package `in`.itas.haazriuser.utils

import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.networking.Networking
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MpgImageStatusSingle(private val mpgId: String, private val eventId: String) : SingleOnSubscribe<Optional<Boolean>> {
    /**
     * Always true, so the event id is always passed through formatEventDate.
     */
    private val formatEventId = true

    override fun subscribe(emitter: SingleEmitter<Optional<Boolean>>) {
        try {
            emitter.onSuccess(Optional(Networking.getInstance().userService.getImageStatusForEvent(mpgId, if (formatEventId)
                AttendanceUtils.formatEventDate(eventId) else eventId, "MPG").execute().isSuccessful))
        } catch (ignored: Exception) {
            // Any exception is delivered as success with an empty Optional rather than as onError.
            emitter.onSuccess(Optional(null))
        }
    }

}
