/*
 * Hosts the home screen: a pager plus a bottom menu built from one item list, where each menu
 * item's id is its entry's hashCode so selection and back handling agree. setupTabs rebuilds both
 * at creation and again whenever the local tabs_updated broadcast leads TabsUpdatedReceiver to
 * call it, while an atomic flag marks a rebuild in progress. It also asks for notification
 * permission on newer platforms and fetches entitlements on each start.
 */
package `in`.itas.haazriuser.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import `in`.itas.haazriuser.ScreenDispatcher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.CustomBottomNavigationView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import `in`.itas.haazriuser.BottomViewHelper
import `in`.itas.haazriuser.DialogClickHandler
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.adapter.HomePagerAdapterForActivity
import `in`.itas.haazriuser.databinding.ActivityMainBinding
import `in`.itas.haazriuser.extensions.showAlertDialog
import `in`.itas.haazriuser.utils.EntitlementUtils
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity: BaseSessionActivity() {
    /**
     * True only while setupTabs is rebuilding; onKeyDown checks it so back presses do not switch
     * tabs mid-rebuild.
     */
    private val loadingFlag = AtomicBoolean(false)
    // Keeps icon targets referenced until their images arrive
    private val pendingTargets = HashSet<Target>()
    private val tabsUpdatedReceiver= TabsUpdatedReceiver(this)
    lateinit var binding: ActivityMainBinding
    lateinit var bottomViewHelper: BottomViewHelper
    fun requestNotificationPermission() {
        // Below API 33 there is no runtime permission to ask for, so the method returns at once;
        // it also returns when the self-check yields 0.
        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) return
        // When a rationale is wanted, the dialog's button opens this app's settings page instead
        // of asking again; otherwise it asks directly with code 123, which
        // onRequestPermissionsResult matches.
        if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            showAlertDialog("", "No notification permission.\n\nPlease grant notification permission in the screen which opens up", DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.addFlags(268435456)
                intent.data = Uri.fromParts("package", this.packageName, null)
                this.startActivity(intent)
            })
        } else {
            showAlertDialog("", "No notification permission.\n\nPlease grant notification permission in the screen which opens up", DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT >= 33) {
                    requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 123)
                }
            })
        }
    }

    fun setupBottomMenu() {
        binding.bottomNavigation.menu.clear()
        for (pair in bottomViewHelper.items) {
            // Ids are the entry's hashCode, which onKeyDown reuses to select the first tab; two
            // entries with equal hash codes would share one id. A null title falls back to the
            // visible name.
            val menuItem: MenuItem =
                binding.bottomNavigation.menu
                    .add(0, pair.second.hashCode(), 0,
                if (pair.second.title == null) pair.first.getVisibleName() else pair.second.title)
            // Remote icons load asynchronously: the target sets the icon when the bitmap arrives
            // and removes itself from pendingTargets on success or failure, so a failed load
            // leaves the item without an icon.
            if (pair.second.imgUrl != null) {
                val target = object : Target {
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        pendingTargets.remove(this)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        menuItem.setIcon(BitmapDrawable(this@MainActivity.resources, bitmap))
                        pendingTargets.remove(this)
                    }
                }
                pendingTargets.add(target)
                Picasso.get().load(pair.second.imgUrl).into(target)
            } else {
                menuItem.setIcon(pair.first.getResourceId())
            }
        }
        binding.bottomNavigation.setOnNavigationItemSelectedListener(ScreenDispatcher(this, 17))
    }

    @Synchronized
    fun setupTabs() {
        // The method is synchronized, so other threads wait their turn; the compare-and-set also
        // makes a nested call during a rebuild return without work.
        if (loadingFlag.compareAndSet(false, true)) {
            bottomViewHelper = BottomViewHelper()
            // Swiping is off, so pages change only through the bottom menu.
            binding.viewPager.setUserInputEnabled(false)
            binding.viewPager.setAdapter(HomePagerAdapterForActivity(this, bottomViewHelper.items))
            setupBottomMenu()
            loadingFlag.set(false)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val layout = view as ConstraintLayout
        val missingView = { id: Int -> NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id)) }
        val homeFragmentPager = ViewBindings.findChildViewById<View>(view, R.id.homeFragmentPager) as ViewPager2? ?: throw missingView(R.id.homeFragmentPager)
        val navView = ViewBindings.findChildViewById<View>(view, R.id.navView) as CustomBottomNavigationView? ?: throw missingView(R.id.navView)
        binding = ActivityMainBinding(layout, homeFragmentPager, navView)
        setContentView(layout)
        // Tabs are built before the receiver is registered, so an early tabs_updated broadcast
        // finds the binding and helper already set.
        setupTabs()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(tabsUpdatedReceiver, IntentFilter("tabs_updated"))
        requestNotificationPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(tabsUpdatedReceiver)
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For key code 4, when no rebuild runs and the pager is off page 0, selecting the first
        // entry's id moves back to it and consumes the event; otherwise default handling runs.
        return if (keyCode == 4 && !loadingFlag.get() && binding.viewPager.currentItem != 0) {
            binding.bottomNavigation
                .setSelectedItemId(bottomViewHelper.items[0].second.hashCode())
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123 matches the request made in requestNotificationPermission; an empty result array is
        // ignored.
        if (requestCode == 123 && grantResults.size > 0) {
            val denied = ArrayList<Int>()
            for (result in grantResults) {
                if (result == -1) denied.add(result)
            }
            if (denied.size > 0) {
                // Not cancelable, so the user must choose: Yes goes to DialogClickHandler with
                // code 2, No just closes it.
                AlertDialog.Builder(this).setTitle("")
                    .setMessage("You will not be able to receive notifications. Do you want to enable notifications?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", DialogClickHandler(this, 2))
                    .setNegativeButton("No", null)
                    .show()
            }
        }
    }
    public override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the settings screen.
        EntitlementUtils.fetchEntitlements(this, null)
    }
}
