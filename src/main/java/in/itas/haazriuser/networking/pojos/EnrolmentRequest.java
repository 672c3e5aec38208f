/*
 * Builds the body for an enrolment call: a member id, a pin and a list of minutiae entries, each
 * an id plus a min_string. Gson writes memberId under the key id, so the outer id and each entry's
 * id are separate values.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnrolmentRequest {


    public static class Minutiae {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("min_string")
        @Expose
        private String minString;

        public Minutiae(Integer id, String minString) {
            this.id = id;
            this.minString = minString;
        }

        public Integer getId() {
            return id;
        }

        public String getMinString() {
            return minString;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMinString(String minString) {
            this.minString = minString;
        }

    }

    @SerializedName("id")
    @Expose
    private Long memberId;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("minutiae")
    @Expose
    private List<Minutiae> minutiae;

    /**
     * Stores the given list reference without copying it, so later changes to that list show up in
     * what is serialized.
     */
    public EnrolmentRequest(Long memberId, String pin, List<Minutiae> minutiae) {
        this.memberId = memberId;
        this.pin = pin;
        this.minutiae = minutiae;
    }

    public Long getMemberId() {
        return memberId;
    }

    public List<Minutiae> getMinutiae() {
        return minutiae;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Takes a primitive long, so this setter can never clear the id to null, while the constructor
     * can.
     */
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMinutiae(List<Minutiae> minutiae) {
        this.minutiae = minutiae;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

}
