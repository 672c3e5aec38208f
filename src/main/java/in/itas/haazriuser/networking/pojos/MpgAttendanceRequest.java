/*
 * Its public fields form an attendance submission body: ids, name, date, four head counts, a child
 * count, a sewa string and a list of image strings.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MpgAttendanceRequest {
    @Expose
    @SerializedName("mpg_id")
    public String mpgId;
    @Expose
    @SerializedName("event_id")
    public String eventId;

    @Expose
    @SerializedName("event_name")
    public String eventName;

    /**
     * Set to "MPG" whenever this class is built with new, so callers only assign it to send a
     * different type.
     */
    @Expose
    @SerializedName("event_type")
    public String eventType = "MPG";

    /**
     * Sent under num_initiated, not num_initiated_gents, so the Java name and the JSON key differ.
     */
    @Expose
    @SerializedName("num_initiated")
    public Integer numInitiatedGents;

    @Expose
    @SerializedName("num_initiated_ladies")
    public Integer numInitiatedLadies;

    @Expose
    @SerializedName("num_total_gents")
    public Integer numTotalGents;

    @Expose
    @SerializedName("num_total_ladies")
    public Integer numTotalLadies;

    @Expose
    @SerializedName("num_children")
    public Integer numChildren;

    @Expose
    @SerializedName("sewa")
    public String sewa;

    @Expose
    @SerializedName("event_date")
    public String eventDate;

    @Expose
    @SerializedName("mpg_images")
    public List<String> mpgImages;
}
