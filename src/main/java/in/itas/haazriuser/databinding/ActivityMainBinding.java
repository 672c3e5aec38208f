/*
 * Holds a ConstraintLayout root with a ViewPager2 and a CustomBottomNavigationView, all supplied
 * by the caller and stored as given.
 */
package in.itas.haazriuser.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.CustomBottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes viewPager before bottomNavigation, the reverse of the field order; their types differ,
   * so a swap does not compile.
   */
  public ActivityMainBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ViewPager2 viewPager,
      @NonNull final CustomBottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
