/*
 * Unannotated holder read by field name. secureToken and status are both null when their keys are
 * absent.
 */
package in.itas.haazriuser.networking.pojos;

public class TokenResponse{
	private String secureToken;
	private String status;


	public String getSecureToken() {
		return secureToken;
	}

	public String getStatus() {
		return status;
	}

	public void setSecureToken(String secureToken) {
		this.secureToken = secureToken;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
