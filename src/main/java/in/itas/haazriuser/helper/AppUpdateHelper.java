/*
 * Keeps the Activity it is given in a public final field and does nothing else.
 */
package in.itas.haazriuser.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

public class AppUpdateHelper {
    public final Activity activity;

    public AppUpdateHelper(@NonNull final Activity activity) {
        this.activity = activity;
    }
}
