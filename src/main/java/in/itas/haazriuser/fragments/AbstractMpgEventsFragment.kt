/*
 * Fetches the event list for the MPG id stored in the session and switches the shared layout
 * between its progress, error, empty and list states. onCreate builds the adapter once, with the
 * fragment as its listener. onCreateView inflates the binding. onViewCreated attaches the adapter
 * and wires both retry and swipe-to-refresh to loadMpgEvents, and onResume starts a load each time
 * the fragment resumes. loadMpgEvents checks connectivity and the stored id before it enqueues the
 * request, and its callback fills the adapter and sets which views are visible.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.adapter.MpgEventsAdapter
import `in`.itas.haazriuser.databinding.FragmentMpgBinding
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse
import `in`.itas.haazriuser.prefs.SessionPrefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Subclasses supply the MpgEventListener callbacks that the adapter invokes; this class only
 * fetches and shows the events.
 */
abstract class AbstractMpgEventsFragment : Fragment(), MpgEventsAdapter.MpgEventListener {
  var binding: FragmentMpgBinding? = null
  var adapter: MpgEventsAdapter? = null

  fun loadMpgEvents() {
    // When offline, the spinner is cleared as well, so a pull-to-refresh started without a network
    // does not keep spinning; the retry button's visibility is left as it was.
    if (BaseUtils.isNetworkAvailable(context).not()) {
      binding?.txtError?.text = "No Internet connection"
      binding?.linError?.visibility = View.VISIBLE
      binding?.progressBar?.visibility = View.GONE
      binding?.swipeRefresh?.visibility = View.GONE
      binding?.swipeRefresh?.isRefreshing = false
      return
    }
    // A missing MPG id stops the load and hides retry, because retrying cannot produce the id.
    val userData = SessionPrefs.getMpgId(requireContext()) ?: run {
      binding?.progressBar?.visibility = View.GONE
      binding?.swipeRefresh?.visibility = View.GONE
      binding?.linError?.visibility = View.VISIBLE
      binding?.btnRetry?.visibility = View.GONE
      binding?.txtError?.text =
        "Incomplete MPG details. Please reach out to your regional coordinator."
      return
    }

    binding?.progressBar?.visibility = View.VISIBLE
    binding?.swipeRefresh?.visibility = View.GONE
    binding?.linError?.visibility = View.GONE

    // The call is asynchronous and loadMpgEvents returns at once; the callbacks below set the
    // final view state.
    Networking.getInstance().userService.fetchEventDetails(userData, null)
      .enqueue(object : Callback<MpgEventsResponse> {
        override fun onResponse(
          call: Call<MpgEventsResponse>,
          response: Response<MpgEventsResponse>
        ) {
          binding?.progressBar?.visibility = View.GONE
          binding?.swipeRefresh?.isRefreshing = false
          if (response.isSuccessful) {
            adapter?.let {
              // A null body leaves the adapter with null events.
              it.events = response.body()?.mpgEventList
              it.notifyDataSetChanged()
            }
            binding?.swipeRefresh?.visibility = View.VISIBLE
            binding?.linError?.visibility = View.GONE
            // Only a non-null empty list matches: for a null body or list the check is null == 0,
            // which is false, so the list view is shown instead of the empty view.
            if (response.body()?.mpgEventList?.size == 0) {
              binding?.linEmpty?.visibility = View.VISIBLE
              binding?.recyclerView?.visibility = View.GONE
            } else {
              binding?.linEmpty?.visibility = View.GONE
              binding?.recyclerView?.visibility = View.VISIBLE
            }
          } else {
            // On an HTTP error status, events are cleared and retry is offered.
            adapter?.events = null
            binding?.swipeRefresh?.visibility = View.GONE
            binding?.linError?.visibility = View.VISIBLE
            binding?.btnRetry?.visibility = View.VISIBLE
            binding?.txtError?.text = "Some error occurred"
          }
        }

        // A transport failure keeps the adapter's events and the retry button's visibility
        // unchanged, unlike the HTTP-error branch.
        override fun onFailure(call: Call<MpgEventsResponse>, t: Throwable) {
          binding?.progressBar?.visibility = View.GONE
          binding?.swipeRefresh?.visibility = View.GONE
          binding?.linError?.visibility = View.VISIBLE
          binding?.txtError?.text = "Some error occurred"
          binding?.swipeRefresh?.isRefreshing = false
        }

      })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The adapter is created once per fragment instance, so it outlives view recreation and is
    // reattached in onViewCreated.
    adapter = MpgEventsAdapter().apply { listener = this@AbstractMpgEventsFragment }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentMpgBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onResume() {
    super.onResume()
    // Reloading on every resume refreshes the list whenever the user returns to the screen.
    loadMpgEvents()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.recyclerView?.adapter = adapter
    binding?.btnRetry?.setOnClickListener { loadMpgEvents() }
    binding?.swipeRefresh?.setOnRefreshListener { loadMpgEvents() }
  }
}
