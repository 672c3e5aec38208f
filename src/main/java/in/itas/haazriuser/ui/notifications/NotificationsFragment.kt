/*
 * Shows the notifications view model's text in a single TextView and observes it for as long as
 * the fragment's view exists.
 */
package `in`.itas.haazriuser.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.lordatro.beagle.android.components.ObserverDispatcher
import `in`.itas.haazriuser.R

class NotificationsFragment : Fragment() {

    private lateinit var notificationsViewModel: NotificationsViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same view model comes back when the view is rebuilt.
        notificationsViewModel =
                ViewModelProvider(this).get(NotificationsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_notifications, container, false)
        val textView: TextView = root.findViewById(R.id.text_notifications)
        // Bound to viewLifecycleOwner so the observer is dropped with this view; 3 is the kind
        // code handed to ObserverDispatcher along with the target view.
        notificationsViewModel.text.observe(viewLifecycleOwner, ObserverDispatcher(textView, 3))
        return root
    }
}
