package `in`.itas.haazriuser

import android.app.Application
import android.app.Instrumentation
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowInstrumentation
import java.lang.reflect.Method
import java.util.concurrent.Executor

/**
 * Robolectric as Android starts an app: the manifest's content providers (Firebase's, the startup
 * initializers', the FileProvider) are installed before Application.onCreate, which needs them, and a
 * started service of the app runs and serves the binds made to it (with -Drobolectric.bindRealServices).
 * The shadows of robolectric.properties (StartedServices, DeviceSettings) do the device's part.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // Retrofit and OkHttp take the JVM's name to tell Android: with it, callbacks come on the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        // Android's handler prints a crash and ends the process: here it is printed and fails the test.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("crash in $thread")
            e.printStackTrace()
            crash = e
        }
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        crash?.let { crash = null; throw AssertionError("the app crashed", it) }
    }

    companion object {
        @Volatile var crash: Throwable? = null
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** The phone the app runs on, in the tests and the start: it has a camera and a browser. */
fun phone(app: Application) {
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
    val browser = ComponentName("browser.example", "browser.example.Browser")
    shadowOf(app.packageManager).addActivityIfNotPresent(browser)
    shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
}

/**
 * startService creates the app's service, calls onStartCommand, and keeps it running for later binds;
 * unbindService, as on Android, calls no onServiceDisconnected.
 */
@Implements(Instrumentation::class)
class StartedServices : ShadowInstrumentation() {
    private val running = HashMap<ComponentName, ServiceConnection>()
    private var startId = 0

    init {
        setUnbindServiceCallsOnServiceDisconnected(false)
    }

    override fun startService(intent: Intent): ComponentName? {
        val component = super.startService(intent)
        val app = RuntimeEnvironment.getApplication()
        if (intent.component?.packageName != app.packageName) return component
        val services = field(this, ShadowInstrumentation::class.java, "realBoundServices")
        val main = Handler(Looper.getMainLooper())
        running.getOrPut(intent.component!!) {
            val keep = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                override fun onServiceDisconnected(name: ComponentName?) {}
            }
            services.javaClass.getDeclaredMethod("tryBind", Intent::class.java, Int::class.javaPrimitiveType, ServiceConnection::class.java, Executor::class.java)
                .apply { isAccessible = true }.invoke(services, intent, Context.BIND_AUTO_CREATE, keep, Executor { main.post(it) })
            keep
        }
        val id = ++startId
        main.post {
            val records = field(services, services.javaClass, "records") as Map<*, *>
            val service = field(records[intent.component]!!, null, "service") as Service
            service.onStartCommand(intent, 0, id)
        }
        return component
    }

    /** A service that stopped itself goes down, as on Android: its clients are told, then it is destroyed. */
    fun destroyStopped() {
        val services = field(this, ShadowInstrumentation::class.java, "realBoundServices")
        val records = field(services, services.javaClass, "records") as MutableMap<*, *>
        val byConnection = field(services, services.javaClass, "recordsByConnection") as MutableMap<*, *>
        for (component in running.keys.toList()) {
            val record = records[component] ?: continue
            if (!shadowOf(field(record, null, "service") as Service).isStoppedBySelf) continue
            running.remove(component)
            records.remove(component)
            for (connection in (field(record, null, "connections") as Set<*>).toList()) {
                byConnection.remove(connection)
                (connection as ServiceConnection).onServiceDisconnected(component)
            }
            record.javaClass.getDeclaredMethod("unbindAndDestroy").apply { isAccessible = true }.invoke(record)
        }
    }

    private fun field(target: Any, type: Class<*>?, name: String): Any =
        (type ?: target.javaClass).getDeclaredField(name).apply { isAccessible = true }.get(target)!!
}
