/*
 * Request body of uuid, timestamp and clientToken, set only through the constructor, with each
 * field name used as its JSON key.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;

public class TokenRequest {
    @Expose
    private String uuid;
    @Expose
    private String timestamp;
    @Expose
    private String clientToken;

    public TokenRequest(String uuid, String timestamp, String clientToken) {
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.clientToken = clientToken;
    }
}
