package in.itas.haazriuser.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds three final, non-null views. All argument types differ, so a misordered call does not
 * compile.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView playerView;

  public FragmentVideoBinding(@NonNull FrameLayout container,
      @NonNull ProgressBar progressBar, @NonNull PlayerView playerView) {
    this.container = container;
    this.progressBar = progressBar;
    this.playerView = playerView;
  }
}
