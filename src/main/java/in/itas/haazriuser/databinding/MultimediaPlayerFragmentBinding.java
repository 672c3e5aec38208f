package in.itas.haazriuser.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds thirteen final, non-null view references, each assigned once in the constructor.
 */
public final class MultimediaPlayerFragmentBinding implements ViewBinding {
  @NonNull
  public final ImageView previousImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final PlayerView playerView;

  /**
   * Four ImageView arguments, four LinearLayout arguments counting the root, and three
   * AppCompatTextView arguments share types. A swap within any of these groups compiles yet binds
   * the wrong view, so callers must keep exactly this order.
   */
  public MultimediaPlayerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView previousImage, @NonNull ImageView playImage,
      @NonNull ImageView nextImage, @NonNull LinearLayout controlsLayout,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView titleText, @NonNull ImageView thumbnailImage,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView timeText,
      @NonNull PlayerView playerView) {
    this.previousImage = previousImage;
    this.playImage = playImage;
    this.nextImage = nextImage;
    this.controlsLayout = controlsLayout;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.thumbnailImage = thumbnailImage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.durationText = durationText;
    this.timeText = timeText;
    this.playerView = playerView;
  }
}
