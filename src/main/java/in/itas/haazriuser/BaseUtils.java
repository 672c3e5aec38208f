/*
 * Holds static helpers for a 0/1 video flag on an Entitlement, a blocking token fetch and a
 * connectivity check. The token fetch stores a returned token both in ApiPrefs.token and in the
 * "api_prefs" shared preferences. It must run off the main thread, since it executes the network
 * call synchronously.
 */
package in.itas.haazriuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.database.entities.Entitlement;
import in.itas.haazriuser.networking.Networking;
import in.itas.haazriuser.networking.pojos.TokenRequest;
import in.itas.haazriuser.networking.pojos.TokenResponse;
import in.itas.haazriuser.prefs.ApiPrefs;
import in.itas.haazriuser.utils.MiscUtils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class BaseUtils {

    /**
     * Returns 1 when the name contains "video" in any case. Otherwise it checks the text, but only
     * when the name is non-empty. For example, name "Intro Video" gives 1, and name "Notes" with
     * text "Watch VIDEO" gives 1. An empty name gives 0 whatever the text says.
     */
    public static int classifyVideo(@NotNull Entitlement entitlement){
        boolean isVideo =  false;
        if(!TextUtils.isEmpty(entitlement.getEntitlementName())){
            if(entitlement.getEntitlementName().toLowerCase().contains("video")){
                isVideo = true;
            }else if(!TextUtils.isEmpty(entitlement.getEntitlementText())){
                if(entitlement.getEntitlementText().toLowerCase().contains("video")){
                    isVideo = true;
                }
            }
        }
        return isVideo ? 1 : 0;
    }

    @WorkerThread
    public static void fetchAndSaveToken(){
        MiscUtils utils = new MiscUtils();
        // One timestamp string feeds both lookupString and the TokenRequest, so the request
        // carries the value the key was built from.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String secretKey = utils.lookupString(
                Utils.getDeviceId(UserApplication.app),
                timestamp
                );
        try {
            Response<TokenResponse> response = Networking.Companion.getInstance().userService.fetchToken(
                    new TokenRequest(
                            Utils.getDeviceId(UserApplication.app),
                            timestamp,
                            secretKey)
            ).execute();
            // An unsuccessful response, an empty body or an empty token leaves both stored copies
            // unchanged. Only IOException is caught, so other exceptions reach the caller.
            if(response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().getSecureToken())) {
                Context context = UserApplication.app;
                String token = ApiPrefs.token = response.body().getSecureToken();
                SharedPreferences.Editor editor = context.getApplicationContext()
                        .getSharedPreferences("api_prefs", Context.MODE_PRIVATE).edit();
                editor.putString("token_id", token);
                // commit writes to disk synchronously, which suits the worker thread this method
                // is marked for.
                editor.commit();
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the method reports the network as available.
        if (connectivityManager == null) {
            return true;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

}
