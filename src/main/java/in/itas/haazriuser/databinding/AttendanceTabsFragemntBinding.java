/*
 * Inflates attendance_tabs_fragemnt and exposes its LinearLayout root together with a ViewPager2
 * and a TabLayout. The three-argument inflate delegates to the two-argument one, which finds both
 * children, then attaches the root only if asked. The root is the public field rootLayout, and
 * getRoot returns it.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import in.itas.haazriuser.R;

public final class AttendanceTabsFragemntBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewPager2 attendancePager;

  @NonNull
  public final TabLayout tabLayout;

  public AttendanceTabsFragemntBinding(@NonNull final LinearLayout rootLayout,
      @NonNull final ViewPager2 attendancePager, @NonNull final TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.attendancePager = attendancePager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AttendanceTabsFragemntBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Lookup happens before attaching, so an absent child throws before the parent is touched;
    // parent must be non-null when attachToParent is true.
    final AttendanceTabsFragemntBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.rootLayout);
    }
    return binding;
  }

  @NonNull
  public static AttendanceTabsFragemntBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent) {
    final View root = inflater.inflate(R.layout.attendance_tabs_fragemnt, parent, false);
    // id of the first required child that is missing, used in the error message
    int id = R.id.attendanceFragmentPager;
    final ViewPager2 attendancePager_ = (ViewPager2) ViewBindings.findChildViewById(root, R.id.attendanceFragmentPager);
    // id moves to the tab layout's resource only after the pager is found; if only the tab layout
    // is absent, the message names tabLayoutAttendanceFragments.
    if (attendancePager_ != null) {
      id = R.id.tabLayoutAttendanceFragments;
      final TabLayout tabLayout_ = (TabLayout) ViewBindings.findChildViewById(root, R.id.tabLayoutAttendanceFragments);
      if (tabLayout_ != null) {
        // The root is cast to LinearLayout, so another root type throws ClassCastException.
        return new AttendanceTabsFragemntBinding((LinearLayout) root, attendancePager_, tabLayout_);
      }
    }
    final String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
