/*
 * Holds a parsed attendance breakdown: a status string and two nested groups of counts, read from
 * general_count and santsu_count. Each count is an Integer, so a key missing from the JSON leaves
 * it null rather than zero. Unboxing such a value into an int throws a NullPointerException. The
 * setters let callers fill the same objects by hand.
 */
package in.itas.haazriuser.networking.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceBreakupResponse {
    /**
     * Null when the response has no general_count object, so check it before calling its getters.
     */
    @SerializedName("general_count")
    @Expose
    private GeneralCount generalCount;
    @SerializedName("santsu_count")
    @Expose
    private SantsuCount santsuCount;
    /**
     * Read as a raw string. This class does not extend BaseResponse, so it has no isApiSuccessful
     * check and callers compare the value themselves.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Five head counts. The init_ pair and the total_ pair are stored as separate numbers, and
     * nothing here derives one from another or sums them.
     */
    public static class GeneralCount {

        @SerializedName("init_gents")
        @Expose
        private Integer initGents;
        @SerializedName("init_ladies")
        @Expose
        private Integer initLadies;
        /**
         * Filled only from the exact key total_child_lt_15; a change to that string stops Gson
         * from setting this field.
         */
        @SerializedName("total_child_lt_15")
        @Expose
        private Integer totalChildLt15;
        @SerializedName("total_gents")
        @Expose
        private Integer totalGents;
        @SerializedName("total_ladies")
        @Expose
        private Integer totalLadies;

        public Integer getInitGents() {
            return initGents;
        }

        public Integer getInitLadies() {
            return initLadies;
        }

        public Integer getTotalChildLt15() {
            return totalChildLt15;
        }

        public Integer getTotalGents() {
            return totalGents;
        }

        public Integer getTotalLadies() {
            return totalLadies;
        }

        public void setInitGents(Integer initGents) {
            this.initGents = initGents;
        }

        public void setInitLadies(Integer initLadies) {
            this.initLadies = initLadies;
        }

        public void setTotalChildLt15(Integer totalChildLt15) {
            this.totalChildLt15 = totalChildLt15;
        }

        public void setTotalGents(Integer totalGents) {
            this.totalGents = totalGents;
        }

        public void setTotalLadies(Integer totalLadies) {
            this.totalLadies = totalLadies;
        }
    }

    /**
     * Four counts, one for each key from total_santsu_ph_1 through total_santsu_ph_4, each filled
     * independently and null when its key is absent.
     */
    public static class SantsuCount {
        @SerializedName("total_santsu_ph_1")
        @Expose
        private Integer totalSantsuPh1;
        @SerializedName("total_santsu_ph_2")
        @Expose
        private Integer totalSantsuPh2;
        @SerializedName("total_santsu_ph_3")
        @Expose
        private Integer totalSantsuPh3;
        @SerializedName("total_santsu_ph_4")
        @Expose
        private Integer totalSantsuPh4;

        public Integer getTotalSantsuPh1() {
            return totalSantsuPh1;
        }

        public Integer getTotalSantsuPh2() {
            return totalSantsuPh2;
        }

        public Integer getTotalSantsuPh3() {
            return totalSantsuPh3;
        }

        public Integer getTotalSantsuPh4() {
            return totalSantsuPh4;
        }

        public void setTotalSantsuPh1(Integer totalSantsuPh1) {
            this.totalSantsuPh1 = totalSantsuPh1;
        }

        public void setTotalSantsuPh2(Integer totalSantsuPh2) {
            this.totalSantsuPh2 = totalSantsuPh2;
        }

        public void setTotalSantsuPh3(Integer totalSantsuPh3) {
            this.totalSantsuPh3 = totalSantsuPh3;
        }

        public void setTotalSantsuPh4(Integer totalSantsuPh4) {
            this.totalSantsuPh4 = totalSantsuPh4;
        }

    }

    public GeneralCount getGeneralCount() {
        return generalCount;
    }

    public SantsuCount getSantsuCount() {
        return santsuCount;
    }

    public void setGeneralCount(GeneralCount generalCount) {
        this.generalCount = generalCount;
    }

    public void setSantsuCount(SantsuCount santsuCount) {
        this.santsuCount = santsuCount;
    }
}
