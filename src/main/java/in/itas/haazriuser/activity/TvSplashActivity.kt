/*
 * TV launch screen that opens TvMainActivity and finishes itself when the base class proceeds.
 */
package `in`.itas.haazriuser.activity

import android.content.Intent

class TvSplashActivity: BaseSplashActivity() {

    override fun proceedToNextScreen() {
        startActivity(Intent(this, TvMainActivity::class.java))
        finish()
    }

}
