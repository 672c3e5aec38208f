/*
 * Asks the server for the details of the date in "date_str" and shows them through
 * FragmentDataObserver kind 0. The request's callback writes into the view model, and the observer
 * picks up its features.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import `in`.itas.haazriuser.adapter.HomePagerAdapterForActivity
import `in`.itas.haazriuser.databinding.FragmentNativeDynScreenBinding
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.viewmodel.CalendarDynScreenViewModel
import `in`.itas.haazriuser.viewmodel.FetchUICallback

/**
 * The pages of one calendar date ("date_str"), as the server's date details list them.
 */
class CalendarDynScreenFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var binding: FragmentNativeDynScreenBinding? = null
    var pagerAdapter: HomePagerAdapterForActivity? = null
    private val viewModel: CalendarDynScreenViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentNativeDynScreenBinding.inflate(inflater, container, false).also { binding = it }.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so a response that arrives after the view is gone is not
        // delivered to this view.
        viewModel.features.observe(viewLifecycleOwner, FragmentDataObserver(this, 0))
        // A new request goes out each time the view is created. The callback holds only the view
        // model, which outlives the view.
        Networking.getInstance().userService.fetchDateUi(requireArguments().getString("date_str"))
            .enqueue(FetchUICallback(viewModel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
