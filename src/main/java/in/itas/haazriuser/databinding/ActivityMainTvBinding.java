package in.itas.haazriuser.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.leanback.tab.LeanbackTabLayout;
import androidx.leanback.tab.LeanbackViewPager;
import androidx.viewbinding.ViewBinding;

/**
 * The constructor takes viewPager before tabLayout, which is the reverse of the field order.
 * Arguments must follow the parameter order.
 */
public final class ActivityMainTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LeanbackTabLayout tabLayout;

  @NonNull
  public final LeanbackViewPager viewPager;

  public ActivityMainTvBinding(@NonNull final LinearLayout rootView,
      @NonNull final LeanbackViewPager viewPager, @NonNull final LeanbackTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
