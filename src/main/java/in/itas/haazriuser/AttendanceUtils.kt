package `in`.itas.haazriuser

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AttendanceUtils {
    companion object {
        /**
         * All three formatters use Asia/Kolkata whatever the device zone is. Any exception is sent
         * to Crashlytics and gives null.
         */
        fun formatTodayDmy(): String? {
            return try {
                DateTime.now(DateTimeZone.forID("Asia/Kolkata")).toString("dd-MM-yyyy")
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }

        fun formatTodayIso(): String? {
            return try {
                DateTime.now(DateTimeZone.forID("Asia/Kolkata")).toString("yyyy-MM-dd")
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }

        fun formatEventDate(baseEventId: String): String? {
            return try {
                // Letters in baseEventId are read as pattern symbols, while digits and underscores
                // are copied as they are. An id of 42 yields dd_MM_yyyy_42 filled in. An id that
                // forms an invalid pattern throws, so the result is null.
                DateTime.now(DateTimeZone.forID("Asia/Kolkata"))
                    .toString("dd_MM_yyyy_$baseEventId")
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }
    }
}
