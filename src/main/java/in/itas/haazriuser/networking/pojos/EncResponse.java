/*
 * Carries a list of iv and key string pairs under encryption_details, alongside the status and
 * error checks inherited from BaseResponse.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EncResponse extends BaseResponse {

    @SerializedName("encryption_details")
    @Expose
    private List<EncryptionDetail> encryptionDetails = null;

    public List<EncryptionDetail> getEncryptionDetails() {
        return encryptionDetails;
    }

    public void setEncryptionDetails(List<EncryptionDetail> encryptionDetails) {
        this.encryptionDetails = encryptionDetails;
    }

    public static class EncryptionDetail {

        /**
         * Kept as plain strings exactly as received; nothing here decodes them or checks their
         * length.
         */
        @SerializedName("iv")
        @Expose
        private String iv;
        @SerializedName("key")
        @Expose
        private String key;

        public String getIv() {
            return iv;
        }

        public String getKey() {
            return key;
        }

        public void setIv(String iv) {
            this.iv = iv;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

}
