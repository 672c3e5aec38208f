/*
 * Carries out one action chosen by an integer kind, casting its two untyped arguments to the types
 * that action expects. Kinds 1, 9 and 12 each forward a value to a callback, service or listener;
 * kind 3 logs and rethrows a fragment strict-mode violation; every other kind treats the arguments
 * as an HTTP response and a context. For a successful entitlement response, that last path copies
 * user fields into SessionPrefs and shared preferences, replaces the entitlement table in the Room
 * database, saves features, and finally broadcasts "tabs_updated".
 */
package androidx.constraintlayout.motion.widget

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.util.NetworkTypeObserver

import `in`.itas.haazriuser.data.FeaturesData
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.FeatureUtils

import retrofit2.Response

// Runs one of several small tasks, chosen by kind, on the two given objects.
class DispatchRunnable(val kind: Int,
                       val first: Any?,
                       val second: Any?
): Runnable {
    override fun run() {
        // Any kind not listed falls to the else branch, so a new kind needs its own case or it
        // will be handled as an entitlement response; a kind paired with the wrong argument types
        // fails with a ClassCastException.
        when (kind) {
            1 -> {
                val callback = first as ResourcesCompat.FontCallback
                val typeface = second as Typeface
                // Hands the already loaded typeface to the font callback.
                callback.onFontRetrieved(typeface)
            }
            3 -> {
                val violation: Violation = (second as Violation)
                val message = first as String?
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation)
                // Throwing inside run makes the violation propagate on whatever thread runs this
                // runnable, so the error is logged first and then the failure escapes.
                throw violation
            }
            9 -> {
                val service = first as JobInfoSchedulerService
                val jobParameters = second as JobParameters
                // Passing false reports the job as done without asking the scheduler to run it
                // again.
                service. jobFinished(jobParameters,/* wantsReschedule */ false)
            }
            12 -> {
                val observer: NetworkTypeObserver = first as NetworkTypeObserver
                val listener: NetworkTypeObserver.Listener = second as NetworkTypeObserver.Listener
                // The network type is read from the observer when the runnable runs, not when it
                // was built.
                listener.onNetworkTypeChanged(observer.networkType)
            }
            else -> {
                // Here first must be a Retrofit Response and second a Context; an unsuccessful
                // response or a null body leaves all stored state unchanged and sends no
                // broadcast.
                val response = first as Response<*>
                val context = second as Context
                // Handle successful response
                if (response.isSuccessful) {
                    val entitlementResponse = response.body() as UserEntitlementResponse?

                    if (entitlementResponse != null) {
                        // Convert role strings to Roles enum
                        val roles = entitlementResponse.roles?.mapNotNull { roleString ->
                            when (roleString) {
                                "STATION" -> FeatureUtils.Roles.STATION
                                "USER" -> FeatureUtils.Roles.USER
                                "SANTSU_OWNER" -> FeatureUtils.Roles.SANTSU_OWNER
                                "MPG_OWNER" -> FeatureUtils.Roles.MPG_OWNER
                                "EDITOR" -> FeatureUtils.Roles.EDITOR
                                else -> null // Ignore unknown roles
                            }
                        }?.toSet()

                        // Unknown role strings are dropped and duplicates collapse, so ["USER",
                        // "ADMIN", "USER"] becomes {USER}; a null roles list leaves this property
                        // null but stores an empty set in preferences below.
                        SessionPrefs.roles = roles
                        val editorRoles = SessionPrefs.getPrefs(context).edit()
                        editorRoles.putStringSet("roles", HashSet(roles?.map { it.name } ?: listOf()))
                        // Each value is written twice, to the in-memory property and to
                        // preferences, and commit writes synchronously on the calling thread
                        // before the next edit starts.
                        editorRoles.commit()

                        SessionPrefs.mpgId = entitlementResponse.mpgDetails?.mpgID
                        val editorMpgId = SessionPrefs.getPrefs(context).edit()
                        // Passing null to putString removes the key, so a field missing from the
                        // response also clears any value stored earlier; the same holds for each
                        // string below.
                        editorMpgId.putString("mpg_id", SessionPrefs.mpgId)
                        editorMpgId.commit()

                        SessionPrefs.playbackImageUrl = entitlementResponse.personalInformation?.memberBackgroundImageURL
                        val editorPlaybackImage = SessionPrefs.getPrefs(context).edit()
                        editorPlaybackImage.putString("playback_image_url", SessionPrefs.playbackImageUrl)
                        editorPlaybackImage.commit()

                        SessionPrefs.mpgEmail = entitlementResponse.mpgDetails?.mpgInchEmail
                        val editorMpgEmail = SessionPrefs.getPrefs(context).edit()
                        editorMpgEmail.putString("mpg_email", SessionPrefs.mpgEmail)
                        editorMpgEmail.commit()

                        SessionPrefs.mpgInchUid = entitlementResponse.mpgDetails?.mpgInchUID
                        val editorMpgUidCache = SessionPrefs.getPrefs(context).edit()
                        editorMpgUidCache.putString("mpg_inch_uid", SessionPrefs.mpgInchUid)
                        editorMpgUidCache.commit()

                        SessionPrefs.mpgGrpName = entitlementResponse.mpgDetails?.grpCoordName
                        val editorMpgGrpCache = SessionPrefs.getPrefs(context).edit()
                        editorMpgGrpCache.putString("mpg_grp_name", SessionPrefs.mpgGrpName)
                        editorMpgGrpCache.commit()


                        SessionPrefs.mpgBranch = entitlementResponse.mpgDetails?.parentBranch
                        val editorMpgBranch = SessionPrefs.getPrefs(context).edit()
                        editorMpgBranch.putString("mpg_branch", SessionPrefs.mpgBranch)
                        editorMpgBranch.commit()


                        SessionPrefs.mpgRegion = entitlementResponse.mpgDetails?.parentRegion
                        val editorMpgRegion = SessionPrefs.getPrefs(context).edit()
                        editorMpgRegion.putString("mpg_region", SessionPrefs.mpgRegion)
                        editorMpgRegion.commit()


                        // Map entitlements to the Room-compatible Entitlement data model
                        val entitlements = entitlementResponse.entitlements?.filter {
                            // Both name and URL must be non-null and non-empty, which is what lets
                            // the mapping use !!; with two entries where one has an empty URL only
                            // the other is stored, and if none pass the table is only cleared.
                            // AppDatabase.instance must already be set, or the !! in the database
                            // calls throws.
                            it.entitlementURL?.isNotEmpty() == true && it.entitlmentName?.isNotEmpty() == true
                        }?.map { entitlement ->
                            Entitlement(
                                entitlement.entitlmentName!!,
                                entitlement.entitlementURL!!,
                                entitlement.entitlementText,
                                entitlement.entitlementImageURL,
                                entitlement.posterUrl,
                                entitlement.type?.name, // Convert enum to string, can be null if type is null
                            )
                        }

                        // Replace database entries
                        if (entitlements.isNullOrEmpty()) {
                            // Case: Empty or null response - Clear the database table
                            AppDatabase.instance!!.userDao().clearTable()
                        } else {
                            // Case: Valid response - Clear and insert new entries
                            AppDatabase.instance!!.userDao().clearAndInsert(entitlements)
                        }

                        // When features are absent, the previously saved features are kept rather
                        // than cleared.
                        if (entitlementResponse.features != null)
                            SessionPrefs.saveFeatures(context, FeaturesData(entitlementResponse.features!!))

                        // The broadcast is sent last, so receivers that read preferences or the
                        // database see everything written above.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("tabs_updated"))

                    }
                }
            }
        }
    }
}
