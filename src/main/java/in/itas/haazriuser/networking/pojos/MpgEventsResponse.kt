/*
 * Maps the event list reply. The list itself may be null, but each event's id and name default to
 * "" when the key is absent.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MpgEventsResponse {
    @Expose
    @SerializedName("mpgEventList")
    var mpgEventList: List<MpgEvent>? = null

    class MpgEvent {
        @Expose
        @SerializedName("eventId")
        var eventId: String = ""

        @Expose
        @SerializedName("eventName")
        var eventName: String = ""
    }
}
