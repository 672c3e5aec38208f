// The start: runs the app in its host, Robolectric, against the stand-in server (stubs/server).
// It does the host's part only: creates the application from the manifest, launches the launcher activity
// (SplashActivity, or TvSplashActivity with "tv"), lets the main looper and background work settle, follows
// the activities and services the app starts (and destroys a service that stops itself), and prints the
// screen's activity and texts, with a screenshot in target/screen.png. Optional steps act as the user's
// hand on the screen:
//   type:ID=TEXT   set the text of the view with that id
//   click:X        click the view whose id or text is X (in the top dialog first)
//   menu:ID        choose the options menu item with that id
//   back           press back
//   wait:S         let S more seconds pass
//   show           print the screen now
//   photo          the camera app takes a photo (a made image) for the app's last capture request
//   allow          the user allows the permissions the app last asked for
//   offline/online the device loses or regains its network
//   revoke:UID     the server revokes the member's sessions (its next request gets 401)
//   config:KEY=V   a Remote Config value, set before the launch wherever it stands
package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import `in`.itas.haazriuser.AppRunner
import `in`.itas.haazriuser.StartedServices
import `in`.itas.haazriuser.phone
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import `in`.itas.haazriuser.R
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartApp {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val out = StringBuilder()
    private val callers = HashMap<ActivityController<out Activity>, Pair<Activity, Intent>>()
    private var system: Pair<Activity, Intent>? = null
    private val starts = ArrayList<ShadowActivity.IntentForResult>()

    @Test
    fun start() {
        val args = System.getProperty("start.args", "").split("|").filter { it.isNotBlank() }
        if ("tv" in args) {
            RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television")
            shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        } else {
            phone(app)
        }
        val launcher = if ("tv" in args) "in.itas.haazriuser.activity.TvSplashActivity" else "in.itas.haazriuser.activity.SplashActivity"
        val config = args.filter { it.startsWith("config:") }.associate { it.substring(7).substringBefore('=') to it.substringAfter('=') }
        if (config.isNotEmpty()) {
            val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.config_default) + config)
            while (!task.isComplete) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        try {
            launch(Intent(Intent.ACTION_MAIN).setClassName(app, launcher))
            settle(3)
            steps(args.filter { it != "tv" && !it.startsWith("config:") })
            show()
        } catch (closed: Closed) {
            log(closed.message!!)
        }
        File("target/start.txt").writeText(out.toString())
        server.stop()
    }

    private fun steps(steps: List<String>) {
        for (step in steps) {
            log("> $step")
            val (verb, arg) = if (':' in step) step.substringBefore(':') to step.substringAfter(':') else step to ""
            val top = stack.last().get()
            when (verb) {
                "type" -> (find(arg.substringBefore('=')) as TextView).text = arg.substringAfter('=')
                "click" -> clickable(find(arg)).performClick()
                "menu" -> shadowOf(top).clickMenuItem(id(arg))
                "back" -> top.onBackPressed()
                "wait" -> settle(arg.toInt())
                "show" -> show()
                "photo" -> photo()
                "allow" -> allow()
                "offline", "online" -> shadowOf(app.getSystemService(ConnectivityManager::class.java))
                    .setActiveNetworkInfo(if (verb == "online") ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
                "revoke" -> server.revokeSessions(arg)
                else -> throw IllegalArgumentException("unknown step $step")
            }
            if (verb != "wait") settle(2)
        }
    }

    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val caller = stack.lastOrNull()
        caller?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // Started for a result: it goes back to the caller when this activity finishes.
        if (caller != null && forResult(caller.get(), intent)) callers[controller] = caller.get() to intent
        stack.add(controller)
        log("started ${cls.name}")
    }

    /** Whether this intent was started for a result; Robolectric keeps every start in one queue, newest first. */
    private fun forResult(activity: Activity, intent: Intent): Boolean {
        while (true) starts.add(shadowOf(activity).nextStartedActivityForResult ?: break)
        val started = starts.firstOrNull { it.intent.filterEquals(intent) } ?: return false
        starts.remove(started)
        return started.requestCode >= 0
    }

    /** Lets time pass: the main looper's clock in 100 ms ticks, with real time for background threads. */
    private fun settle(seconds: Int) {
        repeat(seconds * 10) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Shadow.extract<StartedServices>(ShadowInstrumentation.getInstrumentation()).destroyStopped()
            follow()
            synchronized(server.requests) { server.requests.forEach { log("server: $it") }; server.requests.clear() }
            crash?.let { throw it }
        }
    }

    /** What Android would do with the intents the app sent: open activities, run services, drop finished ones. */
    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.packageName == app.packageName) launch(intent) else {
                log("asked the system: $intent")
                stack.lastOrNull()?.get()?.takeIf { forResult(it, intent) }?.let { system = it to intent }
            }
        }
        val finished = stack.filter { it.get().isFinishing }
        for (controller in finished) {
            stack.remove(controller)
            controller.pause().stop().destroy()
            callers.remove(controller)?.takeIf { stack.any { c -> c.get() === it.first } }?.let { (caller, intent) ->
                shadowOf(caller).receiveResult(intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
            }
        }
        if (finished.isNotEmpty() && stack.isNotEmpty()) stack.last().restart().resume()
        if (stack.isEmpty()) throw Closed()
    }

    /** The camera app: a made image written where the capture request asks, then its answer. */
    private fun photo() {
        val (caller, intent) = system ?: throw IllegalStateException("no capture request")
        check(intent.action == MediaStore.ACTION_IMAGE_CAPTURE) { "the last request is ${intent.action}" }
        val image = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(70, 130, 180)) }
        app.contentResolver.openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        system = null
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null)
        log("the camera took a photo")
    }

    /** The system's permission dialog, answered with Allow. */
    private fun allow() {
        val (caller, intent) = system ?: throw IllegalStateException("no permission request")
        val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(app).grantPermissions(*names)
        system = null
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        log("allowed ${names.joinToString()}")
    }

    private class Closed : RuntimeException("the app closed its last activity")

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)
        .takeIf { it != 0 } ?: android.R.id::class.java.getField(name).getInt(null)

    private fun find(key: String): View {
        val roots = listOfNotNull(dialog()?.window?.decorView, stack.last().get().window.decorView)
        val id = runCatching { id(key) }.getOrDefault(0)
        for (root in roots) {
            views(root).firstOrNull { it.isShown && ((id != 0 && it.id == id) || (it as? TextView)?.text?.toString() == key) }?.let { return it }
        }
        throw NoSuchElementException("no view $key on screen")
    }

    private fun clickable(view: View): View =
        if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun show() {
        val activity = stack.last().get()
        log("screen: ${activity.javaClass.name}")
        log("texts: " + texts(activity.window.decorView))
        dialog()?.let { log("dialog: " + texts(it.window!!.decorView)) }
        ShadowToast.getTextOfLatestToast()?.let { log("toast: $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog()?.window?.decorView?.let {
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
        }
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(root: View) = views(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }
        .joinToString(" | ") { (it as TextView).text.toString().replace('\n', ' ') } +
        views(root).mapNotNull { (it as? TextView)?.error?.takeIf { _ -> it.isShown } }.joinToString("") { " | error: $it" }

    private fun log(line: String) {
        println(line)
        out.append(line).append('\n')
    }

    companion object {
        private lateinit var server: StubServer
        @Volatile private var crash: Throwable? = null

        /** Before the application is created, so that its start already talks to the stand-in server. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // Android's own handler prints a crash and ends the process; here the crash is printed and ends the run.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("crash in $thread")
                e.printStackTrace()
                crash = e
            }
            server = StubServer.start(Paths.get("stubs/server"), 0)
            System.setProperty("haazri.server", server.base())
        }
    }
}
