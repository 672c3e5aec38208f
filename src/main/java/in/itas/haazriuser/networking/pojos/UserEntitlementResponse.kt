/*
 * Maps the entitlement payload: roles, entitlements and features, plus personal and group details
 * in nested types. Feature and DataPair compare and hash by content, so lists of them can be
 * matched or put in hash sets. A Feature's equality reaches into its data pairs.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import `in`.itas.haazriuser.nonproguard.EntitlementTypes

class UserEntitlementResponse {
    @SerializedName("personalInformation")
    var personalInformation: UserInfo? = null

    @SerializedName("mpgDetails")
    var mpgDetails: MpgDetails? = null

    @Expose
    @SerializedName("roles")
    var roles: List<String>? = null

    @Expose
    @SerializedName("entitlements")
    var entitlements: List<Entitlement>? = null

    @Expose
    @SerializedName("features")
    var features: List<Feature>? = null

    class Entitlement {
        @Expose
        @SerializedName("entitlementText")
        var entitlementText: String? = null

        @Expose
        @SerializedName("entitlementURL")
        var entitlementURL: String? = null

        @Expose
        @SerializedName("entitlementImageURL")
        var entitlementImageURL: String? = null

        /**
         * Key and field are both spelled entitlmentName, and the key must match the incoming JSON.
         */
        @Expose
        @SerializedName("entitlmentName")
        var entitlmentName: String? = null

        /**
         * Parsed into the EntitlementTypes enum; Gson leaves it null when the value matches no
         * constant.
         */
        @Expose
        @SerializedName("type")
        var type: EntitlementTypes? = null

        @Expose
        @SerializedName("posterUrl")
        var posterUrl: String? = null
    }

    class Feature {
        @Expose
        @SerializedName("type")
        var type: String? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("title")
        var title: String? = null

        @Expose
        @SerializedName("rel_url")
        var relUrl: String? = null

        @Expose
        @SerializedName("abs_url")
        var absUrl: String? = null

        @Expose
        @SerializedName("image")
        var imgUrl: String? = null

        @Expose
        @SerializedName("data")
        var data: List<DataPair>? = null

        /**
         * Equal when the other object is a Feature whose seven fields all match, nulls included;
         * two Features differing only in data are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Feature

            if (name != other.name) return false
            if (title != other.title) return false
            if (type != other.type) return false
            if (relUrl != other.relUrl) return false
            if (absUrl != other.absUrl) return false
            if (imgUrl != other.imgUrl) return false
            // List equality is ordered and element-wise through DataPair.equals, so reordered
            // pairs differ.
            if (data != other.data) return false

            return true
        }

        /**
         * Folds the same seven fields with factor 31, with a null adding 0, so equal Features hash
         * alike; Int overflow simply wraps.
         */
        override fun hashCode(): Int {
            var result = name?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (relUrl?.hashCode() ?: 0)
            result = 31 * result + (absUrl?.hashCode() ?: 0)
            result = 31 * result + (imgUrl?.hashCode() ?: 0)
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Gson cannot call this constructor because the class has no no-arg one, so it allocates
     * instances without it and a parsed key can still be null.
     */
    class DataPair(key: String, value: String?) {
        @Expose
        @SerializedName("key")
        var key: String? = key

        @Expose
        @SerializedName("value")
        var value: String? = value

        /**
         * Matches key and value, nulls included: ("a", "b") equals ("a", "b") but not ("a", null).
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DataPair

            if (key != other.key) return false
            if (value != other.value) return false

            return true
        }

        /**
         * Key "a" (hash 97) with a null value gives 97 * 31 + 0 = 3007.
         */
        override fun hashCode(): Int {
            var result = key?.hashCode() ?: 0
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }
    }

    class MpgDetails {
        @Expose
        @SerializedName("mpgInchUID")
        var mpgInchUID: String? = null

        @Expose
        @SerializedName("mpgInchEmail")
        var mpgInchEmail: String? = null

        @Expose
        @SerializedName("mpgID")
        var mpgID: String? = null

        @Expose
        @SerializedName("parentRegion")
        var parentRegion: String? = null

        @Expose
        @SerializedName("parentBranch")
        var parentBranch: String? = null

        @Expose
        @SerializedName("grpCoordName")
        var grpCoordName: String? = null
    }

    /**
     * No annotations here, so JSON keys must equal these field names.
     */
    class UserInfo {
        var memberBackgroundImageURL: String? = null
        var memberFirstName: String? = null
        var memberMiddleName: String? = null
        /**
         * Typed Any, so Gson stores whatever arrives: a String, a Double for any number, a map or
         * a list.
         */
        var memberLastName: Any? = null
        var memberHID: Int? = null
        var memberBranchID: String? = null
        var memberFamilyHIDs: String? = null
    }
}
