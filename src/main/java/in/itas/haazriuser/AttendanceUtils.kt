/*
 * Helpers for the attendance screens: today's date as text in the Asia/Kolkata zone, the MPG
 * details kept in session prefs, and sending a Sant Su attendance record. submitSantSuAttendance
 * copies the view model's fields into a request and then calls uploadImages, so the request
 * carries URLs and not local paths, before it posts the record. Every upload and the final post
 * run synchronously with execute(), which is why both are marked for a worker thread. The three
 * date formatters report any exception to Crashlytics and return null instead of throwing.
 */
package `in`.itas.haazriuser

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import `in`.itas.haazriuser.data.MpgData
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.MpgAttendanceSupermanRequest
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.viewmodel.MpgSantSuAttendanceViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.File
import java.io.IOException

class AttendanceUtils {
    companion object {
        fun formatTodayDmy(): String? {
            return try {
                // Two-digit day and month and a four-digit year, joined by dashes, in India's time
                // zone whatever the device zone is.
                DateTime.now(DateTimeZone.forID("Asia/Kolkata")).toString("dd-MM-yyyy")
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }

        fun formatTodayIso(): String? {
            return try {
                // The same day as formatTodayDmy, in year-month-day order.
                DateTime.now(DateTimeZone.forID("Asia/Kolkata")).toString("yyyy-MM-dd")
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }

        fun formatEventDate(baseEventId: String): String? {
            return try {
                // baseEventId becomes part of the Joda pattern. Digits and underscores are copied
                // as they stand, so an id of 42 gives day_month_year_42. Letters are read as
                // pattern symbols, and a letter Joda doesn't know throws, which ends in null.
                DateTime.now(DateTimeZone.forID("Asia/Kolkata"))
                    .toString("dd_MM_yyyy_$baseEventId")
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }
    
        /**
         * The MPG details stored at the last entitlement sync.
         */
        fun mpgData(context: Context): MpgData {
            // A key that was never stored gives a null field in MpgData.
            val prefs = SessionPrefs.getPrefs(context)
            return MpgData(prefs.getString("mpg_region", null), prefs.getString("mpg_branch", null),
                prefs.getString("mpg_grp_name", null), prefs.getString("mpg_email", null),
                prefs.getString("mpg_inch_uid", null))
        }

        /**
         * The URLs of the form's photos: those on the server as they are, and those taken on this
         * device once uploaded (POST mpg/v2/uploadImage). Throws when an upload fails.
         */
        @WorkerThread
        fun uploadImages(images: List<ImageInformation?>, mpgId: String, eventId: String, eventType: String): List<String> =
            images.filterNotNull().map { image ->
                if (image.type == ImageType.REMOTE) return@map image.text
                // For an image taken on the device, text holds a file path; for a REMOTE image it
                // is already the URL.
                val file = File(image.text)
                val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
                val response = Networking.getInstance().userService.uploadImage(part, file.name, mpgId, eventId, eventType).execute()
                // takeIf turns a non-2xx response into an exception even when it has a body, and a
                // missing body or url throws too. The exception leaves map at once, so the images
                // after it are not uploaded and the caller gets no list.
                response.body()?.url?.takeIf { response.isSuccessful } ?: throw IOException("Upload failed: " + response.code())
            }

        /**
         * Uploads the Sant Su form's new photos and records its four counts (POST
         * mpg/v5/recordSupermanAttendance); true when the server took the record.
         */
        @WorkerThread
        fun submitSantSuAttendance(viewModel: MpgSantSuAttendanceViewModel): Optional<Boolean> {
            val request = MpgAttendanceSupermanRequest()
            request.mpgId = viewModel.mpgId
            request.eventId = viewModel.eventId
            request.eventName = viewModel.eventName
            request.eventDate = viewModel.attendanceDate
            request.numPh1Supermen = viewModel.phase1Count
            request.numPh2Supermen = viewModel.phase2Count
            request.numPh3Supermen = viewModel.phase3Count
            request.numPh4Supermen = viewModel.phase4Count
            // A null image list counts as empty. Uploads happen before the record is posted, so a
            // failed upload throws out of this method and no attendance is sent.
            request.mpgImages = uploadImages(viewModel.imageList.value.orEmpty(), viewModel.mpgId, viewModel.eventId, "SANTSU")
            // Only the HTTP status decides the result: true for any 2xx, and the response body is
            // not read.
            return Optional(Networking.getInstance().userService.recordMpgSantSupermanAttendance(request).execute().isSuccessful)
        }
    }
}
