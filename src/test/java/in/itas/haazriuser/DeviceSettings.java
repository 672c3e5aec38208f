/*
 * Robolectric shadow of Settings.Secure that answers ANDROID_ID with a fixed value when the
 * shadowed settings hold none, and passes through every other name and any stored ID.
 */
package in.itas.haazriuser;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** The device's own settings as a phone has them: an ANDROID_ID, which Robolectric leaves unset. */
@Implements(Settings.Secure.class)
public class DeviceSettings extends ShadowSettings.ShadowSecure {
    public static final String ANDROID_ID = "5f3c9a1e7b2d4c60";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        // Routed to user 0 so both entry points share the fallback below.
        return getStringForUser(resolver, name, 0);
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int user) {
        String value = ShadowSettings.ShadowSecure.getStringForUser(resolver, name, user);
        // A stored ID wins, and a missing one is replaced with the constant.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
