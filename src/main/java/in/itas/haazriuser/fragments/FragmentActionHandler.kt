/*
 * Serves as the one callback object for several fragments, casting fragment to the type the
 * callback or the kind field expects, so a wrong pairing throws ClassCastException. Logout
 * finishes the host activity and opens the login screen. PDF link taps are routed by remote-config
 * path lists to dynamic, calendar or web screens, with a dialog when nothing claims the link.
 * Refresh reloads events and tab setup names tabs from pager data. As an Observable source,
 * subscribe loads a response for a relative or absolute URL, from the local key-value cache when
 * offline or from the network otherwise, and caches responses that carry TTL headers.
 */
package `in`.itas.haazriuser.fragments

import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.barteksc.pdfviewer.link.LinkHandler
import com.github.barteksc.pdfviewer.model.LinkTapEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.activity.CalendarDetailActivity
import `in`.itas.haazriuser.activity.LoginActivity
import `in`.itas.haazriuser.activity.NwBeagleActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.WebviewActivity
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.entities.KeyValEntity
import `in`.itas.haazriuser.extensions.showConfirmDialogWithDefaults
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.utils.AccountUtils

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.IOException
import java.util.HashMap

/**
 * kind is read only by onLogout and onConfigureTab; handleLinkEvent, onRefresh and subscribe each
 * cast fragment to one fixed type whatever kind is.
 */
class FragmentActionHandler(
    val fragment: Fragment,
    val kind: Int
):
    AccountUtils.LogoutListener,
    LinkHandler,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener,
    ObservableOnSubscribe<Any?>
{
    override fun onLogout() {
        // Kind 1 expects an AttendanceFragment and any other kind a TvSettingsFragment; both
        // branches then do the same thing.
        when (kind) {
            1 -> {
                val f = this.fragment as AttendanceFragment
                // With no attached activity nothing happens, so a logout that arrives after detach
                // neither closes a screen nor opens the login screen.
                if (f.activity != null) {
                    f.activity?.finish()
                    f.startActivity(
                        Intent(
                            f.activity,
                            LoginActivity::class.java
                        )
                    )
                }
            }
            else -> {
                val f = this.fragment as TvSettingsFragment
                if (f.activity != null) {
                    f.activity?.finish()
                    f.startActivity(
                        Intent(
                            f.activity,
                            LoginActivity::class.java
                        )
                    )
                }
            }
        }
    }

    /**
     * Rules are tried in order and the first that claims the link wins: dynamic paths, then the
     * calendar URL, then any URL containing http; a link no rule claims gets a dialog.
     */
    override fun handleLinkEvent(event: LinkTapEvent?) {
        val f = this.fragment as PdfViewerFragment
        var isHandled = false
        // event is asserted non-null; a link with no URI, or a fragment with no context, returns
        // quietly without the dialog.
        val url = event!!.link.uri ?: return
        val context = f.context ?: return

        // A match on a native path only skips the dynamic-path check
        var isNativePath = false
        // native_paths is a semicolon-separated list of substrings, e.g. the value a;b matches any
        // URL containing a or containing b.
        val nativePaths = FirebaseRemoteConfig.getInstance().getString("native_paths")
        if (!TextUtils.isEmpty(nativePaths)) {
            // A trailing or doubled semicolon leaves an empty entry, and contains on an empty
            // string is true, so such an entry matches every URL.
            val nativePathsSplitted = nativePaths.split(";")
            for (x in nativePathsSplitted) {
                if (url.contains(x)) {
                    isNativePath = true
                    break
                }
            }
        }
        // A native match only skips this block and leaves isHandled false, so such a URL still
        // goes on to the calendar and web checks below.
        if (!isNativePath) {
            var isDynPath = false
            val dynPaths = FirebaseRemoteConfig.getInstance().getString("dyn_paths")
            if (!TextUtils.isEmpty(dynPaths)) {
                val dynPathsSplitted = dynPaths.split(";")
                for (x in dynPathsSplitted) {
                    if (url.contains(x)) {
                        isDynPath = true
                        break
                    }
                }
            }
            // A dynamic path opens NwBeagleActivity with the whole URL in the sdui_url extra.
            if (isDynPath) {
                isHandled = true
                val i = Intent(context, NwBeagleActivity::class.java)
                i.putExtra("sdui_url", url)
                context.startActivity(i)
            }
        }
        if (!isHandled) {
            val calendarPath = FirebaseRemoteConfig.getInstance().getString("CALENDAR_URL")
            // dateStr is the text after the first occurrence of the calendar path, and the ;-
            // default marks not found, e.g. path /cal/ and URL x/cal/abc give abc.
            val dateStr = url.substringAfter(calendarPath, ";-").takeIf { it != ";-" }

            // When the path ends the URL, dateStr is an empty string, not null, and is still
            // passed on.
            if (url.contains(calendarPath)) {
                isHandled = true
                if (dateStr != null) {
                    val i = Intent(context, CalendarDetailActivity::class.java)
                    i.putExtra("date_str", dateStr)
                    context.startActivity(i)
                }
            } else if (url.contains("http") || url.contains("https")) {
                isHandled = true
                val i = Intent(context, WebviewActivity::class.java)
                i.putExtra(WebviewActivity.EXTRA_URL, url)
                context.startActivity(i)
            }
        }
        if (!isHandled) {
            f.showConfirmDialogWithDefaults(
                "",
                "Unable to handle link",
                "Ok"
            )
        }
    }

    /**
     * Swipe-to-refresh reloads events; the fragment must be an AbstractMpgEventsFragment.
     */
    override fun onRefresh() {
        val f = this.fragment as AbstractMpgEventsFragment
        f.loadMpgEvents()
    }

    /**
     * execute() blocks, so the work runs on whatever scheduler subscribes; rel_url_args takes
     * priority over abs_url_args, and the cache key is the full URL in both branches.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val f = this.fragment as NwDrivenBeagleFragment

        val relUrl = f.requireArguments().getString("rel_url_args")
        if (relUrl != null) {
            // The cache key is the dyn base joined with relUrl, e.g. rel value home gives the base
            // followed by home.
            val url = if (f.requireArguments().getString("rel_url_args") != null) {
                "https://api.service.example/dyn/" + f.requireArguments().getString(
                    "rel_url_args"
                )
            } else {
                f.requireArguments().getString("abs_url_args") ?: throw IllegalStateException("url is null")
            }

            // Without a network, only the local cache is read, keyed by the full URL and the
            // current time.
            if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
                    val res = AppDatabase.instance!!.keyValDao()
                        .getKeyWithNameOffline(url, System.currentTimeMillis())
                    if (res != null) {
                        emitter.onNext(res)
                        emitter.onComplete()
                    } else {
                        emitter.onError(IOException("No internet"))
                    }
                } else {
                    try {
                        // The request is sent with relUrl while the entry is stored under the full
                        // url, so online writes and offline reads share one key.
                        val res = Networking.getInstance().userService
                            .fetchBeagleResponse(relUrl)
                            .execute()
                        if (res.body() != null) {
                            // TTL headers are parsed as base-10 longs; a missing or non-numeric
                            // header gives null, e.g. 300 gives 300L and abc gives null.
                            val softTtl = res.headers().get("softTtl")?.toLongOrNull(10)
                            val hardTtl = res.headers().get("hardTtl")?.toLongOrNull(10)

                            val keyValEntity = KeyValEntity(
                                url,
                                res.body()!!,
                                softTtl,
                                hardTtl
                            )
                            // A response with neither TTL header is emitted but not cached, so it
                            // cannot be served offline later.
                            if ((hardTtl != null) || (softTtl != null)) {
                                AppDatabase.instance?.keyValDao()?.insert(listOf(keyValEntity))
                            }
                            emitter.onNext(keyValEntity)
                        }
                        // A null body completes the stream with no item.
                        emitter.onComplete()
                    } catch (e: Exception) {
                        // Network, parsing and database errors all end the stream here.
                        emitter.onError(e)
                    }
                }
        } else {
            // With no rel_url_args, the absolute URL is both the request target and the cache key.
            val url = f.requireArguments().getString("abs_url_args")
            if (url != null) {
                if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
                    val res = AppDatabase.instance!!.keyValDao().getKeyWithName(url)
                    // Offline, the absolute-URL path emits the cached value only when it is
                    // non-empty and still valid offline. Otherwise it fails.
                    if (res != null && res.value.isNotEmpty() && res.isValueValidForOffline()) {
                        emitter.onNext(res)
                        emitter.onComplete()
                    } else {
                        emitter.onError(IOException("No internet"))
                    }
                } else {
                    try {
                        val res = Networking.getInstance().userService
                            .fetchBeagleResponseAbsUrl(url, HashMap())
                            .execute()
                        if (res.body() != null) {
                            val softTtl = res.headers().get("softTtl")?.toLongOrNull(10)
                            val hardTtl = res.headers().get("hardTtl")?.toLongOrNull(10)

                            val keyValEntity = KeyValEntity(
                                url,
                                res.body()!!,
                                softTtl,
                                hardTtl
                            )
                            // Same caching rule as the relative branch: store only when at least
                            // one TTL header parsed.
                            if ((hardTtl != null) || (softTtl != null)) {
                                AppDatabase.instance?.keyValDao()?.insert(listOf(keyValEntity))
                            }
                            emitter.onNext(keyValEntity)
                        }
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
        }
    }

    /**
     * Called by TabLayoutMediator for each position; kind 2 and the default take the title from
     * the pager's feature pair, preferring the second item's title, then the first item's visible
     * name, then an empty string.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            2 -> {
                val f = this.fragment as CalendarDynScreenFragment
                val pair = f.pagerAdapter?.features?.get(position)
                tab.text = pair?.second?.title ?: pair?.first?.getVisibleName() ?: ""
            }
            3 -> {
                val f = this.fragment as MpgAttendanceContainerFragment
                // Labels follow the enum ordinal, so reordering the attendance types changes the
                // labels; ordinals other than 0 and 1 leave the tab text unset.
                when (f.adapter.attendanceTypes[position].ordinal) {
                    0 -> tab.text = "MPG / Station"
                    1 -> tab.text = "Sant Superman"
                }
            }
            else -> {
                val f = this.fragment as NativeDynScreenFragment
                val pair = f.pagerAdapter?.features?.get(position)
                tab.text = pair?.second?.title ?: pair?.first?.getVisibleName() ?: ""
            }
        }
    }
}
