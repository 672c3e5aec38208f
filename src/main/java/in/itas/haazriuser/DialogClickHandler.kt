/*
 * Routes a dialog button click to one of several screens, with the constructor's position choosing
 * both the action and the type handlerUse is cast to. Position 0 asks Play for update info, 1
 * handles an image source choice, 2 asks for notification permission, 3 logs out from the home
 * screen, and any other value logs out and then finishes the person detail screen's activity.
 */
package `in`.itas.haazriuser

import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.update.AppUpdateListener
import `in`.itas.haazriuser.activity.ImagePickerActivity
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.ui.home.HomeFragment
import `in`.itas.haazriuser.ui.home.HomeFragmentCallbacks
import `in`.itas.haazriuser.ui.person.PersonDetailFragment
import `in`.itas.haazriuser.utils.AccountUtils

/**
 * handlerUse must have the type its position expects, or the cast throws ClassCastException when
 * the button is clicked.
 */
class DialogClickHandler(private val handlerUse: Any, private val position: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        when (position) {
            0 -> {
                val helper = this.handlerUse as SplashHelper
                helper.updateHelper?.let {
                    val appUpdateManager = AppUpdateManagerFactory.create(it.activity)
                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                    // The update info request runs asynchronously, and AppUpdateListener gets its
                    // result along with the manager and the app's version code.
                    appUpdateInfoTask.addOnSuccessListener(AppUpdateListener(it, appUpdateManager, helper.appVersionCode))
                }
            }
            1 -> {
                val imagePickerActivity = this.handlerUse as ImagePickerActivity

                // 0 picks from the gallery, 1 opens the camera
                if (i == 0) {
                    // The chosen image comes back through the activity's onActivityResult with
                    // request code 562.
                    imagePickerActivity.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 562)
                } else if (i == 1) {
                    imagePickerActivity.launchCamera()
                }
            }
            2 -> (this.handlerUse as MainActivity).requestNotificationPermission()
            3 -> AccountUtils.logout(HomeFragmentCallbacks(handlerUse as HomeFragment))
            else -> {
                val fragment = handlerUse as PersonDetailFragment
                AccountUtils.logout { fragment.activity?.finish() }
            }
        }
    }
}
