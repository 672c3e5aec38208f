/*
 * Shows a calendar detail screen for the date string passed in the intent. The date becomes the
 * action bar title and is handed to a CalendarDynScreenFragment, and the up button closes the
 * activity.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.fragments.CalendarDynScreenFragment

class CalendarDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_calendar_detail)

        val ab: ActionBar? = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
        }

        val dateStr: String? = intent.getStringExtra("date_str")
        // With no date extra, the screen shows only its layout, with no title and no fragment.
        if (dateStr != null) {
            if (ab != null) {
                ab.title = dateStr
            }

            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()

            val fr = CalendarDynScreenFragment()

            val b = Bundle()
            b.putString("date_str", dateStr)

            fr.arguments = b

            // A recreated activity gets its fragment back from the saved state.
            if (savedInstanceState == null) {
                fragmentTransaction.add(R.id.linCalendarDetail, fr)
                fragmentTransaction.commit()
            }
        }
    }

    companion object {

    }


    /**
     * Up calls finish rather than navigating to a parent, so the user goes back to whichever
     * screen opened this one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
