/*
 * Binds the player_aware_layout layout, a LinearLayout root with two FrameLayout children, found
 * by ids fragemntContainerPlayerAware and playerControlsContainer. inflate builds the layout and
 * hands off to bind. bind looks both up in that order and throws naming the first absent id, or
 * else returns a binding whose final fields keep them.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itas.haazriuser.R;

/**
 * fragemntContainerPlayerAware and playerControlsContainer are both FrameLayout, so swapping their arguments compiles
 * but exchanges the two containers.
 */
public final class PlayerAwareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragemntContainerPlayerAware;

  @NonNull
  public final FrameLayout playerControlsContainer;

  public PlayerAwareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragemntContainerPlayerAware, @NonNull FrameLayout playerControlsContainer) {
    this.rootView = rootView;
    this.fragemntContainerPlayerAware = fragemntContainerPlayerAware;
    this.playerControlsContainer = playerControlsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerAwareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerAwareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at addView. The root is added before bind, so
    // a failed bind leaves it already in parent.
    View root = inflater.inflate(R.layout.player_aware_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only playerControlsContainer is missing, the first lookup passes, id moves to
   * R.id.playerControlsContainer, and that is the name in the exception.
   */
  @NonNull
  public static PlayerAwareLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragemntContainerPlayerAware;
      FrameLayout fragemntContainerPlayerAware = ViewBindings.findChildViewById(rootView, id);
      if (fragemntContainerPlayerAware == null) {
        break missingId;
      }

      id = R.id.playerControlsContainer;
      FrameLayout playerControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsContainer == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root is any other type; it
      // runs only after both containers are found.
      return new PlayerAwareLayoutBinding((LinearLayout) rootView, fragemntContainerPlayerAware, playerControlsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
