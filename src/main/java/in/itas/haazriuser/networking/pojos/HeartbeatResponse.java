/*
 * Parses a status string and a numeric code; either one stays null when its key is missing.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeartbeatResponse {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("code")
    @Expose
    public Integer code;
}
