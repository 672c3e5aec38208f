/*
 * Describes one member record parsed from JSON: identity, name parts, contact details, branch,
 * status strings, a youth flag, a list of links and an assoc_id_list string. Every field is a
 * wrapper type or a String, so any missing key reads back as null, including id and memberIsYouth.
 * Date fields such as member_dob stay as raw strings, and nothing here parses or checks their
 * format. Getters and setters give plain field access with no validation.
 */
package in.itas.haazriuser.networking.pojos;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberResponse {

    /**
     * Holds two strings read from the keys self and member_pic; either one is null when its key is
     * missing.
     */
    public static class LinksItem {

        @SerializedName("self")
        @Expose
        public String self;

        @SerializedName("member_pic")
        @Expose
        public String memberPic;
    }

    /**
     * Read as an Integer, so a missing id unboxes to a NullPointerException if assigned to an int
     * or long.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("member_adhaar_id")
    private String memberAdhaarId;

    @SerializedName("branch_id")
    private String branchId;

    @SerializedName("member_last_name")
    private String memberLastName;

    @SerializedName("member_middle_name")
    private String memberMiddleName;

    @SerializedName("member_listing_status")
    private String memberListingStatus;

    @SerializedName("member_first_name")
    private String memberFirstName;

    /**
     * The JSON key really is "init. status", with the dot and space. Gson matches it exactly, so
     * changing this string stops the field from being parsed.
     */
    @SerializedName("init. status")
    private String initStatus;

    @SerializedName("member_uid")
    private String memberUid;

    @SerializedName("member_dor")
    private String memberDor;

    @SerializedName("member_mobile_number")
    private String memberMobileNumber;

    @SerializedName("branch")
    private String branch;

    @SerializedName("member_doi")
    private String memberDoi;

    @SerializedName("member_gender")
    private String memberGender;

    @SerializedName("member_dob")
    private String memberDob;

    @SerializedName("member_email_address")
    private String memberEmailAddress;

    /**
     * A Boolean rather than boolean. An absent key gives null, and using the getter directly in an
     * if test would then throw on unboxing.
     */
    @SerializedName("member_is_youth")
    private Boolean memberIsYouth;

    /**
     * Explicitly null to begin with; it also reads as null when the links key is missing.
     */
    @SerializedName("links")
    private List<LinksItem> links = null;

    @Expose
    @SerializedName("assoc_id_list")
    private String assocIdList;

    @Nullable
    public String getAssocIdList() {
        return assocIdList;
    }

    public String getBranch() {
        return branch;
    }

    public String getBranchId() {
        return branchId;
    }

    public Integer getId() {
        return id;
    }

    public String getInitStatus() {
        return initStatus;
    }

    public List<LinksItem> getLinks() {
        return links;
    }

    public String getMemberAdhaarId() {
        return memberAdhaarId;
    }

    public String getMemberDob() {
        return memberDob;
    }

    public String getMemberDoi() {
        return memberDoi;
    }

    public String getMemberDor() {
        return memberDor;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public Boolean getMemberIsYouth() {
        return memberIsYouth;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public String getMemberListingStatus() {
        return memberListingStatus;
    }

    public String getMemberMiddleName() {
        return memberMiddleName;
    }

    public String getMemberMobileNumber() {
        return memberMobileNumber;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setAssocIdList(String assocIdList) {
        this.assocIdList = assocIdList;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInitStatus(String initStatus) {
        this.initStatus = initStatus;
    }

    public void setLinks(List<LinksItem> links) {
        this.links = links;
    }

    public void setMemberAdhaarId(String memberAdhaarId) {
        this.memberAdhaarId = memberAdhaarId;
    }

    public void setMemberDob(String memberDob) {
        this.memberDob = memberDob;
    }

    public void setMemberDoi(String memberDoi) {
        this.memberDoi = memberDoi;
    }

    public void setMemberDor(String memberDor) {
        this.memberDor = memberDor;
    }

    public void setMemberEmailAddress(String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public void setMemberIsYouth(Boolean memberIsYouth) {
        this.memberIsYouth = memberIsYouth;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public void setMemberListingStatus(String memberListingStatus) {
        this.memberListingStatus = memberListingStatus;
    }

    public void setMemberMiddleName(String memberMiddleName) {
        this.memberMiddleName = memberMiddleName;
    }

    public void setMemberMobileNumber(String memberMobileNumber) {
        this.memberMobileNumber = memberMobileNumber;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

}
