package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;

/**
 * Body of napi/loginUser. The three values are set only through the constructor and sent under
 * their field names.
 */
public class LoginRequest {
    @Expose
    private String username;
    @Expose
    private String password;
    @Expose
    private String uuid;

    public LoginRequest(String username, String password, String uuid) {
        this.username = username;
        this.password = password;
        this.uuid = uuid;
    }
}
