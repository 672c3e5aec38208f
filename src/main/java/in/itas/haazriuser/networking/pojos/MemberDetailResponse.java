package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a list of member records under member_details together with the BaseResponse status
 * checks; the list is null when the key is absent.
 */
public class MemberDetailResponse extends BaseResponse {

    @SerializedName("member_details")
    @Expose
    private List<MemberResponse> memberDetails;

    public List<MemberResponse> getMemberDetails() {
        return memberDetails;
    }
}
