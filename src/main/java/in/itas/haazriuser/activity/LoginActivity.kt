/*
 * Builds the login screen by inflating its layout by hand, checking that each required child view
 * exists, and wrapping them in a binding object before showing it. Once the binding and view model
 * are set, it wires input validation, feeds typed usernames into the view model, and sends
 * LiveData to observers and taps to click listeners; each shared listener class is told apart by
 * an integer. Helper listeners read the public binding and adminLoginViewModel fields, so both
 * must be set in onCreate before any callback fires. A forced-logout flag on the launching intent
 * adds a dialog.
 */
package `in`.itas.haazriuser.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import `in`.itas.haazriuser.DefaultTextWatcher
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.databinding.ActivityLoginImageTealBinding
import `in`.itas.haazriuser.viewmodel.LoginViewModel
import `in`.itas.haazriuser.views.DateLayoutSpinner
import app.ui.listeners.LoginClickListener
import app.ui.listeners.LoginEditorActionListener
import app.ui.listeners.LoginObserver

class LoginActivity : AppCompatActivity() {
    lateinit var adminLoginViewModel: LoginViewModel
    lateinit var binding: ActivityLoginImageTealBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login_image_teal, null, false)
        // A lookup that returns null throws this exception naming the missing resource; a view
        // that exists with the wrong class fails its cast with a ClassCastException instead.
        val missingView = { id: Int -> NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id)) }
        val edtCalendarPass = ViewBindings.findChildViewById<View>(view, R.id.edtCalendarPass) as DateLayoutSpinner? ?: throw missingView(R.id.edtCalendarPass)
        val edtPassword = ViewBindings.findChildViewById<View>(view, R.id.edtPassword) as TextInputEditText? ?: throw missingView(R.id.edtPassword)
        val edtUserName = ViewBindings.findChildViewById<View>(view, R.id.edtUserName) as TextInputEditText? ?: throw missingView(R.id.edtUserName)
        // The sign-in button only has to be present in the layout
        ViewBindings.findChildViewById<View>(view, R.id.fabSignIn) as FloatingActionButton? ?: throw missingView(R.id.fabSignIn)
        val progressbar = ViewBindings.findChildViewById<View>(view, R.id.progressbar) as ProgressBar? ?: throw missingView(R.id.progressbar)
        val txtSignIn = ViewBindings.findChildViewById<View>(view, R.id.txtSignIn) as TextView? ?: throw missingView(R.id.txtSignIn)
        val txtSignInHelp = ViewBindings.findChildViewById<View>(view, R.id.txtSignInHelp) as TextView? ?: throw missingView(R.id.txtSignInHelp)
        // The root must be a FrameLayout; any other root type throws here.
        val layout = view as FrameLayout
        binding = ActivityLoginImageTealBinding(layout, edtCalendarPass, edtPassword, edtUserName, progressbar, txtSignIn, txtSignInHelp)
        setContentView(layout)
        // Assigned before any observer or listener is attached, since those read this field as
        // soon as they fire.
        adminLoginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding.firstInput.setOnEditorActionListener(LoginEditorActionListener(this))
        binding.firstInput.addTextChangedListener(object : DefaultTextWatcher() {
            public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Going by its message, firstInput holds the password; the error shows whenever
                // the text becomes empty and clears once it is non-empty again.
                binding.firstInput.error = if (TextUtils.isEmpty(s)) "Password can't be empty" else null
            }
        })
        binding.secondInput.addTextChangedListener(object : DefaultTextWatcher() {
            public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.secondInput.error = if (TextUtils.isEmpty(s)) "Username can't be empty" else null
            }
        })
        adminLoginViewModel.usernameError.observe(this, LoginObserver(this, 0))
        // Only an unconsumed event sets the error, so a value redelivered to a new observer, such
        // as after recreation, is not shown twice.
        adminLoginViewModel.passwordError.observe(this) { if (!it.consumed) binding.firstInput.error = it.consume() }
        adminLoginViewModel.calendarPassword.observe(this, LoginObserver(this, 1))
        adminLoginViewModel.loadingState.observe(this, LoginObserver(this, 2))
        adminLoginViewModel.loginResult.observe(this, LoginObserver(this, 3))
        // A second watcher on the same field: every change both updates the empty-text error and
        // pushes the raw text into the view model.
        binding.secondInput.addTextChangedListener(object : DefaultTextWatcher() {
            public override fun onTextChanged(charSequence: CharSequence?, s: Int, s2: Int, s3: Int) {
                adminLoginViewModel.username = charSequence
            }
        })
        binding.firstLabel.setOnClickListener(LoginClickListener(this, 0))
        binding.secondLabel.setOnClickListener(LoginClickListener(this, 1))
        binding.dateLayoutSpinner.setOnClickListener(LoginClickListener(this, 2))
        val intent: Intent? = this.intent
        // A missing extra counts as false, so the dialog appears only when the caller sets it; the
        // OK button has no listener and just dismisses.
        if (intent != null && intent.getBooleanExtra("is_forced_logout", false)) {
            AlertDialog.Builder(this).setTitle("Logged out").setMessage("You have been logged out as your session has expired").setNeutralButton("OK", null as DialogInterface.OnClickListener?).show()
        }
    }
}
