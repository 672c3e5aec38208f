/*
 * Parses a login reply. sessionToken and status have explicit keys, while uid has no
 * SerializedName, so Gson reads it from the key uid; all three are read-only.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("sessionToken")
    @Expose
    private String sessionToken;

    @SerializedName("status")
    @Expose
    private String status;

    @Expose
    private String uid;

    public String getSessionToken() {
        return sessionToken;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }
}
