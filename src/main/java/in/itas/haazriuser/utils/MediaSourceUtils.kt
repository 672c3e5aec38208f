/*
 * Builds an ExoPlayer media source for a URI, choosing HLS or progressive loading from the content
 * type ExoPlayer infers. Both branches set up the same HTTP factory with timeouts from remote
 * config. They differ only in whether that factory is wrapped in CacheDataSourceFactory.
 * Unsupported types are reported to Crashlytics and produce null, which callers must handle.
 */
package `in`.itas.haazriuser.utils

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.exocache.CacheDataSourceFactory

class MediaSourceUtils {

    companion object {

        @JvmStatic
        fun createMediaSource(uri: Uri, context: Context, useCache: Boolean?): BaseMediaSource? {
            val type = Util.inferContentType(uri)
            val mediaItem = MediaItem.Builder().setUri(uri).build()
            // Remote-config longs are narrowed with toInt, so a value above Int.MAX_VALUE wraps,
            // and a key with no value or default reads as 0.
            val readTimeout = FirebaseRemoteConfig.getInstance().getLong("readTimeout").toInt()
            val connectTimeout = FirebaseRemoteConfig.getInstance().getLong("connectTimeout").toInt()
            val factory: DataSource.Factory =
                if (useCache == true) {
                    val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    httpDataSourceFactory.setUserAgent("esatsang_db_android")
                    httpDataSourceFactory.setConnectTimeoutMs(connectTimeout)
                    httpDataSourceFactory.setReadTimeoutMs(readTimeout)
                    // Redirects that switch between http and https are not followed.
                    httpDataSourceFactory.setAllowCrossProtocolRedirects(false)
                    // Wrapping in DefaultDataSourceFactory also lets local URIs such as file or
                    // asset paths load, with only network schemes going through the HTTP factory.
                    val defaultDSF = DefaultDataSourceFactory(context, httpDataSourceFactory)
                    CacheDataSourceFactory(defaultDSF)
                } else {
                    val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    httpDataSourceFactory.setUserAgent("esatsang_db_android")
                    httpDataSourceFactory.setConnectTimeoutMs(connectTimeout)
                    httpDataSourceFactory.setReadTimeoutMs(readTimeout)
                    httpDataSourceFactory.setAllowCrossProtocolRedirects(false)
                    DefaultDataSourceFactory(context, httpDataSourceFactory)
                }
            // For example, a path ending in .m3u8 infers TYPE_HLS, while .mp4 or .mp3 infers
            // TYPE_OTHER and is read with the default extractors.
            return when (type) {
                C.TYPE_HLS -> {
                    HlsMediaSource.Factory(factory).createMediaSource(mediaItem)
                }
                C.TYPE_OTHER -> {
                    val extractorsFactory = DefaultExtractorsFactory()
                    ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(mediaItem)
                }
                else -> {
                    // DASH and SmoothStreaming URIs land here, such as a path ending in .mpd.
                    FirebaseCrashlytics.getInstance()
                        .recordException(IllegalStateException("Unsupported type: $type"))
                    null
                }
            }
        }

    }
}
