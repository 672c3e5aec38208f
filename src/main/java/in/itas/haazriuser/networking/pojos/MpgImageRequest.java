/*
 * Body for sending event images: mpg_id, event_id, event_type and a list of ImagesData, each
 * holding one base64 string under image_data. The no-arg constructors leave every field null so it
 * can be filled afterwards.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MpgImageRequest {

    public static class ImagesData {
        @SerializedName("image_data")
        public String base64;

        public ImagesData(String base64) {
            this.base64 = base64;
        }

        public ImagesData() {
        }
    }

    @Expose
    @SerializedName("mpg_id")
    public String mpgId;

    @Expose
    @SerializedName("event_id")
    public String eventId;

    @Expose
    @SerializedName("event_type")
    public String eventType;

    @Expose
    @SerializedName("mpg_images")
    public List<ImagesData> mpgImages;

    public MpgImageRequest() {
    }

    public MpgImageRequest(String mpgId, String eventId, String eventType, List<ImagesData> mpgImages) {
        this.mpgId = mpgId;
        this.eventId = eventId;
        // Unlike MpgAttendanceRequest, this class has no default event type, so a null passed here
        // stays null.
        this.eventType = eventType;
        this.mpgImages = mpgImages;
    }
}
