/*
 * Declares the Retrofit endpoints the app calls. Relative paths resolve against the base URL of
 * the Retrofit instance, while @Url methods take full addresses. Each method returns an unexecuted
 * Call, so nothing is sent until the caller runs execute or enqueue. Bodies and responses pass
 * through the converters that instance registers, including plain String for the dynamic content
 * endpoints.
 */
package in.itas.haazriuser.networking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.itas.haazriuser.networking.pojos.AttendanceBreakupResponse;
import in.itas.haazriuser.networking.pojos.ClickActionResponse;
import in.itas.haazriuser.networking.pojos.DateResponse;
import in.itas.haazriuser.networking.pojos.EventDetailResponse;
import in.itas.haazriuser.networking.pojos.HeartbeatRequest;
import in.itas.haazriuser.networking.pojos.HeartbeatResponse;
import in.itas.haazriuser.networking.pojos.LoginRequest;
import in.itas.haazriuser.networking.pojos.LoginResponse;
import in.itas.haazriuser.networking.pojos.MaxAttendanceResponse;
import in.itas.haazriuser.networking.pojos.MemberDetailResponse;
import in.itas.haazriuser.networking.pojos.MetaResponse;
import in.itas.haazriuser.networking.pojos.MpgAttendanceRequest;
import in.itas.haazriuser.networking.pojos.MpgAttendanceSupermanRequest;
import in.itas.haazriuser.networking.pojos.MpgAttendanceSupermanResponse;
import in.itas.haazriuser.networking.pojos.MpgEventsResponse;
import in.itas.haazriuser.networking.pojos.MpgFetchAttendanceResponse;
import in.itas.haazriuser.networking.pojos.MpgImageRequest;
import in.itas.haazriuser.networking.pojos.NativeDynResponse;
import in.itas.haazriuser.networking.pojos.PNRequest;
import in.itas.haazriuser.networking.pojos.RecordAttendanceRequest;
import in.itas.haazriuser.networking.pojos.TokenRequest;
import in.itas.haazriuser.networking.pojos.TokenResponse;
import in.itas.haazriuser.networking.pojos.UploadResponse;
import in.itas.haazriuser.networking.pojos.UserDetailResponse;
import in.itas.haazriuser.networking.pojos.UserEntitlementResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UserService {
    @GET("napi/date_details")
    Call<DateResponse> fetchDateUi(@Query("date") @NonNull String date);

    /**
     * encoded = true inserts relUrl as given, so slashes in it stay path separators and any
     * escaping must already be done by the caller.
     */
    @GET("dyn/{rel_url}")
    Call<String> fetchBeagleResponse(@Path(value = "rel_url", encoded = true) @NonNull String relUrl);

    /**
     * Uses the same path as the single-argument form, and each map entry is appended as a query
     * parameter.
     */
    @GET("dyn/{rel_url}")
    Call<String> fetchBeagleResponse(@Path(value = "rel_url", encoded = true) @NonNull String relUrl, @QueryMap final Map<String, String> map);

    /**
     * The given url replaces the base URL entirely, and the map still adds query parameters. For
     * example, a url ending in /page with the map {id=7} requests /page?id=7.
     */
    @GET()
    Call<String> fetchBeagleResponseAbsUrl(@Url @NonNull String url, @QueryMap final Map<String, String> map);

    /**
     * Has the same request shape as fetchBeagleResponseAbsUrl, but the body is converted into a
     * NativeDynResponse instead of being returned as text.
     */
    @GET
    Call<NativeDynResponse> fetchNativeDynResponseAbsUrl(@Url @NonNull String url, @QueryMap final Map<String, String> map);

    @GET("napi/getMetaValue")
    Call<MetaResponse> fetchStreamStatus(@Query("metaName") String metaName);

    @POST("napi/getSecureToken")
    Call<TokenResponse> fetchToken(@Body TokenRequest tokenRequest);

    @POST("napi/loginUser")
    Call<LoginResponse> loginUser(@Body LoginRequest loginRequest);

    @GET("napi/getUserDetails")
    Call<UserDetailResponse> fetchUserDetail();

    @GET("napi/entitlement")
    Call<ClickActionResponse> fetchClickResponse(@Query("entitlement_name") String entName);

    @GET("napi/getActiveEventDetails")
    Call<EventDetailResponse> fetchActiveEventDetails();

    @POST("napi/heartbeat")
    Call<HeartbeatResponse> recordHeartbeat(@Body HeartbeatRequest heartbeatRequest);

    @GET("napi/v3/getUserEntitlements")
    Call<UserEntitlementResponse> fetchUserEntitlements();

    @GET("mpg/getEventDefinitionsForDate")
    Call<MpgEventsResponse> fetchEventDetails(@Query("mpg_id") String mpgId, @Query("event_date") String eventDate);

    /**
     * Object as the response type means the body is decoded without a specific model class.
     */
    @POST("mpg/v3/recordMPGAttendance")
    Call<Object> recordMpgAttendance(@Body MpgAttendanceRequest mpgAttendanceRequest);

    @POST("napi/recordUserAttendance")
    Call<Object> recordUserAttendance(@Body RecordAttendanceRequest recordAttendanceRequest);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null eventId or eventDate is
     * dropped from the URL rather than sent empty.
     */
    @GET("mpg/v3/getMPGAttendance")
    Call<MpgFetchAttendanceResponse> fetchMpgAttendance(@Query("mpg_id") String mpgId,
                                                           @Query("event_id") @Nullable String eventId,
                                                           @Query("event_date") @Nullable String eventDate,
                                                           @Query("event_type") String eventType);

    /**
     * The Long is written with its decimal form; for example, 42 gives member_id=42.
     */
    @GET("napi/member/v2/getAryaMemberDetails")
    Call<MemberDetailResponse> getMemberDetailv2(@Query("member_id") @NonNull Long memberId);

    @GET("napi/getMaxBranchAttendance")
    Call<MaxAttendanceResponse> fetchMaxBranchAttendance();

    /**
     * Returns the same response type as HaazriService.getAttendanceBreakup, but uses another path,
     * lowercase query keys and no identity headers.
     */
    @GET("mpg/haazri/attendanceBreakup")
    Call<AttendanceBreakupResponse> getAttendanceBreakup(@Query("event_date") @NonNull String eventDate, @Query("event_name") @NonNull String eventName);

    @GET
    Call<String> fetchUrl(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    @GET("mpg/getImageStatus")
    Call<Object> getImageStatusForEvent(@Query("mpg_id") String mpgId, @Query("event_id") String eventId, @Query("event_type") String eventType);

    /**
     * The file part supplies its own name and content. The string passed as mpgId is sent as a
     * second part named file, and the mpg_id query value comes from the name parameter.
     */
    @Multipart
    @POST("mpg/v2/uploadImage")
    Call<UploadResponse> uploadImage(@Part MultipartBody.Part file,@Part("file") String mpgId,@Query("mpg_id") String name,@Query("event_id") String event_id,
                                     @Query("event_type") String event_type);

    /**
     * Sends the image inside the serialized MpgImageRequest body instead of as a multipart upload.
     */
    @POST("mpg/uploadImage")
    Call<Object> uploadMpgImage(@Body MpgImageRequest mpgImageRequest);

    /**
     * As with fetchMpgAttendance, a null eventId or eventDate is omitted from the query.
     */
    @GET("mpg/v5/getSupermanAttendance")
    Call<MpgAttendanceSupermanResponse> fetchSupermanAttendance(@Query("mpg_id") String mpgId,
                                                           @Query("event_id") @Nullable String eventId,
                                                           @Query("event_date") @Nullable String eventDate);

    @POST("mpg/v5/recordSupermanAttendance")
    Call<Object> recordMpgSantSupermanAttendance(@Body MpgAttendanceSupermanRequest mpgAttendanceSupermanRequest);

    @POST("napi/setPNID")
    Call<Object> sendPnId(@Body PNRequest PNRequest);
}
