/*
 * Shows the ID card layout and has no logic of its own.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import `in`.itas.haazriuser.R

class IdcardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_idcard)
    }
}
