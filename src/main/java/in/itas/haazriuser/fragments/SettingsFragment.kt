/*
 * Shows the notification settings screen and keeps its switches in step with the subscription
 * state stored in FcmPrefs. updateUi reads that state, sets the switches and attaches a
 * SettingsChangeListener to each one. The subscribe and unsubscribe callbacks call it again when
 * an FCM request ends, and onResume calls it so the listener removed in onPause comes back. Clicks
 * on the tone, FAQ and email rows open system settings, a web page or a mail app, and the options
 * menu offers logout and version info.
 */
package `in`.itas.haazriuser.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.ui.multimediaplayer.WebviewActivity
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.EmailIntentBuilder
import `in`.itas.haazriuser.utils.FeatureUtils
import `in`.itas.haazriuser.utils.NotificationUtils

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Set in onCreatePreferences so that updateUi and the callbacks can change these rows; each
     * stays null if the preference XML has no entry with that key.
     */
    @JvmField
    var tonePref: Preference? = null
    @JvmField
    var alarmPref: SwitchPreferenceCompat? = null
    @JvmField
    var statusPref: SwitchPreferenceCompat? = null
    @JvmField
    var attendancePref: SwitchPreferenceCompat? = null

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        (context)?.let {
            when (preference.key) {
                "notification_tone" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //Open app notification channel settings
                        val id = it.getString(R.string.transmission_alerts_notification_channel_id)

                        // Opening the channel screen can fail, for instance when no activity
                        // handles the intent, so the exception is only recorded in Crashlytics and
                        // the click does not crash the screen.
                        try {
                            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, id)
                            it.startActivity(intent)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }

                    } else {
                        try {
                            NotificationUtils.openNotificationToneSettings(it)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
                "faqs" -> {
                    val url = FirebaseRemoteConfig.getInstance().getString("faq_url")
                    val intent = Intent(it, WebviewActivity::class.java)
                    intent.putExtra(WebviewActivity.EXTRA_URL, url)
                    it.startActivity(intent)
                    // Returning true marks the click as handled and skips the superclass; the tone
                    // and email rows fall through to super instead.
                    return true
                }
                "email" -> {
                    val builder = EmailIntentBuilder(it)
                    val addresses: Collection<String?> = listOf("contact@mail.example")
                    for (address in addresses) {
                        if (address == null) {
                            throw IllegalArgumentException("Argument must not be null")
                        }
                        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                            throw IllegalArgumentException(
                                "Argument is not a valid email address (according to Patterns.EMAIL_ADDRESS)"
                            )
                        }
                    }
                    val to = builder.to
                    to.addAll(addresses)
                    // The URI is built as mailto: followed by the To addresses, then cc and bcc;
                    // the flag returned by the cc call is passed to the bcc call so it knows
                    // whether a query part was already started.
                    val mailto = StringBuilder(1024)
                    mailto.append("mailto:")
                    EmailIntentBuilder.appendEmails(mailto, to)
                    val hasQuery = EmailIntentBuilder.appendParam(mailto, "cc", builder.cc, false)
                    EmailIntentBuilder.appendParam(mailto, "bcc", builder.bcc, hasQuery)
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.toString()))
                    try {
                        val builderContext = builder.context
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                        if (builderContext !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        builderContext.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app available to handle the mail intent
                    }
                }
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        tonePref = findPreference("notification_tone")
        alarmPref = findPreference("notification_alarm")
        statusPref = findPreference("notification_status")
        attendancePref = findPreference("notification_haazri_attendance")

        tonePref?.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        // Check if attendance feature is enabled
        val hasAttendanceFeature = FeatureUtils.getFeatures().any { it.name == "ATTENDANCE" }
        // If no feature is named exactly ATTENDANCE, the switch and its key_attendance category
        // are both hidden, so the whole section disappears and not just the switch.
        if (!hasAttendanceFeature) {
            attendancePref?.isVisible = false
            val preferenceCategory = findPreference<Preference>("key_attendance") as? PreferenceCategory
            preferenceCategory?.isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_home, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_logout) {
            // Logout goes only through this dialog's positive button, and back or an outside touch
            // cannot dismiss the dialog.
            AlertDialog.Builder(requireContext()).let {
                it.setMessage("Are you sure you want to logout?")
                it.setPositiveButton("Logout", FragmentDialogClickListener(this, 5))
                it.setNegativeButton("Cancel", null)
                it.setCancelable(false).show()
            }
            return true
        } else if (item.itemId == R.id.action_info) {
            AlertDialog.Builder(requireContext()).let {
                it.setMessage("App version 3.8")
                it.setPositiveButton("Ok", null)
                it.setCancelable(false).show()
            }
            return true
        }
        // Other menu items return false so that the activity or other fragments can handle them.
        return false
    }

    override fun onPause() {
        super.onPause()
        // The alarm listener is removed while the fragment is paused; onResume calls updateUi,
        // which attaches a fresh one.
        alarmPref?.setOnPreferenceChangeListener(null)
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.let {
            it.supportActionBar?.setTitle(SessionPrefs.getMemberUid(it))
        }
        updateUi()
    }

    fun showNoInternetDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle("No internet")
                .setMessage("Please connect to internet to change this setting")
                .setPositiveButton("Ok", null)
                .show()
        }
    }

    fun updateUi() {
        //Setting listener to null then again setting it to avoid the extra callback
        statusPref?.setOnPreferenceChangeListener(null)
        val alarmSubscribed = FcmPrefs.isAlarmNotificationEnabled()
        alarmPref?.setOnPreferenceChangeListener(null)
        alarmPref?.setChecked(alarmSubscribed)

        tonePref?.isEnabled = !alarmSubscribed

        statusPref?.setOnPreferenceChangeListener(null)
        attendancePref?.setOnPreferenceChangeListener(null)
        //Status notification is on if subscribed or if the alarm tone is enabled
        val shouldEnableStatus = FcmPrefs.isSubscribed() || FcmPrefs.isAlarmNotificationEnabled()
        // Example: if the alarm is enabled but there is no subscription, status is checked, the
        // alarm switch is enabled and the tone row is disabled. If neither is set, status is
        // unchecked and the alarm switch is greyed out, so it cannot be turned on by itself.
        statusPref?.setChecked(shouldEnableStatus)
        alarmPref?.isEnabled = shouldEnableStatus

        // The listeners are attached last, after every switch has been set, so the checks made
        // above never go through SettingsChangeListener.
        statusPref?.setOnPreferenceChangeListener(SettingsChangeListener(this, 0))
        attendancePref?.setOnPreferenceChangeListener(SettingsChangeListener(this, 1))
        alarmPref?.setOnPreferenceChangeListener(SettingsChangeListener(this, 2))
    }

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun showErrorDialog(fragment: SettingsFragment) {
            fragment.context?.let {
                AlertDialog.Builder(it)
                    .setTitle("Error")
                    .setMessage("Some error occurred. Please try again after sometime")
                    .setPositiveButton("Ok", null)
                    .show()
            }
        }
    }

}
