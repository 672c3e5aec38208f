package `in`.itas.haazriuser.viewmodel

import androidx.annotation.WorkerThread
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.MpgAttendanceRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The regular attendance forms submitted in this session, by event. A form stays unsuccessful
 * until the server has recorded it, so one that failed is sent again on the next submit.
 */
object AttendanceQueries {

    class EventAttendance(val request: MpgAttendanceRequest, val images: List<ImageInformation>) {
        @Volatile
        var successful: Boolean? = false
    }

    private val attendances = ConcurrentHashMap<String, EventAttendance>()

    fun saveEventAttendance(eventId: String, attendance: EventAttendance) {
        attendances[eventId] = attendance
    }

    fun getEventAttendance(eventId: String): EventAttendance? = attendances[eventId]

    /**
     * POST mpg/v3/recordMPGAttendance; true when the server took the record.
     */
    @WorkerThread
    fun submitAttendance(request: MpgAttendanceRequest, eventId: String): Boolean {
        val successful = Networking.getInstance().userService.recordMpgAttendance(request).execute().isSuccessful
        attendances[eventId]?.successful = successful
        return successful
    }
}
