/*
 * Retrofit callback for the member detail request. A successful response with a non-null first
 * member is handed to a ResponseTask on the AsyncTask pool. Anything else, including network
 * failures, is dropped.
 */
package in.itas.haazriuser.viewmodel;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import in.itas.haazriuser.networking.pojos.MemberDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberDetailCallback implements Callback<MemberDetailResponse> {
    @Override
    public final void onResponse(@NonNull Call<MemberDetailResponse> call,
                                 @NonNull Response<MemberDetailResponse> response) {
        // These guards protect ResponseTask.run, which reads body and get(0) with no checks of its
        // own.
        if (!response.isSuccessful() || (response.body() == null) || (response.body().getMemberDetails() == null) || response.body().getMemberDetails().size() <= 0 || (response.body().getMemberDetails().get(0) == null))
            return;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ResponseTask(this, response));
    }

    @Override
    public final void onFailure(@NonNull Call<MemberDetailResponse> call, @NonNull Throwable t) {
    }
}
