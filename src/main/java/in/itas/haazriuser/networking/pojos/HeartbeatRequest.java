/*
 * Plain holder of an event id and an entitlement name; with no annotations, Gson uses the field
 * names eventID and entitlementName as JSON keys.
 */
package in.itas.haazriuser.networking.pojos;

public class HeartbeatRequest {

    private String eventID;
    private String entitlementName;

    /**
     * Takes the entitlement name first and the event id second, the reverse of the field order.
     */
    public HeartbeatRequest(String entitlementName, String eventID) {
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

    public HeartbeatRequest() {
    }

}
