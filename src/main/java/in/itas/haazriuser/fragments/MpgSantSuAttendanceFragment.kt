/*
 * Shows and edits one attendance record, made of four phase counts, read-only record details and a
 * set of images, and keeps them in step with MpgSantSuAttendanceViewModel. onCreate passes the
 * fragment arguments to the view model's setup. onViewCreated then ties each view model LiveData
 * to a view, sends each edit back to the view model with a revalidation, and finally starts the
 * fetch. Images arrive from ImagePickerActivity through onActivityResult, and a successful submit
 * is reported to a view model owned by the parent fragment. The binding is valid only from
 * onCreateView until onDestroyView.
 */
package `in`.itas.haazriuser.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import `in`.itas.haazriuser.DefaultTextWatcher
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.ImagePickerActivity
import `in`.itas.haazriuser.activity.ImageViewerActivity
import `in`.itas.haazriuser.adapter.ImageSelectAdapter
import `in`.itas.haazriuser.adapter.MpgAttendanceFragmentAdapter
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import `in`.itas.haazriuser.databinding.FragmentMpgSantsuAttendanceDetailBinding
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.extensions.showConfirmDialogWithDefaults
import `in`.itas.haazriuser.viewmodel.MpgAttendanceContainerViewModel
import `in`.itas.haazriuser.viewmodel.MpgSantSuAttendanceViewModel

class MpgSantSuAttendanceFragment : Fragment(), ImageSelectAdapter.SelectionListener {

    /**
     * Created in onCreate, so it outlives views and is reattached to the new RecyclerView on each
     * onViewCreated.
     */
    private var imageAdapter: ImageSelectAdapter? = null
    lateinit var viewModel: MpgSantSuAttendanceViewModel
    /**
     * Scoped to the parent fragment, so this fragment must be hosted inside another fragment or
     * requireParentFragment throws; the parent and its other children share the same instance.
     */
    private val containerViewModel: MpgAttendanceContainerViewModel by viewModels({ requireParentFragment() })
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below assume they run while a
     * view exists.
     */
    var binding: FragmentMpgSantsuAttendanceDetailBinding? = null

    companion object {
        /**
         * Argument keys read in onCreate; the mpg id and event id must be present because they are
         * read with !!.
         */
        private const val ARG_MPG_ID = "mpg_id"
        private const val ARG_EVENT_ID = "event_id"
        private const val ARG_EVENT_NAME = "event_name"
        private const val ARG_GENERATE_EVENT_ID = "generate_event_id"

        /**
         * Request code that onActivityResult matches to find picker results.
         */
        private const val REQ_BR_SELECT_IMAGE = 672
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
        val model: MpgSantSuAttendanceViewModel by viewModels()
        viewModel = model
        // A missing mpg id or event id throws NullPointerException here; the event name may be
        // null, and a missing generate flag reads as false.
        viewModel.setup(
            requireArguments().getString(ARG_MPG_ID)!!,
            requireArguments().getString(ARG_EVENT_ID)!!,
            requireArguments().getString(ARG_EVENT_NAME),
            requireArguments().getBoolean(ARG_GENERATE_EVENT_ID)
        )
        imageAdapter = ImageSelectAdapter()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_attendance_options, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_haazri -> {
                // Autofill results reach the screen through the phase count LiveData and the
                // autofilled flag observed in onViewCreated.
                viewModel.autofillFromHaazri()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mpg_santsu_attendance_detail, container, false)
        binding = FragmentMpgSantsuAttendanceDetailBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers below use viewLifecycleOwner, so they are removed when the view is destroyed
        // and are added again on re-creation.
        binding!!.recyclerView.adapter = imageAdapter
        imageAdapter?.selectionListener = this
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            it.consume()?.let { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })
        // Null counts leave the field unchanged; writing text here fires that field's text
        // watcher, which stores the count back in the view model and revalidates.
        viewModel.phase1CountData.observe(viewLifecycleOwner, Observer {
            it?.let { binding?.edtPhase1Supermen?.setText(it.toString()) }
        })
        viewModel.phase2CountData.observe(viewLifecycleOwner, Observer {
            it?.let { binding?.edtPhase2Supermen?.setText(it.toString()) }
        })
        viewModel.phase3CountData.observe(viewLifecycleOwner, Observer {
            it?.let { binding?.edtPhase3Supermen?.setText(it.toString()) }
        })
        viewModel.phase4CountData.observe(viewLifecycleOwner, Observer {
            it?.let { binding?.edtPhase4Supermen?.setText(it.toString()) }
        })
        viewModel.attendanceLoaded.observe(viewLifecycleOwner, Observer {
            // Already-consumed events are skipped; a true value means saved attendance exists, and
            // the view model submits again only if the user confirms replacing it.
            if (it != null && !it.consumed) {
                it.consume()?.let { replace ->
                    if (replace) {
                        showConfirmDialogWithDefaults(
                            title = null,
                            message = "Do you want to replace the existing attendance and submit again?",
                            positiveText = "Submit",
                            negativeText = "Cancel"
                        ) { _, button ->
                            if (button == DialogInterface.BUTTON_POSITIVE) {
                                viewModel.submitPhase2()
                            }
                        }
                    }
                }
            }
        })
        viewModel.imageList.observe(viewLifecycleOwner, Observer {
            imageAdapter?.run {
                // Clearing and then refilling makes the adapter mirror the view model list
                // exactly; null entries are dropped and a null list empties it.
                synchronized(this) {
                    images.clear()
                    images.addAll(it.orEmpty().filterNotNull())
                    notifyDataSetChanged()
                }
            }
        })
        viewModel.autofilled.observe(viewLifecycleOwner, Observer {
            binding?.txtAutoFillFromHaazri?.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Each field's error takes whatever consume() returns, so a null result clears the error
        // shown.
        viewModel.phase1Error.observe(viewLifecycleOwner) { binding?.inpEdtPhase1Superman?.error = it.consume() }
        viewModel.phase2Error.observe(viewLifecycleOwner) { binding?.inpEdtPhase2Superman?.error = it.consume() }
        viewModel.phase3Error.observe(viewLifecycleOwner) { binding?.inpEdtPhase3Superman?.error = it.consume() }
        viewModel.phase4Error.observe(viewLifecycleOwner) { binding?.inpEdtPhase4Superman?.error = it.consume() }
        // Loading shows the progress bar and hides the scroll view; the reverse happens when
        // loading ends.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it != null && !it.consumed) {
                it.consume()?.let { loading ->
                    binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
                    binding?.scrollView?.visibility = if (loading) View.GONE else View.VISIBLE
                }
            }
        }
        viewModel.submitEnabled.observe(viewLifecycleOwner, Observer {
            binding!!.btnSubmit.isEnabled = it
            // The counts are locked while they stand confirmed and open again to edit otherwise.
            binding!!.edtPhase1Supermen.isEnabled = !it
            binding!!.edtPhase3Supermen.isEnabled = !it
            binding!!.edtPhase2Supermen.isEnabled = !it
            binding!!.edtPhase4Supermen.isEnabled = !it
        })
        // A null record sets all five fields to null text, which leaves them empty.
        viewModel.mpgData.observe(viewLifecycleOwner, Observer {
            binding!!.edtUid.setText(it?.inchUID)
            binding!!.edtEmail.setText(it?.inchEmail)
            binding!!.edtGroupCoordinator.setText(it?.coordName)
            binding!!.edtBranch.setText(it?.branch)
            binding!!.edtRegion.setText(it?.region)
        })
        viewModel.submitSuccess.observe(viewLifecycleOwner, Observer {
            // consumed is checked first so consume() runs at most once here; on true the shared
            // parent view model records SANT_SU as the last attendance type.
            if (!it.consumed && it.consume() == true) {
                containerViewModel.lastAttendanceType.value = MpgAttendanceFragmentAdapter.AttendanceType.SANT_SU
            }
        })
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer {
            // The dialog cannot be cancelled, and its button sends the activity back.
            if (it != null && !it.consumed && it.consume() == true) {
                showCancellableDialog(
                    title = "Camera needed",
                    msg = "Feature can't be used on a device without a camera. Please try on another device",
                    cancellable = false
                ) { _, _ ->
                    requireActivity().onBackPressed()
                }
            }
        })
        // Blank text clears the count. Text that fails toInt, such as "-" or "99999999999" (beyond
        // Int range), sets phase1CountData to 0. That observer then writes "0" into this field,
        // which fires this watcher again and stores count 0. Validation runs after every change.
        binding!!.edtPhase1Supermen.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                text?.let {
                    if (it.isBlank()) {
                        viewModel.phase1Count = null
                    } else {
                        try {
                            viewModel.phase1Count = it.toString().toInt()
                        } catch (e: NumberFormatException) {
                            viewModel.phase1CountData.value = 0
                        }
                    }
                    viewModel.validateInputs()
                }
            }
        })
        // Same handling as phase 1, using phase 2's count and LiveData.
        binding!!.edtPhase2Supermen.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                text?.let {
                    if (it.isBlank()) {
                        viewModel.phase2Count = null
                    } else {
                        try {
                            viewModel.phase2Count = it.toString().toInt()
                        } catch (e: NumberFormatException) {
                            viewModel.phase2CountData.value = 0
                        }
                    }
                    viewModel.validateInputs()
                }
            }
        })
        // Same handling as phase 1, using phase 3's count and LiveData.
        binding!!.edtPhase3Supermen.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                text?.let {
                    if (it.isBlank()) {
                        viewModel.phase3Count = null
                    } else {
                        try {
                            viewModel.phase3Count = it.toString().toInt()
                        } catch (e: NumberFormatException) {
                            viewModel.phase3CountData.value = 0
                        }
                    }
                    viewModel.validateInputs()
                }
            }
        })
        // Same handling as phase 1, using phase 4's count and LiveData.
        binding!!.edtPhase4Supermen.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                text?.let {
                    if (it.isBlank()) {
                        viewModel.phase4Count = null
                    } else {
                        try {
                            viewModel.phase4Count = it.toString().toInt()
                        } catch (e: NumberFormatException) {
                            viewModel.phase4CountData.value = 0
                        }
                    }
                    viewModel.validateInputs()
                }
            }
        })
        // Only the checked state is passed on; the view model decides what selecting all changes.
        binding!!.chkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.handleSelectAllChange(isChecked)
        }
        // Calls the same submitPhase2 that the replace-confirmation dialog uses.
        binding!!.btnSubmit.setOnClickListener {
            viewModel.submitPhase2()
        }
        // Runs last so every observer above is already registered before results arrive; it runs
        // again each time the view is re-created.
        viewModel.fetchAttendanceDetails()
    }

    override fun onImageRemoved(imgInfo: ImageInformation) {
        // Removal happens only on the positive button; cancelling or dismissing keeps the image.
        showConfirmDialogWithDefaults(null, "Are you sure you want to delete the image?",
            "Delete", "Cancel",
            DialogInterface.OnClickListener { _, button ->
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.removeImage(imgInfo)
                }
            })
    }

    override fun onImageSelected(imgInformation: ImageInformation) {
        // The viewer receives the image text as its url, plus a flag that is true only for
        // LOCAL_FILE images.
        startActivity(Intent(requireContext(), ImageViewerActivity::class.java).apply {
            putExtra("url", imgInformation.text)
            putExtra("is_local", imgInformation.type == ImageType.LOCAL_FILE)
        })
    }

    override fun onAddImageClicked() {
        // Opens the picker in capture mode; the path comes back in onActivityResult under
        // REQ_BR_SELECT_IMAGE.
        startActivityForResult(Intent(requireContext(), ImagePickerActivity::class.java).apply {
            putExtra("image_options", ImagePickerActivity.ImagePickerOptions.CAPTURE)
        }, REQ_BR_SELECT_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_BR_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // Other request codes, results other than RESULT_OK, and a missing image_location
                // extra are all ignored.
                data?.getStringExtra("image_location")?.let {
                    // Holds the view model's lock while it changes the shared list. imageList must
                    // already hold a list or the !! throws. The same list gets the new image and
                    // is then assigned back, so observers (including the adapter refresh) fire,
                    // and inputs are revalidated.
                    synchronized(viewModel.lock) {
                        val images = viewModel.imageList.value!!
                        images.add(ImageInformation(it, ImageType.LOCAL_FILE))
                        viewModel.imageList.value = images
                        viewModel.validateInputs()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so nothing keeps the destroyed view alive through the binding.
        binding = null
        super.onDestroyView()
    }

}
