/*
 * Binds the multimedia_player_fragment layout, a LinearLayout root with previous, play and next
 * images and three nested layouts. It also holds title, duration and time texts, a thumbnail, a
 * progress bar, a toolbar and an ExoPlayer PlayerView. inflate builds the layout and hands the
 * root to bind, which finds all thirteen views by id or throws naming the first absent one.
 * Callers that inflate the layout themselves can call bind directly.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import in.itas.haazriuser.R;

public final class MultimediaPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Four parameters are ImageView, three are LinearLayout and three are AppCompatTextView, so
   * swapping two of the same type compiles but rewires them. For example, with durationText and
   * timeText exchanged, a caller setting durationText would write into the time view.
   */
  public MultimediaPlayerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView previousImage, @NonNull ImageView playImage,
      @NonNull ImageView nextImage, @NonNull LinearLayout controlsLayout,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView titleText, @NonNull ImageView thumbnailImage,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView timeText,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached and free to be added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multimedia_player_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView. The root
    // joins parent before bind, so a bind failure leaves it already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order here starts with controlsLayout and contentLayout, not with previousImage as
   * the constructor does, and it decides which id is reported when several are missing. Example: a
   * root lacking both previousImage and toolbar reports previousImage, checked eighth, rather than
   * toolbar, checked thirteenth.
   */
  @NonNull
  public static MultimediaPlayerFragmentBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.durationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.nextImage;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.playImage;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previousImage;
      ImageView previousImage = ViewBindings.findChildViewById(rootView, id);
      if (previousImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor. The cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new MultimediaPlayerFragmentBinding((LinearLayout) rootView, previousImage, playImage, nextImage, controlsLayout,
          infoLayout, contentLayout, titleText, thumbnailImage, progressBar, toolbar, durationText,
          timeText, playerView);
    }
    // id is the one assigned just before the failed lookup, so the message names the first missing
    // view in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
