package androidx.constraintlayout.motion.widget

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.constraintlayout.helper.widget.RetryClickListener
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.InvalidationTracker
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$1`
import androidx.room.TransactionExecutor
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric

import `in`.itas.haazriuser.data.FeaturesData
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.AccountUtils
import `in`.itas.haazriuser.utils.FeatureUtils

import java.util.Arrays

import retrofit2.Response

// Runs one of several small tasks, chosen by kind, on the two given objects.
class DispatchRunnable(val kind: Int,
                       val first: Any?,
                       val second: Any?
): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val vt = first as ViewTransition
                val arrayOfView = second as Array<View>
                // A tag id of -1 means no tag. When set, the first id is stamped with the current
                // nanoTime on every view and the second id is cleared.
                if (vt.p != -1) for (view in arrayOfView) {
                    view.setTag(vt.p, System.nanoTime())
                }
                if (vt.q != -1) for (view in arrayOfView) {
                    view.setTag(vt.q, null)
                }
            }
            1 -> {
                val callback = first as ResourcesCompat.FontCallback
                val typeface = second as Typeface
                callback.d(typeface)
            }
            2 -> {
                val policy = first as FragmentStrictMode.Policy
                val violation = second as Violation
                policy.b.a()
            }
            3 -> {
                val violation: Violation = (second as Violation)
                val message = first as String?
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation)
                // The violation is logged and then rethrown as-is, so the failing thread ends with
                // that violation as its exception.
                throw violation
            }
            4 -> {
                val queue = first as DispatchQueue
                val runnable = second as Runnable
                // If the queue rejects the runnable, it throws instead of dropping it silently.
                if (!queue.d.offer(runnable))
                    throw IllegalStateException("cannot " + "enqueue any more runnables".toString())
                queue.a()
            }
            5 -> {
                val client = (first as MultiInstanceInvalidationClient)
                val tables = (second as Array<String>)
                val tracker: InvalidationTracker = client.b
                // Observers receive a copy of the table names, not the caller's array.
                val tablesCopy = Arrays.copyOf(tables, tables.size)
                // Notify every observer except the multi-instance client's own one
                synchronized(tracker.l) {
                    for ((key, value) in tracker.l) {
                        if (key !is `MultiInstanceInvalidationClient$1`) {
                            value.b(tablesCopy)
                        }
                    }
                }
            }
            6 -> {
                val command = first as Runnable
                val executor = second as TransactionExecutor
                // The finally block means the executor is called again even when the command
                // throws.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            8 -> {
                val wrapper = first as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val windowLayoutInfo = second as WindowLayoutInfo
                wrapper.c.accept(windowLayoutInfo)
            }
            9 -> {
                val service = first as JobInfoSchedulerService
                val jobParameters = second as JobParameters
                // Passing false tells the system this job must not be rescheduled.
                service. jobFinished(jobParameters,/* wantsReschedule */ false)
            }
            10 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val decoder = second as String
                dispatcher.b.i(decoder)
            }
            11 -> {
                val track = first as AudioTrack
                val releasingConditionVariable = second as ConditionVariable
                val lock = DefaultAudioSink.d0
                try {
                    track.flush()
                    track.release()
                } finally {
                    releasingConditionVariable.e()
                    synchronized(lock) {
                        // The count is decremented under the shared lock, so concurrent releases
                        // cannot skip zero. The thread that brings it to zero shuts down the
                        // shared executor and clears the field.
                        if (--DefaultAudioSink.f0 == 0) {
                            DefaultAudioSink.e0.shutdown()
                            DefaultAudioSink.e0 = null
                        }
                    }
                }
            }
            12 -> {
                val observer: NetworkTypeObserver = first as NetworkTypeObserver
                val listener: NetworkTypeObserver.Listener = second as NetworkTypeObserver.Listener
                listener.a(observer.c())
            }
            13 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val decoder = second as String
                dispatcher.b.d(decoder)
            }
            14 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val videoSize = second as VideoSize
                dispatcher.b.r(videoSize)
            }
            15 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val e = second as Exception
                dispatcher.b.q(e)
            }
            16 -> {
                val view = first as SphericalGLSurfaceView
                val surfaceTexture = second as SurfaceTexture
                val oldSurfaceTexture = view.t
                val oldSurface = view.u
                // The new texture and surface are stored and handed to every listener before the
                // old pair is released, so listeners move off the old surface before it is freed.
                val surface = Surface(surfaceTexture)
                view.t = surfaceTexture
                view.u = surface
                for (listener in view.n) listener.B(surface)
                if (oldSurfaceTexture != null) oldSurfaceTexture.release()
                oldSurface?.release()
            }
            17 -> {
                val deviceCacheManager = first as DeviceCacheManager
                val appContext = second as Context?
                if (deviceCacheManager.a == null && appContext != null) {
                    deviceCacheManager.a = appContext.getSharedPreferences(
                        "FirebasePerfSharedPrefs", Context.MODE_PRIVATE
                    )
                }
            }
            18 -> {
                val validTraceId = first as AppStartTrace
                val metricBuilder = second as TraceMetric.Builder
                validTraceId.o.c(
                    metricBuilder.p() as TraceMetric,
                    ApplicationProcessState.FOREGROUND_BACKGROUND
                )
            }
            19 -> {
                val logoutListener =  first as AccountUtils.LogoutListener?
                val mainHandler = second as Handler
                // AccountUtils.a() always runs. The listener is only notified when one was given,
                // and the notice is posted through the handler.
                AccountUtils.a()
                if (logoutListener != null) {
                    mainHandler.post(RetryClickListener(logoutListener, 10))
                }
            }
            else -> {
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

                        // Unknown role strings are dropped. For example, ["USER", "X"] gives
                        // {USER}. A null roles list stores null here and writes an empty set
                        // below.
                        SessionPrefs.roles = roles;
                        val editor3 = SessionPrefs.sharedPrefs(context).edit()
                        editor3.putStringSet("roles", HashSet(roles?.map { it.name } ?: kotlin.collections.listOf()))
                        // Each value is written with commit, which writes synchronously, so it is
                        // on disk before the broadcast below.
                        editor3.commit();

                        SessionPrefs.mpgId = entitlementResponse.mpgDetails?.mpgID
                        val editorMpgId = SessionPrefs.sharedPrefs(context).edit()
                        // Passing a null string to SharedPreferences removes the key, so details
                        // missing from the response also clear their stale cached copies.
                        editorMpgId.putString("mpg_id", SessionPrefs.mpgId)
                        editorMpgId.commit()

                        SessionPrefs.playbackImageUrl = entitlementResponse.personalInformation?.memberBackgroundImageURL
                        val editor4 = SessionPrefs.sharedPrefs(context).edit()
                        editor4.putString("playback_image_url", SessionPrefs.playbackImageUrl)
                        editor4.commit()

                        SessionPrefs.mpgEmail = entitlementResponse.mpgDetails?.mpgInchEmail
                        val editor5 = SessionPrefs.sharedPrefs(context).edit()
                        editor5.putString("mpg_email", SessionPrefs.mpgEmail)
                        editor5.commit()

                        SessionPrefs.mpgInchUid = entitlementResponse.mpgDetails?.mpgInchUID
                        val editorMpgUidCache = SessionPrefs.sharedPrefs(context).edit()
                        editorMpgUidCache.putString("mpg_inch_uid", SessionPrefs.mpgInchUid)
                        editorMpgUidCache.commit()

                        SessionPrefs.mpgGrpName = entitlementResponse.mpgDetails?.grpCoordName
                        val editorMpgGrpCache = SessionPrefs.sharedPrefs(context).edit()
                        editorMpgGrpCache.putString("mpg_grp_name", SessionPrefs.mpgGrpName)
                        editorMpgGrpCache.commit()


                        SessionPrefs.mpgBranch = entitlementResponse.mpgDetails?.parentBranch
                        val editorBeatCache = SessionPrefs.sharedPrefs(context).edit()
                        editorBeatCache.putString("mpg_branch", SessionPrefs.mpgBranch)
                        editorBeatCache.commit()


                        SessionPrefs.mpgRegion = entitlementResponse.mpgDetails?.parentRegion
                        val editorDivCache = SessionPrefs.sharedPrefs(context).edit()
                        editorDivCache.putString("mpg_region", SessionPrefs.mpgRegion)
                        editorDivCache.commit()


                        // Map entitlements to the Room-compatible Entitlement data model
                        val entitlements = entitlementResponse.entitlements?.filter {
                            // Only entries with a non-empty name and URL pass this filter, so the
                            // !! on those two fields cannot throw.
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
                            AppDatabase.getInstance()!!.userDao().clearTable()
                        } else {
                            // Case: Valid response - Clear and insert new entries
                            AppDatabase.getInstance()!!.userDao().clearAndInsert(entitlements)
                        }

                        // When features is null, the previously saved features are kept.
                        if (entitlementResponse.features != null)
                            SessionPrefs.saveFeatures(context, FeaturesData(entitlementResponse.features!!))

                        // The broadcast is sent last, so receivers see the roles, details and
                        // entitlements already stored.
                        LocalBroadcastManager.a(context).c(Intent("tabs_updated"))

                    }
                }
            }
        }
    }
}
