/*
 * Attendance body that counts supermen in four phases, with event ids, date and images; only
 * phases three and four are marked @Nullable.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MpgAttendanceSupermanRequest {
    @Expose
    @SerializedName("mpg_id")
    public String mpgId;
    @Expose
    @SerializedName("event_id")
    public String eventId;

    @Expose
    @SerializedName("event_name")
    public String eventName;

    @Expose
    @SerializedName("num_ph_one_supermen")
    public Integer numPh1Supermen;

    @Expose
    @SerializedName("num_ph_two_supermen")
    public Integer numPh2Supermen;

    @Nullable
    @SerializedName("num_ph_three_supermen")
    public Integer numPh3Supermen;

    @Nullable
    @SerializedName("num_ph_four_supermen")
    public Integer numPh4Supermen;

    @Expose
    @SerializedName("event_date")
    public String eventDate;

    @Expose
    @SerializedName("mpg_images")
    public List<String> mpgImages;
}
