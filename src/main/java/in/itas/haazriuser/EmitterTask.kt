/*
 * Does the work behind Rx Single sources, with position choosing the job and value carrying its
 * input. Position 0 decides where the splash screen goes next: it checks remote config for whether
 * this build must update, then checks for a stored session, and emits one of the codes held by
 * SplashHelper. Any other position writes an optional Bitmap to a cache JPEG, recompresses it with
 * the Compressor settings and emits it wrapped in Optional, or an empty Optional when there is no
 * bitmap.
 */
package `in`.itas.haazriuser

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.compression.Compressor
import `in`.itas.haazriuser.compression.ImageUtil
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.AccountUtils
import `in`.itas.haazriuser.utils.FcmUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream

class EmitterTask(private val position: Int, private val activity: Activity, private val value: Any?) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {

        when (this.position) {
            0 -> {
                val helper = value as SplashHelper
                var result = true
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                val minimumVersion = firebaseRemoteConfig.getLong("obsolete_version")
                val blockedVersions = firebaseRemoteConfig.getString("blocked_versions")

                // An update is required when 211 is blocked or obsolete_version has reached it
                try {
                    if (!TextUtils.isEmpty(blockedVersions)) {
                        // Trailing empty entries are dropped, e.g. "210,211," gives 210 and 211.
                        // An empty or non-numeric entry is skipped.
                        val values = blockedVersions!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        for (value in values) {
                            if (value.toLongOrNull() == 211L) {
                                result = false
                                break
                            }
                        }
                    }
                } catch (e: Exception) {

                }

                if (result)
                    // This check runs only when 211 was not in the blocked list, so
                    // obsolete_version 210 keeps result true, while 211 or more sets it false and
                    // the update code is emitted.
                    result = minimumVersion < 211L

                if (!result)
                    emitter.onSuccess(helper.updateCode)
                else if (TextUtils.isEmpty(SessionPrefs.getSessionId(activity)))
                    AccountUtils.clearSession().apply {
                        emitter.onSuccess(helper.loginCode)
                    }
                else
                    emitter.onSuccess(helper.proceedCode.apply {
                        if (BaseUtils.isNetworkAvailable(activity.applicationContext) && !FcmPrefs.isSubscribed())
                            if (!FcmPrefs.isAlarmNotificationEnabled())
                                FcmUtils.FirebaseManager.subscribeToBroadcast(null)
                    })

            }
            else -> {
                val bitmap = value as Bitmap?

                if (bitmap != null) {
                    // A millisecond timestamp names the temporary file, and the same name is
                    // reused under the compressor's destination directory.
                    val file = File(activity.cacheDir, System.currentTimeMillis().toString() + ".jpg")
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                    val compressor = Compressor(activity)
                    val destinationPath = compressor.destinationDirectoryPath + File.separator + file.name
                    val parentFile = File(destinationPath).parentFile
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    var stream: FileOutputStream? = null
                    try {
                        stream = FileOutputStream(destinationPath)
                        // The quality 80 cache JPEG is decoded again and written to
                        // destinationPath in the compressor's format and quality. The finally
                        // block closes the stream even if compression throws.
                        ImageUtil.decodeBitmap(file).compress(compressor.compressFormat, compressor.quality, stream)
                    } finally {
                        stream?.flush()
                        stream?.close()
                    }
                    val compressedImage = File(destinationPath)

                    emitter.onSuccess(Optional(compressedImage))

                } else {
                    emitter.onSuccess(Optional<File>(null))
                }
            }
        }

    }
}
