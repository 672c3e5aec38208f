/*
 * Parses a member's attendance history: a list of attendance_details records plus a next_offset
 * value, on top of the status and error checks from BaseResponse. Each record carries a line
 * number, member and event ids, the event name and date, where it was attended, and separate in
 * and out dates and times. All are strings except the two numbers. Nothing here joins a date with
 * its time or checks the format. Callers should test isApiSuccessful before relying on the list,
 * which is null when its key is missing.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonAttendanceResponse extends BaseResponse {
    /**
     * An Integer, so a missing next_offset reads as null, which differs from 0; the class only
     * stores this value and never computes it.
     */
    @SerializedName("next_offset")
    @Expose
    private Integer nextOffset;

    @SerializedName("attendance_details")
    @Expose
    private List<AttendanceItem> attendanceItems;



    /**
     * One attended event. Each field has its own SerializedName key, and a missing key leaves that
     * field null.
     */
    public static class AttendanceItem {
        /**
         * Taken as given from the response; nothing here checks order or uniqueness across the
         * list.
         */
        @SerializedName("line_number")
        @Expose
        private Integer lineNumber;

        @SerializedName("member_id")
        @Expose
        private Integer memberId;

        @SerializedName("event_id")
        @Expose
        private String eventId;

        @SerializedName("event_name")
        @Expose
        private String eventName;

        @SerializedName("event_date")
        @Expose
        private String eventDate;

        @SerializedName("event_place_attended")
        @Expose
        private String eventPlaceAttended;

        @SerializedName("event_branch_attended")
        @Expose
        private String eventBranchAttended;

        /**
         * In and out moments are split into separate date and time strings. Any of the four can
         * read as null, so check both halves of a pair before combining them.
         */
        @SerializedName("event_date_in")
        @Expose
        private String eventDateIn;

        @SerializedName("event_time_in")
        @Expose
        private String eventTimeIn;

        @SerializedName("event_date_out")
        @Expose
        private String eventDateOut;

        @SerializedName("event_time_out")
        @Expose
        private String eventTimeOut;

        public String getEventBranchAttended() {
            return eventBranchAttended;
        }

        public String getEventDate() {
            return eventDate;
        }

        public String getEventDateIn() {
            return eventDateIn;
        }

        public String getEventDateOut() {
            return eventDateOut;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventPlaceAttended() {
            return eventPlaceAttended;
        }

        public String getEventTimeIn() {
            return eventTimeIn;
        }

        public String getEventTimeOut() {
            return eventTimeOut;
        }

        public Integer getLineNumber() {
            return lineNumber;
        }

        public Integer getMemberId() {
            return memberId;
        }

        public void setEventBranchAttended(String eventBranchAttended) {
            this.eventBranchAttended = eventBranchAttended;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }

        public void setEventDateIn(String eventDateIn) {
            this.eventDateIn = eventDateIn;
        }

        public void setEventDateOut(String eventDateOut) {
            this.eventDateOut = eventDateOut;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventPlaceAttended(String eventPlaceAttended) {
            this.eventPlaceAttended = eventPlaceAttended;
        }

        public void setEventTimeIn(String eventTimeIn) {
            this.eventTimeIn = eventTimeIn;
        }

        public void setEventTimeOut(String eventTimeOut) {
            this.eventTimeOut = eventTimeOut;
        }

        public void setLineNumber(Integer lineNumber) {
            this.lineNumber = lineNumber;
        }

        public void setMemberId(Integer memberId) {
            this.memberId = memberId;
        }

    }

    public List<AttendanceItem> getAttendanceItems() {
        return attendanceItems;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    /**
     * Replaces the list reference; it neither copies nor merges with items already held.
     */
    public void setAttendanceItems(List<AttendanceItem> attendanceItems) {
        this.attendanceItems = attendanceItems;
    }

    public void setNextOffset(Integer nextOffset) {
        this.nextOffset = nextOffset;
    }

}
