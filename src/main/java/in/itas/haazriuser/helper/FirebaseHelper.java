/*
 * Building one initializes the default FirebaseApp with the given Application and keeps no state.
 */
package in.itas.haazriuser.helper;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

public class FirebaseHelper {
    public FirebaseHelper(@NonNull final Application application) {
        FirebaseApp.initializeApp(application);
    }
}
