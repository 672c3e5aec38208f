package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.databinding.EventsDialogFragmentBinding

/**
 * Today's events of the member's MPG to choose from (MpgEventChooserFragment); the choice starts
 * the attendance check, and the dialog closes.
 */
class EventsDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setTitle("Choose the event")
        return EventsDialogFragmentBinding(inflater.inflate(R.layout.events_dialog_fragment, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.eventsContainer, MpgEventChooserFragment()).commit()
        }
    }
}
