/*
 * Gson-mapped response pairing a nullable feature list with a type string; both stay null when
 * missing.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NativeDynResponse {
    @Expose
    @SerializedName("features")
    var features: List<UserEntitlementResponse.Feature>? = null

    @Expose
    @SerializedName("type")
    var type: String? = null
}
