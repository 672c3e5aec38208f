/*
 * Declares one Retrofit endpoint that fetches an attendance breakup. The user's uid and type
 * travel as the IN_USER_UID and IN_USER_TYPE headers, and the event date and name as query
 * parameters.
 */
package in.itas.haazriuser.networking;

import androidx.annotation.NonNull;

import in.itas.haazriuser.networking.pojos.AttendanceBreakupResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HaazriService {
    @GET("attendance/esatsang/getAttendanceBreakup")
    Call<AttendanceBreakupResponse> getAttendanceBreakup(
            @Header("IN_USER_UID") @NonNull String inUserUid,
            @Header("IN_USER_TYPE") @NonNull String inUserType,
            @Query("IN_EVENT_DATE") @NonNull String eventDate,
            @Query("IN_EVENT_NAME") @NonNull String eventName);
}
