/*
 * Starts the view model's login handling with the first input's text when the editor action is
 * Done or the Enter key (IME_NULL).
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import `in`.itas.haazriuser.activity.LoginActivity

class LoginEditorActionListener(private val activity: LoginActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.adminLoginViewModel.handleLogin(activity.binding.firstInput?.text?.toString())
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }
}
