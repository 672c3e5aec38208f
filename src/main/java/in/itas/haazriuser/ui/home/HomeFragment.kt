/*
 * Shows the user's entitlement list inside a player layout and routes taps on list items toward
 * playback or an external link. A tap checks connectivity, and only for types "MULT" and "ZOOM" it
 * sends a click request whose response goes to EntitlementChosenCallback along with the home view
 * model. The two view models then push one-shot events back to this fragment, which shows dialogs,
 * opens the events dialog, or asks for attendance through AbsentQuestionsActivity under request
 * code 4562. `selectedEntitlement` is shared state across these callbacks: several paths set it,
 * `playSelectedEntitlement` reads it, the activity result clears it, and it survives recreation
 * through the saved instance state.
 */
package `in`.itas.haazriuser.ui.home

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.DialogClickHandler
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.MultimediaPlayerActivity
import `in`.itas.haazriuser.adapter.HomeEntitlementAdapter
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.daos.EntitlementDao
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.databinding.FragmentHomeRecyclerBinding
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.extensions.showConfirmDialog
import `in`.itas.haazriuser.fragments.EventsDialogFragment
import `in`.itas.haazriuser.fragments.PlayerAwareFragment
import `in`.itas.haazriuser.ui.home.AbsentQuestionsActivity.Companion.KEY_EL
import `in`.itas.haazriuser.ui.home.AbsentQuestionsActivity.Companion.KEY_TYPE
import `in`.itas.haazriuser.ui.home.AbsentQuestionsActivity.Companion.KEY_VC
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.viewmodel.PreVideoViewModel
import io.reactivex.disposables.CompositeDisposable

class HomeFragment : PlayerAwareFragment(),
    HomeEntitlementAdapter.EntitlementChosen {

    /**
     * Stays null until `setupPlayerLayout` inflates the layout, so reading `binding` before then
     * throws a NullPointerException.
     */
    private var _binding: FragmentHomeRecyclerBinding? = null
    val binding get() = _binding!!

    /**
     * The home view model is scoped to this fragment, while the pre-video view model is scoped to
     * the host activity, so its state outlives this fragment's view.
     */
    val homeViewModel: HomeViewModel by viewModels()
    private val preVideoViewModel: PreVideoViewModel by viewModels(ownerProducer = { requireActivity() })

    lateinit var homeEntitlementAdapter: HomeEntitlementAdapter

    /**
     * Set by a list tap and by the `entitlementChosen` and `updatedEntitlement` events, read when
     * playback starts, cleared after any activity result, and saved under "selected_entitlement".
     */
    private var selectedEntitlement: Entitlement? = null // Store selected entitlement for later use

    /**
     * Kept so that a later "hide" event from `showDialog` can dismiss the same dialog it opened.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Each creation gives both view models a fresh CompositeDisposable and registers the home
     * receiver for "esatsang_fcm_broadcast" intents.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The adapter is built here, not with the view, so it outlives view recreation; its
        // listener is attached in `setupPlayerLayout` and detached in `onDestroyView`.
        homeEntitlementAdapter = HomeEntitlementAdapter()
        /**
         * refresh [CompositeDisposable] in [HomeViewModel]
         */
        homeViewModel.disposables = CompositeDisposable()

        /**
         * register broadcast in [HomeViewModel]
         */
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            homeViewModel.receiver,
            IntentFilter("esatsang_fcm_broadcast")
        )

        // Initialize PreVideoViewModel disposable
        preVideoViewModel.disposables = CompositeDisposable()

        // Restore selected entitlement if available
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey("selected_entitlement")) {
                // The safe cast gives null instead of throwing if the stored value is not an
                // Entitlement.
                selectedEntitlement = bundle.getSerializable("selected_entitlement") as? Entitlement
            }
        }
    }

    /**
     * implementation of [HomeEntitlementAdapter.EntitlementChosen] to handle click
     */
    override fun onEntitlementChosen(entitlement: Entitlement) {
        // The entitlement is stored before the connectivity check, so it stays selected even when
        // the tap goes no further.
        selectedEntitlement = entitlement // Store for later use

        context?.let {
            if (!BaseUtils.isNetworkAvailable(it)) {
                // The title is empty, so the `errorEvent` observer shows an alert with only the
                // message.
                homeViewModel.errorEvent.value = ConsumableEvent(Pair("", "No internet connection"))
                return
            }

            // Check video type
            val videoType = entitlement.type
            // Any other type ends the tap here with no request and no feedback.
            if (videoType == "MULT" || videoType == "ZOOM" ) {
                val networking = Networking.getInstance()
                // The call is asynchronous. The callback receives the tapped entitlement and the
                // view model, so results reach the UI through the view model's LiveData, not
                // through this method.
                networking.userService
                    .fetchClickResponse(entitlement.entitlementName)
                    .enqueue(EntitlementChosenCallback(entitlement, homeViewModel))
            }
        }
    }

    // Handle activity result from attendance
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 4562 with RESULT_OK plays the stored entitlement. Every other case,
        // including other request codes or RESULT_CANCELED, shows the "Not allowed" dialog. The
        // entitlement is cleared afterward in all cases.
        super.onActivityResult(requestCode, resultCode, data)

        // Handle return from attendance submission
        if (requestCode == 4562 && resultCode == android.app.Activity.RESULT_OK) {
            // Attendance submitted successfully, now play the video
            playSelectedEntitlement()
        } else {
            // User cancelled or attendance failed
            showCancellableDialog(
                "Not allowed",
                "Video transmission access can be allowed only once attendance is submitted",
                false,
                null
            )
        }

        // Clear stored entitlement
        selectedEntitlement = null
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Establish observables of [PreVideoViewModel] and [HomeViewModel]
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All observers are tied to `viewLifecycleOwner`, so they stop when the view is destroyed
        // and are registered again with the next view.
        super.onViewCreated(view, savedInstanceState)

        // PreVideoViewModel observers
        preVideoViewModel.selectedEvent.observe(viewLifecycleOwner, {
            // The value is reset to null after starting the check, so a re-delivered value does
            // not start a second check; the null is then skipped by `let`.
            it?.let { event ->
                preVideoViewModel.startEventCheck(event)
                preVideoViewModel.selectedEvent.value = null
            }
        })

        preVideoViewModel.alreadyCompleted.observe(viewLifecycleOwner, Observer {
            if (!it.consumed) {
                // `!!` throws if the event carries null; a true value plays the stored entitlement
                // and false does nothing.
                if (it.consume()!!) {
                    // Play the video
                    playSelectedEntitlement()
                }
            }
        })

        // The event is consumed inside the context check, so it stays unconsumed if the fragment
        // is detached when it arrives.
        preVideoViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (!it.consumed) {
                context?.let { context ->
                    Toast.makeText(context, it.consume(), Toast.LENGTH_LONG).show()
                }
            }
        })

        preVideoViewModel.cameraUnavailable.observe(viewLifecycleOwner, Observer {
            if (!it.consumed) {
                val msg = it.consume()!!
                if (msg) {
                    showCancellableDialog(
                        "No camera detected on this device",
                        "Either play audio on this device or in order to play video you must first login with this same account and upload the image from another device which has camera.",
                        false,
                        null
                    )
                }
            }
        })

        // Handle session missing
        preVideoViewModel.sessionMissing.observe(viewLifecycleOwner, Observer {
            // The `== true` test treats null content the same as false, so no dialog appears.
            if (!it.consumed) {
                val isMissing = it.consume()
                if (isMissing == true) {
                    showCancellableDialog(
                        "Incomplete Details",
                        "Please reach out to your regional eSatsang Coordinator.",
                        false,
                        null
                    )
                }
            }
        })

        // The attendance prompt passes the session's event id and name to AbsentQuestionsActivity.
        // Its result comes back to `onActivityResult` under 4562, which then plays
        // `selectedEntitlement`.
        preVideoViewModel.openVideoEvent.observe(viewLifecycleOwner, Observer {
            if (!it.consumed) {
                val session = it.consume()
                session?.let {
                    val eventId = session.eventId
                    val eventName = session.eventName
                    showConfirmDialog(
                        "Attendance needed",
                        "Please submit attendance first",
                        positiveBtnText = "Fill Attendance",
                        negBtnText = "Cancel",
                        listener = { _, _ ->
                            // Get the activity from fragment
                            activity?.let { currentActivity ->
                                val intent = Intent(currentActivity, AbsentQuestionsActivity::class.java)
                                intent.putExtra(KEY_EL, eventId)
                                intent.putExtra(KEY_VC, eventName)
                                intent.putExtra(KEY_TYPE, AbsentQuestionsActivity.LIVE_TYPE)

                                // The result comes back in onActivityResult
                                startActivityForResult(intent, 4562)
                            }
                        },
                        negListener = null
                    )
                }
            }
        })

        // HomeViewModel observers

        homeViewModel.maxAttendance.observe(viewLifecycleOwner, Observer {
            // The text is trimmed before use: for example, "  42 " becomes "42" and shows the
            // card, while a blank or whitespace-only string hides it.
            if (it.trim().isNotEmpty()) {
                binding.titleText?.text = it.trim()
                binding.firstCard?.visibility = View.VISIBLE
            } else
                binding.firstCard?.visibility = View.GONE
        })

        homeViewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            // The pair's first value becomes the alert title and the second its message.
            if (it != null && !it.consumed) {
                val item = it.consume()
                context?.let { context ->
                    val dialog = AlertDialog.Builder(context)
                        .setMessage(item?.second)
                        .setTitle(item?.first)
                        .setPositiveButton("Ok", null)
                        .create()
                    dialog.show()
                }
            }
        })

        homeViewModel.showDialog.observe(viewLifecycleOwner, Observer {
            if (it != null && !it.consumed) {
                val message = it.consume()!!
                // True opens an indeterminate, cancellable "Loading" dialog; false dismisses it
                // and drops the reference.
                if (message) {
                    context?.let { context ->
                        progressDialog =
                            ProgressDialog.show(context, null, "Loading", true)
                    }
                } else {
                    // When no context is attached, the dialog is neither dismissed nor forgotten.
                    progressDialog?.let { dialog ->
                        if (context != null) {
                            dialog.dismiss()
                            progressDialog = null
                        }
                    }
                }
            }
        })



        // Each of these four sources gets its own HomeLiveDataObserver, told apart only by the
        // integer passed with the fragment.
        homeViewModel.statusMessage.observe(viewLifecycleOwner, HomeLiveDataObserver(this, 3))
        // `!!` makes view creation throw if `AppDatabase.instance` or its DAO is null.
        val dao: EntitlementDao? = AppDatabase.instance?.userDao()
        dao!!.getAllEntitlements().observe(
            viewLifecycleOwner, HomeLiveDataObserver(this, 0)
        )
        homeViewModel.entitlementsLoadingDone.observe(
            viewLifecycleOwner,
            HomeLiveDataObserver(this, 1)
        )
        homeViewModel.entitlementsLoading.observe(
            viewLifecycleOwner,
            HomeLiveDataObserver(this, 2)
        )

        // The chosen entitlement is remembered, then the events dialog opens as a child fragment
        // under the tag "events_dialog" with an empty arguments bundle.
        homeViewModel.entitlementChosen.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                event.consume()?.let { entitlement ->
                    // Store the selected entitlement
                    selectedEntitlement = entitlement

                    val b = Bundle()
                    val eventsDialog = EventsDialogFragment()
                    eventsDialog.arguments = b
                    eventsDialog.show(childFragmentManager, "events_dialog")
                }
            }
        })

        homeViewModel.updatedEntitlement.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                event.consume()?.let { entitlement ->
                    // Store the selected entitlement
                    selectedEntitlement = entitlement

                    // "MULT" plays in the in-app player, "ZOOM" opens the entitlement URL in
                    // another app, and any other type is ignored.
                    when (entitlement.type) {
                        "MULT" ->
                            playSelectedEntitlement()

                        "ZOOM" -> {
                            entitlement.url?.let {
                                context?.let { context ->

                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                                    // Starting the intent only when some app can handle it avoids
                                    // ActivityNotFoundException; a null URL or no handler means
                                    // nothing happens.
                                    if (intent.resolveActivity(context.packageManager) != null)
                                        context.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        })

        // This is the same attendance flow as `openVideoEvent`, but the extras come from the
        // dialog data's title and subtitle.
        homeViewModel.attendanceDialog.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                event.consume()?.let { attendanceDialogData ->
                    showConfirmDialog(
                        "Attendance needed", attendanceDialogData.msg,
                        positiveBtnText = "Fill Attendance", negBtnText = "Cancel", listener = { _, _ ->
                            activity?.let { act ->
                                val intent = Intent(act, AbsentQuestionsActivity::class.java)
                                intent.putExtra(KEY_EL, attendanceDialogData.title)
                                intent.putExtra(KEY_VC, attendanceDialogData.subtitle)
                                intent.putExtra(KEY_TYPE, AbsentQuestionsActivity.LIVE_TYPE)

                                // The result comes back in onActivityResult
                                startActivityForResult(intent, 4562)
                            }
                        }, negListener = null
                    )
                }
            }
        })

        // This path plays the entitlement carried by the event and does not read or change
        // `selectedEntitlement`.
        homeViewModel.selectedEntitlement.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                val entitlement = event.consume()
                entitlement?.let {
                    context?.let { c ->
                        startActivity(
                            MultimediaPlayerActivity.createIntent(
                                c,
                                BaseUtils.classifyVideo(it),
                                it.url,
                                posterUrl = it.posterUrl,
                                entitlementName = it.entitlementName
                            )
                        )
                    }
                }
            }
        })

        /**
         * called on [FragmentHomeRecyclerBinding.swipeRefresh]
         */
        _binding?.swipeRefresh?.setOnRefreshListener(HomeFragmentCallbacks(this))
    }

    /**
     * The title is set and the stream status and maximum attendance are fetched again on every
     * resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle("eSatsang")
        homeViewModel.fetchStreamStatus()
        homeViewModel.fetchMaxAttendance()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save selected entitlement
        selectedEntitlement?.let {
            // Nothing is written when no entitlement is selected, so the `containsKey` check in
            // `onCreate` finds nothing to restore.
            outState.putSerializable("selected_entitlement", it)
        }
    }

    /**
     * Needed for options Menu interaction
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The three handled items return true; anything else returns false so other menu handlers
        // can take it.
        when {
            item.itemId == R.id.action_logout -> {
                // Logout happens only after confirmation, and the positive button is handled by
                // DialogClickHandler; the dialog cannot be dismissed by tapping outside it.
                AlertDialog.Builder(requireContext())
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", DialogClickHandler(this, 3))
                    .setNegativeButton("Cancel", null)
                    .setCancelable(false)
                    .show()
                return true
            }

            item.itemId == R.id.action_info -> {
                AlertDialog.Builder(requireContext())
                    .setMessage("App version 3.8")
                    .setPositiveButton("Ok", null)
                    .setCancelable(false)
                    .show()
                return true
            }

            item.itemId == R.id.action_refresh -> {
                // This triggers the same entitlement check that a swipe-to-refresh can start, but
                // from the toolbar.
                homeViewModel.checkEntitlements()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This detaches the fragment from the longer-lived adapter, so taps cannot reach the
        // fragment while it has no view.
        homeEntitlementAdapter.entitlementChosenListener = null
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand to the supplied frame.
     * After that, `binding` becomes usable and the recycler gets the adapter and this fragment as
     * its tap listener.
     */
    override fun setupPlayerLayout(view: View, frameLayout: FrameLayout) {
        // Use fragment-specific binding
        val fragmentBinding = FragmentHomeRecyclerBinding.inflate(
            layoutInflater, frameLayout, false
        )
        frameLayout.addView(fragmentBinding.root)

        // Store the fragment binding in a separate variable
        _binding = fragmentBinding

        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.adapter = homeEntitlementAdapter
        homeEntitlementAdapter.entitlementChosenListener = this@HomeFragment
    }

    /**
     * Helper method to play selected entitlement
     */
    private fun playSelectedEntitlement() {
        // With no stored entitlement this does nothing; `requireContext` throws if the fragment is
        // detached when playback is requested.
        selectedEntitlement?.let { entitlement ->
            val context = requireContext()
            startActivity(
                MultimediaPlayerActivity.createIntent(
                    context,
                    BaseUtils.classifyVideo(entitlement),
                    entitlement.url,
                    posterUrl = entitlement.posterUrl,
                    entitlementName = entitlement.entitlementName
                )
            )
        }
    }

    companion object

}
