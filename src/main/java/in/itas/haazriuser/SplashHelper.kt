/*
 * Result codes that SplashStartObserver matches, an app version number, an optional update helper
 * and a container for disposables.
 */
package `in`.itas.haazriuser

import `in`.itas.haazriuser.helper.AppUpdateHelper

import io.reactivex.disposables.CompositeDisposable

class SplashHelper {
    val proceedCode: Int = 1
    val runOnUiCode: Int = 3
    val loginCode: Int = 4
    val updateCode: Int = 5
    val appVersionCode: Int = 872
    var updateHelper: AppUpdateHelper? = null
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
}
