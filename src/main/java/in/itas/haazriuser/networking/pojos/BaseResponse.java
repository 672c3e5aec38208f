/*
 * Base for responses that carry a status and an error_message, turned into three checks that
 * ignore letter case.
 */
package in.itas.haazriuser.networking.pojos;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("error_message")
    @Nullable
    private String errorMessage;

    @SerializedName("status")
    @Nullable
    private String status;

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isApiSuccessful() {
        // "SUCCESS" and "Success" both give true; a null or empty status gives false without
        // reaching toLowerCase.
        return !TextUtils.isEmpty(status) && "success".equals(status.toLowerCase());
    }

    public boolean isSessionError() {
        // Counts only when the response is unsuccessful and the message is "invalid session token"
        // in any case; isTokenError applies the same rule to "invalid secure token".
        return !isApiSuccessful() && !TextUtils.isEmpty(errorMessage) && "invalid session token".equals(errorMessage.toLowerCase());
    }

    public boolean isTokenError() {
        return !isApiSuccessful() && !TextUtils.isEmpty(errorMessage) && "invalid secure token".equals(errorMessage.toLowerCase());
    }
}
