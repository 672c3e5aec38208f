/*
 * Builds an RxJava Single that checks an event image's attendance status for each user role that
 * has a check. Each qualifying role from SessionPrefs becomes one Single of Optional<Boolean>. The
 * count then picks the shape: one Single is paired with Optional(true), two are zipped in role
 * order, and any other count gives null.
 */
package `in`.itas.haazriuser.utils

import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.prefs.SessionPrefs
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class RxJavaUtils {

    companion object {

        @JvmStatic
        fun generateSingleForAttendance(
            eventId: String,
            imageId: String
        ): Single<*>? {
            val roles = SessionPrefs.getRoles(UserApplication.app)
            val singles = roles.mapNotNull { role ->
                when (role) {
                    FeatureUtils.Roles.MPG_OWNER, FeatureUtils.Roles.STATION -> Single.create(
                        MpgImageStatusSingle(
                            eventId,
                            imageId
                        )
                    )
                    FeatureUtils.Roles.SANTSU_OWNER -> Single.create<Optional<Boolean>> {
                        // execute() blocks, so this runs on whichever scheduler subscribes. Any
                        // exception becomes Optional(null), so this Single never errors.
                        try {
                            val response = Networking.getInstance().userService.getImageStatusForEvent(
                                eventId,
                                AttendanceUtils.formatEventDate(imageId),
                                "SANTSU"
                            ).execute()
                            it.onSuccess(Optional(response.isSuccessful))
                        } catch (ignored: Exception) {
                            it.onSuccess(Optional(null))
                        }
                    }
                    else -> null
                }
            }.toMutableList()
            // For example, roles [USER, SANTSU_OWNER] give one Single and Pair(status,
            // Optional(true)), while [MPG_OWNER, STATION, SANTSU_OWNER] give three Singles and
            // null.
            return when (singles.size) {
                1 -> singles[0].map { Pair(it, Optional(true)) }
                2 -> Single.zip<Optional<Boolean>, Optional<Boolean>, Pair<Optional<Boolean>, Optional<Boolean>>>(
                    singles[0], singles[1],
                    BiFunction { t1, t2 -> Pair(t1, t2) })
                else -> null
            }
        }
    }
}
