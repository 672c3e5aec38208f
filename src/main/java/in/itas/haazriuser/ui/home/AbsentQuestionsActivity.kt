/*
 * Shows the event name and a single button. A click disables the button, shows progress and sends
 * the request with the event id from the intent. Success returns RESULT_OK and closes the screen.
 * A refusal or a network failure hides progress, enables the button again and shows a dialog, so
 * the user can retry.
 */
package `in`.itas.haazriuser.ui.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.BaseSessionActivity
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.RecordAttendanceRequest
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Records the member's own attendance for the event (KEY_EL, named KEY_VC) with POST
 * napi/recordUserAttendance, and answers RESULT_OK once the server has it.
 */
class AbsentQuestionsActivity : BaseSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absent_questions)
        title = "Attendance"
        findViewById<TextView>(R.id.txtEventName).text = intent.getStringExtra(KEY_VC)
        val progress = findViewById<ProgressBar>(R.id.progressAttendance)
        val button = findViewById<Button>(R.id.btnMarkAttendance)
        button.setOnClickListener {
            // Disabling the button first stops a second request while one is in flight; refused is
            // the only path that enables it again, since success finishes the screen.
            button.isEnabled = false
            progress.visibility = View.VISIBLE
            Networking.getInstance().userService
                .recordUserAttendance(RecordAttendanceRequest(null, intent.getStringExtra(KEY_EL)))
                .enqueue(object : Callback<Any> {
                    // On Android, Retrofit delivers these callbacks on the main thread, so the
                    // views are touched directly.
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        progress.visibility = View.GONE
                        if (response.isSuccessful) {
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            // The server's errorText is read from the JSON error body. A missing
                            // key gives "" through optString, and an empty or unparsable body
                            // gives "" through the catch; either way the default message is shown.
                            val errorText = try {
                                JSONObject(response.errorBody()?.string().orEmpty()).optString("errorText")
                            } catch (e: Exception) {
                                ""
                            }
                            refused(errorText.ifEmpty { "Attendance could not be recorded" })
                        }
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        progress.visibility = View.GONE
                        refused("Please check your internet connection")
                    }

                    private fun refused(message: String) {
                        button.isEnabled = true
                        AlertDialog.Builder(this@AbsentQuestionsActivity).setMessage(message)
                            .setPositiveButton("Ok", null).show()
                    }
                })
        }
    }

    companion object {
        const val KEY_EL = "key_event_id"
        const val KEY_VC = "key_event_name"
        const val KEY_TYPE = "key_type"
        const val LIVE_TYPE = "live"
    }
}
