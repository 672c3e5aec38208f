/*
 * Parses a result list of per-event attendance records, each with head counts, a sewa string and
 * image strings. ImageData separately wraps one string under the key image_data.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MpgFetchAttendanceResponse {

    public static class EventAttendance {
        @Expose
        @SerializedName("event_id")
        public String eventId;
        /**
         * Parsed as an Integer here, while the request classes send mpg_id as a String.
         */
        @Expose
        @SerializedName("mpg_id")
        public Integer mpgId;
        @Expose
        @SerializedName("event_date")
        public String eventDate;
        @Expose
        @SerializedName("event_name")
        public String eventName;
        @Expose
        @SerializedName("num_initiated")
        public Integer initiatedGents;
        @Expose
        @SerializedName("num_initiated_ladies")
        public Integer initiatedLadies;
        @Expose
        @SerializedName("num_total_gents")
        public Integer totalGents;
        @Expose
        @SerializedName("num_total_ladies")
        public Integer totalLadies;
        @Expose
        @SerializedName("num_children")
        public Integer numChildren;
        @Expose
        @SerializedName("sewa")
        public String sewa;
        @Expose
        @SerializedName("images")
        public List<String> images;

        /**
         * True only when all four adult counts are non-null. numChildren, sewa and images are not
         * checked; for example, totalLadies null with the other three set gives false.
         */
        public boolean areAttendanceEntriesPresent() {
            return initiatedGents != null && initiatedLadies != null && totalGents != null && totalLadies != null;
        }
    }

    public static class ImageData {
        @Expose
        @SerializedName("image_data")
        public String url;

        public ImageData(String url) {
            this.url = url;
        }

        public ImageData() {
        }
    }

    /**
     * Read from the key result; null when the response has no result array.
     */
    @SerializedName("result")
    public List<EventAttendance> eventAttendance;
}
