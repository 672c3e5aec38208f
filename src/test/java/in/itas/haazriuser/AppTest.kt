package `in`.itas.haazriuser

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import `in`.itas.haazriuser.activity.MainActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.prefs.ApiPrefs
import `in`.itas.haazriuser.prefs.FtuePrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.viewmodel.LoginViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.lang.reflect.Modifier
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.FutureTask
import java.util.concurrent.ThreadPoolExecutor

/** The app as its process starts, with the stand-in server up and the setting pointing at it. */
@RunWith(AppRunner::class)
abstract class AppTest {
    val app: UserApplication get() = RuntimeEnvironment.getApplication() as UserApplication

    /** A new process holds none of the last test's in-memory copies of its prefs; a new server its first state. */
    @Before
    fun freshProcess() {
        server = StubServer.start(Paths.get("stubs/server"), 0)
        System.setProperty("haazri.server", server.base())
        for (type in listOf(SessionPrefs::class.java, ApiPrefs::class.java)) {
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.forEach { it.set(null, null) }
        }
        FtuePrefs.ftueFlags.clear()
        // firebase-iid keeps its token store in a static field: the last test's token goes with the last device.
        FirebaseInstanceId::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
            ?.let { it.javaClass.getMethod("deleteAll").apply { isAccessible = true }.invoke(it) }
        phone(app)
        // The view model factory keeps the first application it saw.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** This test's activities close, and the app's pool work and calls (a logout, say) end, before the next test's app starts. */
    @After
    fun stopServer() {
        launched.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        val calls = Networking.getInstance().client.dispatcher
        await { pool.activeCount == 0 && pool.queue.isEmpty() && calls.runningCallsCount() == 0 }
        server.stop()
    }

    /** Runs the main looper, with real time for the background threads, until the condition holds. */
    fun await(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // As on Android, a service that stopped itself goes down and its clients are told.
            Shadow.extract<StartedServices>(ShadowInstrumentation.getInstrumentation()).destroyStopped()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out; the server saw ${synchronized(server.requests) { server.requests.toList() }}")
            Thread.sleep(20)
        }
    }

    /** Runs the block on a worker thread, as the app does its database work, and waits for it. */
    fun <T> offMain(block: () -> T): T {
        val task = FutureTask(block)
        Thread(task).start()
        await { task.isDone }
        return task.get()
    }

    /** Remote Config's defaults of the app, with these values changed. */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        val defaults = DefaultsXmlParser.getDefaultsFromXml(app, R.xml.config_default) + values
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
        await { task.isComplete }
    }

    /** Lets queued work run for a while. */
    fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Logs in through the login view model, as the login screen does. */
    fun logIn(uid: String) {
        val model = LoginViewModel(app)
        model.username = uid
        model.handleLogin(users.getValue(uid))
        await { model.loginResult.value != null }
        assertTrue(model.loginResult.value!!.consume()!!.first)
    }

    /** Logs in and opens the main screen, whose start syncs the entitlements. */
    fun signIn(uid: String = "1001"): MainActivity {
        logIn(uid)
        var synced = false
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { synced = true }
        }, IntentFilter("tabs_updated"))
        val main = launch(MainActivity::class.java).get()
        await { synced }
        return main
    }

    private val launched = ArrayList<ActivityController<*>>()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { launched.add(it) }

    /** The main screen with the bottom menu's item of that title chosen. */
    fun tab(title: String, main: MainActivity): MainActivity {
        await { main.bottomViewHelper.items.any { it.second.title == title } }
        main.binding.bottomNavigation.selectedItemId = main.bottomViewHelper.items.first { it.second.title == title }.second.hashCode()
        return main
    }

    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun click(root: View, text: String) {
        var view: View = views(root).first { it.isShown && (it as? TextView)?.text?.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    fun texts(root: View): List<String> = views(root).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    fun requests(path: String): Int = synchronized(server.requests) { server.requests.count { it.split(" ")[1] == path } }

    companion object {
        val users = mapOf("1001" to "1990-08-01", "1002" to "1985-01-15", "1003" to "1979-03-22")
        lateinit var server: StubServer

    }
}
