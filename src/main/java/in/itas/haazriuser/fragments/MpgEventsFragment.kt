/*
 * Opens MpgAttendanceActivity for the clicked event, using the MPG id stored in SessionPrefs.
 * Choosing the refresh menu item reloads the event list.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.MpgAttendanceActivity
import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse
import `in`.itas.haazriuser.prefs.SessionPrefs

class MpgEventsFragment : AbstractMpgEventsFragment() {

    override fun onEventClick(event: MpgEventsResponse.MpgEvent) {
        context?.let {
            // With no stored MPG id, the click shows a toast and returns before any activity
            // starts.
            val user = SessionPrefs.getMpgId(it) ?: run {
                Toast.makeText(it, "Some error occurred", Toast.LENGTH_LONG).show()
                return
            }

            startActivity(
                MpgAttendanceActivity.createIntent(
                    it, user, event.eventId, event.eventName, true
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is required for onOptionsItemSelected below to receive the refresh action.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_refresh) {
            loadMpgEvents()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object
}
