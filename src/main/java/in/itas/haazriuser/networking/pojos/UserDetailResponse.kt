/*
 * Gson-mapped user details; every field is nullable and stays null when its key is missing, and
 * hid is the only numeric one.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserDetailResponse {
    @Expose
    @SerializedName("branch")
    var branch: String? = null

    @Expose
    @SerializedName("hid")
    var hid: Int? = null

    @Expose
    @SerializedName("idcard")
    var idcard: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("uid")
    var uid: String? = null
}
