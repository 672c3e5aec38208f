/*
 * Hosts a tabbed pager of attendance pages, with an options menu for logout and app info, and puts
 * today's date in the action bar title. onCreate turns on the options menu and creates the pager
 * adapter once per fragment instance. onCreateView inflates the binding, onViewCreated links the
 * pager to the tab layout, and onDestroyView drops the binding. Tab titles come from
 * Constants.PAGE_TITLE, indexed by page position.
 */
package `in`.itas.haazriuser.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.Constants
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.adapter.AttendanceFragmentAdapter
import `in`.itas.haazriuser.databinding.AttendanceTabsFragemntBinding

class AttendanceFragment : Fragment() {
  companion object {}

  /**
   * lateinit is needed because the adapter is assigned in onCreate, which runs before
   * onViewCreated reads it.
   */
  lateinit var adapter: AttendanceFragmentAdapter
  var binding: AttendanceTabsFragemntBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
    // fragment.
    setHasOptionsMenu(true)
    adapter = AttendanceFragmentAdapter(this)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_events_list, menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = AttendanceTabsFragemntBinding.inflate(inflater, container, false)
    return binding?.rootLayout
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding lets the destroyed view hierarchy be released while the fragment itself
    // lives on.
    binding = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Logout here only closes this activity and those below it in the task, through
    // finishAffinity.
    if (item.itemId == R.id.action_logout) {
      //Alert dialog for logout
      AlertDialog.Builder(requireContext())
        .setMessage("Are you sure you want to logout?")
        .setPositiveButton("Logout") { _, _ ->
          activity?.finishAffinity()
        }
        .setNegativeButton("Cancel", null)
        .setCancelable(false)
        .show()
      // Returning true marks the item as handled.
      return true
    } else if (item.itemId == R.id.action_info) {
      //Alert dialog for app info
      AlertDialog.Builder(requireContext())
        .setMessage("App version 3.8")
        .setPositiveButton("Ok", null)
        .setCancelable(false)
        .show()
      return true
    }
    // Returning false lets other handlers process menu ids not matched above.
    return false
  }

  override fun onResume() {
    // The title is set on each resume, so it shows the current date when the user returns.
    super.onResume()
    (activity as? AppCompatActivity)?.supportActionBar?.title = AttendanceUtils.formatTodayDmy() + " IST"
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The non-null assertion holds because onCreateView sets the binding before onViewCreated
    // runs.
    binding!!.let {
      it.attendancePager.adapter = adapter
      // attach() creates one tab per adapter page and titles it with PAGE_TITLE[position], so
      // PAGE_TITLE needs at least as many entries as the adapter has pages.
      TabLayoutMediator(it.tabLayout, it.attendancePager) { tab, position ->
        tab.text = Constants.PAGE_TITLE[position]
      }.attach()
    }
  }
}
