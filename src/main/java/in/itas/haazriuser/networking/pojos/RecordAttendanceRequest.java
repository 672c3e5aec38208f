/*
 * Same shape as HeartbeatRequest: an event id and an entitlement name, with the field names used
 * as JSON keys because nothing is annotated.
 */
package in.itas.haazriuser.networking.pojos;

public class RecordAttendanceRequest {

    private String eventID;
    private String entitlementName;

    /**
     * Takes the entitlement name first and the event id second. Both are Strings, so swapped
     * arguments compile and send the values under the wrong keys.
     */
    public RecordAttendanceRequest(String entitlementName, String eventID) {
        this.eventID = eventID;
        this.entitlementName = entitlementName;
    }

    public String getEntitlementName() {
        return entitlementName;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEntitlementName(String entitlementName) {
        this.entitlementName = entitlementName;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public RecordAttendanceRequest() {
    }

}
