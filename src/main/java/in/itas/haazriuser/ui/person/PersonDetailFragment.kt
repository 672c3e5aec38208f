/*
 * Shows the signed-in person's detail screen. A member JSON saved in session prefs is parsed into
 * the view model's person LiveData, which feeds a MediatorLiveData that this fragment observes
 * through its own onChanged. A null person keeps the progress bar and an indefinite Loading
 * snackbar up, while a non-null one reveals the content, the name and the avatar. The options menu
 * offers logout behind a confirmation dialog.
 */
package `in`.itas.haazriuser.ui.person

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import br.com.lordatro.beagle.android.components.ObserverDispatcher
import com.google.android.material.snackbar.Snackbar
import com.mikhaellopez.circularimageview.CircularImageView
import com.squareup.picasso.Picasso
import `in`.itas.haazriuser.DialogClickHandler
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.databinding.FragmentPersonDetailBinding
import `in`.itas.haazriuser.networking.gson.GsonHelper
import `in`.itas.haazriuser.nonproguard.Person
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.viewmodel.PersonDetailViewModel

class PersonDetailFragment: Fragment(), Observer<Any?> {

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses assume the view exists.
     */
    private var binding: FragmentPersonDetailBinding? = null
    /**
     * The last snackbar shown, kept so the next showSnackbar call can dismiss it first.
     */
    private var snackbar: Snackbar? = null

    private lateinit var viewModel: PersonDetailViewModel

    /**
     * Called by mergedPerson on each change while the view is alive; the value is taken as a
     * Person or null.
     */
    override fun onChanged(value: Any?) {
        val member = value as Person?
        if (member == null) {
            setLoadingState(false)
            showSnackbar("Loading", Snackbar.LENGTH_INDEFINITE)
        } else {
            setLoadingState(true)
            showSnackbar(null, null)
            binding?.nameText?.text = member.getStyledCompleteName()
            // Cleared on every update so repeated person values do not stack up child views.
            binding?.contentLayout?.removeAllViews()
            // The image load is skipped while detached or when the person has no image URL,
            // leaving whatever the avatar view already shows.
            if (context != null) {
                if (!TextUtils.isEmpty(member.imageUrl)) {
                    Picasso.get().load(member.imageUrl).placeholder(R.drawable.ic_account_circle_black_48dp).noFade().fit().into(binding?.avatarImage, null)
                }
            }
        }
    }

    /**
     * false shows the progress bar and hides the scroll view; true does the reverse.
     */
    private fun setLoadingState(loading: Boolean) {
        if (!loading) {
            binding!!.progressBar.visibility = View.VISIBLE
            binding!!.scrollView.visibility = View.GONE
        } else {
            binding!!.progressBar.visibility = View.GONE
            binding!!.scrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Passing null for both arguments only dismisses the current snackbar; a new one appears only
     * with a non-empty message, a duration and a live binding, so "Loading" with LENGTH_INDEFINITE
     * stays until the next call.
     */
    private fun showSnackbar(message: String?, duration: Int?) {
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
        if (!TextUtils.isEmpty(message) && duration != null && binding != null) {
            val s = Snackbar.make(binding!!.scrollView, message!!, duration)
            s.show()
            snackbar = s
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PersonDetailViewModel::class.java)
        val manager = requireContext().packageManager
        if (manager != null) {
            manager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_account, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_person_detail, container, false)
        // Every child view is required; the first missing one aborts with its resource name
        val linContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linContainer)
                ?: throw missingView(view, R.id.linContainer)
        // linFieldNumber and txtFieldNumber are checked for presence like the others but are not
        // passed to the binding below.
        val linFieldNumber = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linFieldNumber)
                ?: throw missingView(view, R.id.linFieldNumber)
        val memberImage = ViewBindings.findChildViewById<CircularImageView>(view, R.id.memberImage)
                ?: throw missingView(view, R.id.memberImage)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                ?: throw missingView(view, R.id.progressBar)
        val scrollContent = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollContent)
                ?: throw missingView(view, R.id.scrollContent)
        val txtFieldNumber = ViewBindings.findChildViewById<TextView>(view, R.id.txtFieldNumber)
                ?: throw missingView(view, R.id.txtFieldNumber)
        val txtName = ViewBindings.findChildViewById<TextView>(view, R.id.txtName)
                ?: throw missingView(view, R.id.txtName)
        binding = FragmentPersonDetailBinding(view as RelativeLayout, linContainer, memberImage, progressBar, scrollContent, txtName)
        // Created only on first use, so the mediator belongs to the view model and outlives a
        // rebuilt view.
        if (viewModel.mergedPerson == null) viewModel.mergedPerson = MediatorLiveData()
        val personData = viewModel.person
        val application = viewModel.getApplication<Application>()
        val sharedPreferences = SessionPrefs.getPrefs(application)
        val memberJson = sharedPreferences.getString("member_json", null)
        // A missing or empty member_json stores null, which onChanged turns into the loading
        // state.
        personData.value = if (!TextUtils.isEmpty(memberJson)) GsonHelper.getInstance().gson.fromJson(memberJson, Person::class.java) else null
        // 4 is the kind code handed to ObserverDispatcher together with the view model.
        viewModel.mergedPerson.addSource(personData, ObserverDispatcher(this.viewModel, 4))
        SessionPrefs.load(application)
        // Observed with viewLifecycleOwner so updates stop at onDestroyView, before the binding is
        // nulled.
        viewModel.mergedPerson.observe(viewLifecycleOwner, this)
        return view
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_logout) {
            if (context != null) {
                // Only the positive button acts, through DialogClickHandler with kind 4; Cancel
                // and tapping outside just dismiss the dialog.
                AlertDialog.Builder(requireContext())
                        .setTitle(null).setMessage("Are you sure?")
                        .setPositiveButton("Logout", DialogClickHandler(this, 4))
                        .setNegativeButton("Cancel", null as DialogInterface.OnClickListener?)
                        .setCancelable(true).show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view tree.
        binding = null
    }
}
