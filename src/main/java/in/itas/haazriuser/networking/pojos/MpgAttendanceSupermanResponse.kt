/*
 * Maps a reply whose result is a list of attendance entries, each with four per-phase counts and a
 * list of image strings. Every field is nullable, so a key missing from the reply stays null
 * rather than zero.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MpgAttendanceSupermanResponse {
    @Expose
    @SerializedName("result")
    var result: List<SupermanAttendance>? = null

    class SupermanAttendance {
        @Expose
        @SerializedName("numPhOneSupermen")
        var numPhOneSupermen: Int? = null

        @Expose
        @SerializedName("numPhTwoSupermen")
        var numPhTwoSupermen: Int? = null

        @Expose
        @SerializedName("numPhThreeSupermen")
        var numPhThreeSupermen: Int? = null

        @Expose
        @SerializedName("numPhFourSupermen")
        var numPhFourSupermen: Int? = null

        @Expose
        @SerializedName("images")
        var images: List<String>? = null
    }
}
