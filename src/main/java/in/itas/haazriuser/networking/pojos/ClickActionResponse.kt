/*
 * Gson-mapped response holding an enabled flag, which stays false when the key is absent, plus
 * optional error text and code.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClickActionResponse {
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false

    @Expose
    @SerializedName("errorText")
    var errorText: String? = null

    @Expose
    @SerializedName("errorCode")
    var errorCode: Int? = null
}
