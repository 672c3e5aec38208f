/*
 * Holds a RelativeLayout root and five views: a content layout, a circular avatar image, a
 * progress bar, a scroll view and a name text. There is no inflate or bind method here, so the
 * caller must find each view and pass it in.
 */
package in.itas.haazriuser.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class FragmentPersonDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView nameText;

  /**
   * Nothing is checked, so a view from another layout, or one passed in the wrong slot, shows up
   * only when that field is used.
   */
  public FragmentPersonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull CircularImageView avatarImage,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
