/*
 * Request body holding the given id string as its pnID field.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose

class PNRequest(fcmId: String) {
    @Expose
    var pnID: String = fcmId
}
