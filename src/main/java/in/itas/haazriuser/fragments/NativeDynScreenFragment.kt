/*
 * Builds a tabbed screen whose pages come from a feature list fetched over the network. The view
 * model is created once in onCreate and outlives the view. onViewCreated registers the observer on
 * the view lifecycle and then starts the request, whose reply goes to a FetchUiCallback built
 * around that same view model. Each non-null feature list replaces the pager adapter and attaches
 * the tab layout to the pager again. Swiping between pages is turned off, so pages change only
 * through the tabs.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator

import `in`.itas.haazriuser.adapter.HomePagerAdapterForFragment
import `in`.itas.haazriuser.databinding.FragmentNativeDynScreenBinding
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features
import `in`.itas.haazriuser.viewmodel.NativeDynScreenViewModel.FetchUiCallback
import `in`.itas.haazriuser.viewmodel.NativeDynScreenViewModel

/**
 * A simple [Fragment] subclass.
 */
class NativeDynScreenFragment : Fragment() {

    lateinit var viewModel: NativeDynScreenViewModel
    var pagerAdapter: HomePagerAdapterForFragment? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so it can only be used while the view
     * exists.
     */
    var binding: FragmentNativeDynScreenBinding? = null;

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NativeDynScreenViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNativeDynScreenBinding.inflate(inflater, container, false)
        binding!!.pager.isUserInputEnabled = false;
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the observer is removed when the view is
        // destroyed and a recreated view registers a fresh one. A null list leaves the current
        // pager as it is.
        viewModel.features.observe(viewLifecycleOwner, Observer<List<Pair<Features?, UserEntitlementResponse.Feature?>>?> {
            if (it != null) {
                pagerAdapter =
                    HomePagerAdapterForFragment(childFragmentManager, lifecycle, it as List<Pair<Features, UserEntitlementResponse.Feature>>)

                binding!!.pager.adapter = pagerAdapter
                TabLayoutMediator(binding!!.tabLayout, binding!!.pager, FragmentActionHandler(this, 4)).attach()
            }
        })
        // An absolute URL under "param2" wins. Otherwise "param1" is a relative path appended to
        // the fixed base, so "param1" = "home" with no "param2" gives the base plus "home". With
        // neither key the URL stays null.
        val url: String? = arguments?.getString("param2") ?: run {
            val rel = arguments?.getString("param1")
            if(rel != null) {
                "https://api.server.example/" + rel
            } else {
                null
            }
        }
        if(url != null) {
            Networking.getInstance().userService.fetchNativeDynResponseAbsUrl(
                url, hashMapOf()
            ).enqueue(FetchUiCallback(viewModel))
        } else {
            // Without a URL no request is made and only this dialog is shown.
            showCancellableDialog("", "Invalid url", false, null)
        }
    }

    companion object
}
