/*
 * Reacts to the result of a Play update check. If a flexible update has already finished
 * downloading, it installs it. Otherwise, when an update is available and flexible updates are
 * allowed, it starts the flexible update flow on the helper's activity. Failures to launch that
 * flow go to Crashlytics instead of being thrown.
 */
package app.update;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.helper.AppUpdateHelper;

public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo> {

    public final AppUpdateHelper helper;
    public final AppUpdateManager manager;
    /**
     * Passed to startUpdateFlowForResult as the request code, not as the flow type, which is
     * always FLEXIBLE; the activity result arrives under this value.
     */
    public final int updateType;

    public AppUpdateListener(AppUpdateHelper helper, AppUpdateManager manager, int updateType) {
        this.helper = helper;
        this.manager = manager;
        this.updateType = updateType;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Checked before availability so that a completed download is applied rather than
        // prompting the user for the same update again.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate();
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
            try {
                manager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, helper.activity, updateType);
            } catch (IntentSender.SendIntentException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
