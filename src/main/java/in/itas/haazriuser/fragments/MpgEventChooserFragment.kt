/*
 * Handles a click on an event by putting it into the PreVideoViewModel scoped to the activity,
 * where other users of that shared model can read it. It then dismisses the parent fragment when
 * that parent is an EventsDialogFragment.
 */
package `in`.itas.haazriuser.fragments

import android.content.Context

import androidx.fragment.app.viewModels

import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse
import `in`.itas.haazriuser.viewmodel.PreVideoViewModel

class MpgEventChooserFragment : AbstractMpgEventsFragment() {

    private val viewModel: PreVideoViewModel by viewModels({ requireActivity() })

    override fun onEventClick(event: MpgEventsResponse.MpgEvent) {
        viewModel.selectedEvent.value = event

        (parentFragment as? EventsDialogFragment)?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    companion object
}
