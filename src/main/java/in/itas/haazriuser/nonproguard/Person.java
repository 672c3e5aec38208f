/*
 * Models a member as a plain object with public fields, filled from a MemberResponse by initWith
 * and turned into display names. initWith copies the response fields one by one and picks the
 * picture from the links. pin and minutiae are not set there, so they stay null until other code
 * assigns them. equals and hashCode cover the same full set of fields, so two instances match only
 * when every field matches.
 */
package in.itas.haazriuser.nonproguard;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import in.itas.haazriuser.networking.pojos.MemberResponse;

import java.util.Objects;

import javax.annotation.Nullable;

public class Person {
    public String memberFirstName;
    public String memberMiddleName;
    public String memberLastName;
    /**
     * Not filled by initWith, but still compared in equals and hashCode like every other field.
     */
    public String minutiae;
    public String pin;
    public String initStatus;
    public String branch;
    public String memberGender;
    public String memberDoi;
    public String memberDor;
    public String memberUid;
    public String memberMobileNumberStr;
    public String memberEmailAddress;
    public String memberDob;
    public String memberListingStatus;
    public String memberAdhaarId;
    public Boolean memberIsYouth;
    public long memberId;
    public String imageUrl;

    /**
     * Returns the name with its first character in upper case and the rest in lower case; null or
     * empty input comes back unchanged. Only names longer than one character are trimmed: "  aNNa
     * " trims to "aNNa" and becomes "Anna", while a single character such as "b" is only
     * upper-cased, to "B".
     */
    @Nullable
    private String getStyledString(@Nullable String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 1) {
                name = name.trim();
                // A name made only of whitespace trims to empty and is returned as the empty
                // string before charAt(0) could fail.
                if (name.isEmpty()) {
                    return name;
                }
                String sub1 = Character.toString(name.charAt(0));
                String sub2 = name.substring(1);
                String styledName = sub1.toUpperCase() + sub2.toLowerCase();
                return styledName;
            } else {
                return name.toUpperCase();
            }
        } else {
            return name;
        }
    }

    /**
     * memberId takes the int value of the response id and stores it in the long field.
     */
    public static Person initWith(@NonNull MemberResponse memberResponse) {
        Person person = new Person();

        person.branch = memberResponse.getBranch();
        person.initStatus = memberResponse.getInitStatus();
        person.memberDob = memberResponse.getMemberDob();
        person.memberDoi = memberResponse.getMemberDoi();
        person.memberDor = memberResponse.getMemberDor();
        person.memberEmailAddress = memberResponse.getMemberEmailAddress();
        person.memberFirstName = memberResponse.getMemberFirstName();
        person.memberGender = memberResponse.getMemberGender();
        person.memberIsYouth = memberResponse.getMemberIsYouth();
        person.memberLastName = memberResponse.getMemberLastName();
        person.memberMiddleName = memberResponse.getMemberMiddleName();
        person.memberMobileNumberStr = memberResponse.getMemberMobileNumber();
        person.memberAdhaarId = memberResponse.getMemberAdhaarId();
        person.memberListingStatus = memberResponse.getMemberListingStatus();
        person.memberUid = memberResponse.getMemberUid();
        person.memberId = memberResponse.getId().intValue();

        // Links may be absent. The first link with a non-empty memberPic wins, so imageUrl stays
        // null when no link has one.
        if (memberResponse.getLinks() != null) {
            for (MemberResponse.LinksItem linksItem : memberResponse.getLinks()) {
                if (!TextUtils.isEmpty(linksItem.memberPic)) {
                    person.imageUrl = linksItem.memberPic;
                    break;
                }
            }
        }

        return person;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Person)) return false;
        Person person = (Person) o;
        return memberId == person.memberId
                && Objects.equals(memberFirstName, person.memberFirstName)
                && Objects.equals(memberMiddleName, person.memberMiddleName)
                && Objects.equals(memberLastName, person.memberLastName)
                && Objects.equals(pin, person.pin)
                && Objects.equals(minutiae, person.minutiae)
                && Objects.equals(initStatus, person.initStatus)
                && Objects.equals(branch, person.branch)
                && Objects.equals(memberGender, person.memberGender)
                && Objects.equals(memberDoi, person.memberDoi)
                && Objects.equals(memberDor, person.memberDor)
                && Objects.equals(memberUid, person.memberUid)
                && Objects.equals(memberMobileNumberStr, person.memberMobileNumberStr)
                && Objects.equals(memberEmailAddress, person.memberEmailAddress)
                && Objects.equals(memberDob, person.memberDob)
                && Objects.equals(memberListingStatus, person.memberListingStatus)
                && Objects.equals(memberAdhaarId, person.memberAdhaarId)
                && Objects.equals(memberIsYouth, person.memberIsYouth)
                && Objects.equals(imageUrl, person.imageUrl);
    }

    /**
     * The first name is appended without a check, so a null value becomes the text "null". Middle
     * and last names are added trimmed, and only when they hold more than whitespace. Example:
     * "Ravi", " ", " Kumar " gives "Ravi Kumar".
     */
    public String getCompleteName() {
        StringBuilder fullName = new StringBuilder();

        fullName.append(memberFirstName);
        if (!TextUtils.isEmpty(memberMiddleName) && !TextUtils.isEmpty(memberMiddleName.trim())) {
            fullName.append(" ");
            fullName.append(memberMiddleName.trim());
        }

        if (!TextUtils.isEmpty(memberLastName) && !TextUtils.isEmpty(memberLastName.trim())) {
            fullName.append(" ");
            fullName.append(memberLastName.trim());
        }

        return fullName.toString();
    }

    /**
     * Each part goes through getStyledString: "rAVI", null, "kUMAR" gives "Ravi Kumar". Middle and
     * last names are skipped only when they are null or empty, not when they are only whitespace.
     */
    public String getStyledCompleteName() {
        StringBuilder fullName = new StringBuilder();

        fullName.append(getStyledString(memberFirstName));
        if (!TextUtils.isEmpty(memberMiddleName)) {
            fullName.append(" ");
            fullName.append(getStyledString(memberMiddleName));
        }

        if (!TextUtils.isEmpty(memberLastName)) {
            fullName.append(" ");
            fullName.append(getStyledString(memberLastName));
        }

        return fullName.toString();
    }

    /**
     * Hashes exactly the fields that equals compares, so equal persons give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(memberId, memberFirstName, memberMiddleName, memberLastName, pin, minutiae, initStatus, branch, memberGender, memberDoi, memberDor, memberUid, memberMobileNumberStr, memberEmailAddress, memberDob, memberListingStatus, memberAdhaarId, memberIsYouth, imageUrl);
    }

}
