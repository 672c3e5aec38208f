/*
 * Gson-mapped response whose nested status object carries one string, read from the META_VALUE
 * key.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MetaResponse {
    @Expose
    @SerializedName("status")
    var status: Status? = null

    class Status {
        @Expose
        @SerializedName("META_VALUE")
        var metaValue: String? = null
    }
}
