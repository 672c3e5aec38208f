/*
 * Hosts a single MpgAttendanceContainerFragment, built from the ids, event name and flag that
 * createIntent puts into the launching Intent. onCreate sets the action bar title from the event
 * name. On a fresh start it then copies the extras into the fragment's arguments under camel-case
 * keys. If either id is missing, the screen closes at once, and the up button closes it too.
 */
package `in`.itas.haazriuser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.fragments.MpgAttendanceContainerFragment

class MpgAttendanceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mpg_attendance)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.intent?.let {
            val eventName = it.getStringExtra("event_name")
            if (eventName != null) {
                supportActionBar?.setTitle(eventName)
            }
        }

        // Runs only on a first creation. After recreation the fragment manager restores the
        // existing fragment, so the transaction is not repeated.
        if (savedInstanceState == null) {
            val mpgId = intent?.getStringExtra("mpg_id")
            val eventId = intent?.getStringExtra("event_id")
            // This is nullable only because intent is read with ?., and the fallback to true below
            // matches the default in createIntent.
            val generateEventId = intent?.getBooleanExtra("generate_event_id", true)

            if (mpgId != null && eventId != null) {
                supportFragmentManager.beginTransaction().apply {
                    val eventName = intent?.getStringExtra("event_name")
                    val fragment: Fragment = MpgAttendanceContainerFragment()
                    fragment.arguments = Bundle().apply {
                        putString("mpgId", mpgId)
                        putString("eventId", eventId)
                        putString("eventName", eventName)
                        putBoolean("generateEventId", generateEventId ?: true)
                    }
                    replace(R.id.frameFragmentContainer, fragment)
                    commit()
                }
            } else {
                // A missing mpg_id or event_id ends the screen before anything is shown.
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Builds the launch Intent. The extra keys here must match the ones onCreate reads, for
         * example event_name for both the title and the fragment argument.
         */
        fun createIntent(context: Context,
                         mpgId: String,
                         eventId: String,
                         eventName: String,
                         generateEventId: Boolean = true):
                Intent {
            return Intent(context, MpgAttendanceActivity::class.java)
                .putExtra("mpg_id", mpgId)
                .putExtra("event_id", eventId)
                .putExtra("event_name", eventName)
                .putExtra("generate_event_id", generateEventId)
        }
    }
}
