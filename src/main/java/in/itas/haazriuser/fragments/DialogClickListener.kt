/*
 * Handles a click on a dialog button in one of three ways, picked by kind. With kind 0, it takes a
 * pending event from a one-shot ConsumableEvent and opens the attendance screen for it, or it
 * warns about incomplete details and dismisses the dialog. With kind 1 or any other value, it
 * removes one image from a fragment's view model, revalidates the inputs and queues deletion of a
 * local file on the app executor. Each kind casts target and payload to different types, so a
 * caller must pair them correctly or onClick throws ClassCastException.
 */
package `in`.itas.haazriuser.fragments

import android.content.DialogInterface
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.activity.MpgAttendanceActivity
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.viewmodel.DeleteImageTask

/**
 * The kind must match target and payload: 0 takes a ConsumableEvent and a PreVideoDialogFragment,
 * 1 takes an MpgRegularAttendanceFragment and an ImageInformation, and any other value takes an
 * MpgSantSuAttendanceFragment and an ImageInformation.
 */
class DialogClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                (target as ConsumableEvent<*>).apply {
                    // The consumed check means a second click on an event that was already used
                    // does nothing.
                    if (!this.consumed) {
                        val preVideoDialogFragment = payload as PreVideoDialogFragment
                        // A null MPG id from session prefs counts as incomplete details and leads
                        // to the else branch.
                        val sfaDetails = SessionPrefs.getMpgId(payload.requireContext())
                        if (sfaDetails != null) {
                            // consume() marks the event used even when its content is null, and in
                            // that case no activity is launched.
                            val content = this.consume() as MpgEventsResponse.MpgEvent?
                            content?.let {
                                with(preVideoDialogFragment) {
                                    // The result for request code 4562 comes back to the dialog
                                    // fragment's onActivityResult.
                                    startActivityForResult(
                                        MpgAttendanceActivity.createIntent(
                                            requireContext(),
                                            sfaDetails,
                                            it.eventId,
                                            it.eventName,
                                            true
                                        ), 4562
                                    )
                                }
                            }
                        } else {
                            // The warning is shown only while the fragment is attached, but
                            // dismiss runs either way.
                            if (preVideoDialogFragment.activity != null) {
                                preVideoDialogFragment.showCancellableDialog(
                                    "Incomplete Details",
                                    "Please reach out to your regional ExampleOrg Coordinator.",
                                    false,
                                    null
                                )
                            }
                            preVideoDialogFragment.dismiss()
                        }
                    }
                }

            }

            1 -> {
                val fragment = target as MpgRegularAttendanceFragment
                val imageInformation = payload as ImageInformation
                val model = fragment.viewModel
                // Holding the model's lock keeps this read, remove and write-back from
                // interleaving with other edits of the image list.
                synchronized(model.lock) {
                    // This copies the list, so the old value is left unchanged, and the !! throws
                    // if the LiveData has no value yet.
                    val images = model.imagesLiveData.value!!.toMutableList()
                    images.remove(imageInformation)
                    // The list is assigned back so observers of images see the removal.
                    model.imagesLiveData.value = images
                    // Inputs are checked again because the image count has changed.
                    model.validateInputs()
                    // Only local files are deleted from storage; other image types are just
                    // dropped from the list.
                    if (imageInformation.type == ImageType.LOCAL_FILE) {
                        UserApplication.executor.execute(DeleteImageTask(0, imageInformation))
                    }
                }
            }
            else -> {
                val fragment = target as MpgSantSuAttendanceFragment
                val imageInformation = payload as ImageInformation
                val model = fragment.viewModel
                synchronized(model.lock) {
                    // This branch changes the list object that the LiveData already holds and then
                    // assigns the same instance back, so observers are notified.
                    val images = model.imageList.value!!
                    images.remove(imageInformation)
                    model.imageList.value = images
                    model.validateInputs()
                    if (imageInformation.type == ImageType.LOCAL_FILE) {
                        UserApplication.executor.execute(DeleteImageTask(1, imageInformation))
                    }
                }
            }
        }
    }

}
