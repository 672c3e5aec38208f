/*
 * Holds the reply's status string, which MaxAttendanceCallback posts, or "" when absent.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MaxAttendanceResponse {
    @Expose
    @SerializedName("status")
    var status: String? = null
}
