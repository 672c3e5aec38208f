/*
 * Inflates fragment_id_card, or binds an existing view, and resolves seven required children: a
 * retry button, an image, an error row, a progress bar, a container, and two text views for branch
 * and person name. Both inflate overloads attach the root if asked and then call bind, which
 * checks the ids in order and throws for the first one absent.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itas.haazriuser.R;

/**
 * The root is a plain View, not a layout type. The constructor takes imageView before linError
 * and relContainer after progressBar, which differs from the field order. Arguments must follow the
 * parameter order.
 */
public final class FragmentIdCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view with id btnRetry.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linError;

  /**
   * Typed as plain View, so whatever view carries relContainer is accepted without a cast.
   */
  @NonNull
  public final View relContainer;

  /**
   * Holds the view with id imgQrcode.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view with id progressIdCard.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtPersonName;

  @NonNull
  public final TextView txtBranch;

  public FragmentIdCardBinding(@NonNull final View rootView, @NonNull final Button button,
      @NonNull final ImageView imageView, @NonNull final LinearLayout linError,
      @NonNull final ProgressBar progressBar, @NonNull final View relContainer,
      @NonNull final TextView txtBranch, @NonNull final TextView txtPersonName) {
    this.rootView = rootView;
    this.button = button;
    this.linError = linError;
    this.relContainer = relContainer;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.txtPersonName = txtPersonName;
    this.txtBranch = txtBranch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_id_card, parent, false);
    // parent must be non-null when attachToParent is true; the root joins parent before bind
    // checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdCardBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Checks run btnRetry, imgQrcode, linError, progressIdCard, relContainer, txtBranch,
    // txtPersonName; with both txtBranch and txtPersonName absent, the error names txtBranch.
    missingId: {
      id = R.id.btnRetry;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imgQrcode;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linError;
      LinearLayout linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }

      id = R.id.progressIdCard;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relContainer;
      View relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      id = R.id.txtBranch;
      TextView txtBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtBranch == null) {
        break missingId;
      }

      id = R.id.txtPersonName;
      TextView txtPersonName = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonName == null) {
        break missingId;
      }

      // The root is passed uncast, so any root type is accepted; txtBranch and txtPersonName share
      // a type, so exchanging them here would compile and swap the two texts.
      return new FragmentIdCardBinding(rootView, button, imageView, linError, progressBar, relContainer, txtBranch, txtPersonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
