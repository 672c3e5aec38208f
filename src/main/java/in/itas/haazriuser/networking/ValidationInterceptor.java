package in.itas.haazriuser.networking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.BaseUtils;
import in.itas.haazriuser.UserApplication;
import in.itas.haazriuser.prefs.ApiPrefs;
import in.itas.haazriuser.utils.AccountUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On a 422 this refreshes the token and retries once with the new secureToken header. On a 401 it
 * logs the account out and sends a "session_logout" intent.
 */
public class ValidationInterceptor implements Interceptor {
    @Override
    @NonNull
    public final Response intercept(@NonNull final Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);

        if (response.body() != null) {
            final int responseCode = response.code();
            switch (responseCode) {
                case 422:
                    try {
                        // The refresh runs before the rebuild, so the retry carries the new token.
                        // Any other exception in this block is recorded instead of thrown.
                        BaseUtils.fetchAndSaveToken();
                        final Request.Builder requestBuilder = originalRequest.newBuilder();
                        Context context = UserApplication.app;
                        // Load the cached token from preferences if not held in memory yet
                        if (TextUtils.isEmpty(ApiPrefs.token)) {
                            ApiPrefs.token = context.getApplicationContext().getSharedPreferences("api_prefs", 0)
                                    .getString("token_id", null);
                        }
                        String token = ApiPrefs.token;
                        requestBuilder.header("secureToken", token);
                        // The retry keeps the original method and body.
                        requestBuilder.method(originalRequest.method(), originalRequest.body());
                        final Request request = requestBuilder.build();
                        // The first response must be closed before proceeding again, or its
                        // connection stays held.
                        response.close();
                        // The retried response is returned without being checked again, so a
                        // second 422 never loops.
                        response = chain.proceed(request);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // The token refresh keeps its own IO errors, so this is the retry's: the
                        // first response is closed by now and cannot be returned.
                        if (e instanceof IOException) throw (IOException) e;
                    }
                    break;

                case 401:
                    AccountUtils.logout(null);
                    LocalBroadcastManager.getInstance(UserApplication.app).sendBroadcast(new Intent("session_logout"));
                    break;
            }
        }
        return response;
    }
}
