/*
 * Collects one MPG event's regular attendance and submits it. onCreate gives the view model the
 * mpg and event ids. onViewCreated wires the view model's LiveData to the fields, errors, spinner,
 * images and submit button, feeds each edit back into the view model and fetches the stored
 * details. A successful submit is reported to the parent's container view model, and photos come
 * from ImagePickerActivity and are appended under the view model's lock.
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
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import `in`.itas.haazriuser.DefaultTextWatcher
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.ImagePickerActivity
import `in`.itas.haazriuser.activity.ImageViewerActivity
import `in`.itas.haazriuser.adapter.ImageSelectAdapter
import `in`.itas.haazriuser.adapter.MpgAttendanceFragmentAdapter
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import `in`.itas.haazriuser.databinding.FragmentMpgAttendanceDetailBinding
import `in`.itas.haazriuser.extensions.showConfirmDialog
import `in`.itas.haazriuser.viewmodel.MpgAttendanceContainerViewModel
import `in`.itas.haazriuser.viewmodel.MpgAttendanceViewModel

/**
 * The regular MPG attendance of one event: the initiated and total counts, the children, the sewa
 * and at least one photo, checked by the view model's rules before they can be submitted.
 */
class MpgRegularAttendanceFragment : Fragment(), ImageSelectAdapter.SelectionListener {

    val viewModel: MpgAttendanceViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested. The parent's view model is where lastAttendanceType is shared.
     */
    private val containerViewModel: MpgAttendanceContainerViewModel by viewModels({ requireParentFragment() })
    var binding: FragmentMpgAttendanceDetailBinding? = null
    /**
     * Created with the fragment, so it outlives view re-creation. Its contents are refilled from
     * imagesLiveData.
     */
    private val imageAdapter = ImageSelectAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Missing "mpg_id" or "event_id" throws on the `!!`. "event_name" may be null.
        viewModel.setup(requireArguments().getString("mpg_id")!!, requireArguments().getString("event_id")!!,
            requireArguments().getString("event_name"))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_attendance_options, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_haazri) {
            viewModel.autofillFromHaazri()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMpgAttendanceDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.recyclerView.adapter = imageAdapter
        // Lets the adapter's remove, select and add-tile callbacks reach this fragment.
        imageAdapter.selectionListener = this

        // Each text field has its own AttendanceTextObserver kind, 0 to 6.
        viewModel.messageLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 0))
        viewModel.initGentsLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 1))
        viewModel.sewaLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 2))
        viewModel.initLadiesLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 3))
        viewModel.totalGentsLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 4))
        viewModel.totalLadiesLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 5))
        viewModel.totalChildLiveData.observe(viewLifecycleOwner, AttendanceTextObserver(this, 6))
        // Each error field shows whatever consume() returns.
        viewModel.initGentsError.observe(viewLifecycleOwner) { this.binding?.inpInitGents?.error = it.consume() }
        viewModel.initLadiesError.observe(viewLifecycleOwner) { this.binding?.inpInitLadies?.error = it.consume() }
        viewModel.totalGentsError.observe(viewLifecycleOwner) { this.binding?.inpTotalGents?.error = it.consume() }
        viewModel.totalLadiesError.observe(viewLifecycleOwner) { this.binding?.inpTotalLadies?.error = it.consume() }
        viewModel.totalChildError.observe(viewLifecycleOwner) { this.binding?.inpTotalChild?.error = it.consume() }
        // The spinner and the form swap visibility, so only one of them is shown.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            it.consume()?.let { loading ->
                this.binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
                this.binding?.scrollView?.visibility = if (loading) View.GONE else View.VISIBLE
            }
        }
        // The submit button follows the view model's verdict and does not check the fields itself.
        viewModel.canSubmitLiveData.observe(viewLifecycleOwner) { this.binding?.btnSubmit?.isEnabled = it }
        viewModel.dataLiveData.observe(viewLifecycleOwner) {
            this.binding?.edtBranch?.setText(it.branch)
            this.binding?.edtEmail?.setText(it.inchEmail)
            this.binding?.edtGroupCoordinator?.setText(it.coordName)
            this.binding?.edtRegion?.setText(it.region)
            this.binding?.edtUid?.setText(it.inchUID)
        }
        // The whole list is replaced and redrawn on every update.
        viewModel.imagesLiveData.observe(viewLifecycleOwner) {
            imageAdapter.images.clear()
            imageAdapter.images.addAll(it)
            imageAdapter.notifyDataSetChanged()
        }
        // Records REGULAR in the parent's view model only when the event consumes to true.
        viewModel.submittedLiveData.observe(viewLifecycleOwner) {
            if (it.consume() == true) {
                containerViewModel.lastAttendanceType.value = MpgAttendanceFragmentAdapter.AttendanceType.REGULAR
            }
        }

        // Count fields store the parsed number and rerun validation on every keystroke.
        watch(binding.edtInitGents) { viewModel.initiatedGents = it }
        watch(binding.edtInitLadies) { viewModel.initiatedLadies = it }
        watch(binding.edtTotalGents) { viewModel.totalGents = it }
        watch(binding.edtTotalLadies) { viewModel.totalLadies = it }
        watch(binding.edtTotalChild) { viewModel.totalChildren = it }
        // Sewa is stored untrimmed, and changing it does not call validateInputs.
        binding.edtSewa.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.sewa = text?.toString()
            }
        })
        // FragmentClickListener kind 3 handles the submit tap.
        binding.btnSubmit.setOnClickListener(FragmentClickListener(this, 3))
        // Runs on every view creation, so the details are fetched again after the view is
        // recreated.
        viewModel.fetchAttendanceDetails()
    }

    /** A count field: blank is no count, anything else its number; the rules run after every edit. */
    private fun watch(field: EditText, store: (Int?) -> Unit) {
        field.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming comes first: "  12 " stores 12. Blank text, "1a" and out-of-range
                // numbers such as "99999999999" all store null.
                store(text?.toString()?.trim()?.toIntOrNull())
                viewModel.validateInputs()
            }
        })
    }

    /** A record already stored for the event is replaced only after asking. */
    fun confirmReplace() = showConfirmDialog(null, "Do you want to replace the existing attendance and submit again?",
        "Submit", "Cancel", AttendanceDialogClickListener(this, 1))

    /**
     * The image travels with DialogClickListener kind 1, which acts on the Delete tap.
     */
    override fun onImageRemoved(imgInfo: ImageInformation) = showConfirmDialog(null,
        "Are you sure you want to delete the image?", "Delete", "Cancel", DialogClickListener(1, this, imgInfo))

    override fun onImageSelected(imgInformation: ImageInformation) {
        // "is_local" is true only for LOCAL_FILE images, so the viewer can tell files from URLs.
        startActivity(Intent(requireContext(), ImageViewerActivity::class.java)
            .putExtra("url", imgInformation.text)
            .putExtra("is_local", imgInformation.type == ImageType.LOCAL_FILE))
    }

    override fun onAddImageClicked() {
        // Only the capture option is offered. The result comes back under REQ_SELECT_IMAGE.
        startActivityForResult(Intent(requireContext(), ImagePickerActivity::class.java)
            .putExtra("image_options", ImagePickerActivity.ImagePickerOptions.CAPTURE), REQ_SELECT_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and a result without "image_location" add
        // nothing.
        if (requestCode == REQ_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("image_location")?.let {
                // The read, the append and the validation happen under the view model's lock, so
                // other holders of the lock never see the list changed but not yet validated.
                synchronized(viewModel.lock) {
                    // A new list is built: [a] plus file b gives [a, b], and a null value is
                    // treated as empty.
                    viewModel.imagesLiveData.value = viewModel.imagesLiveData.value.orEmpty() + ImageInformation(it, ImageType.LOCAL_FILE)
                    viewModel.validateInputs()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so any callback that runs during teardown finds null instead of a
        // stale view.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Matches the request of onAddImageClicked with its result.
         */
        private const val REQ_SELECT_IMAGE = 673
    }
}
