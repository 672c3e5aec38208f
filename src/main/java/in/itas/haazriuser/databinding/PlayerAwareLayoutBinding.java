package in.itas.haazriuser.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * playerContainer and contentContainer are both FrameLayout, so swapping their arguments compiles
 * but exchanges the two containers.
 */
public final class PlayerAwareLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout contentContainer;

  public PlayerAwareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout playerContainer, @NonNull FrameLayout contentContainer) {
    this.playerContainer = playerContainer;
    this.contentContainer = contentContainer;
  }
}
