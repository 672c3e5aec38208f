/*
 * Inflates fragemnt_tv_settings or adopts an existing view, and resolves two required children
 * through bind. Both inflate overloads end in bind, which checks txtLogout and then txtUid, and
 * throws with the resource name of the first one not found before any binding object is built.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itas.haazriuser.R;

/**
 * The root holds the uid text and the logout button. The constructor takes the button first and
 * the root last.
 */
public final class FragemntTvSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id txtLogout.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView txtUid;

  public FragemntTvSettingsBinding(@NonNull final Button button, @NonNull final TextView txtUid,
      @NonNull final LinearLayout rootView) {
    this.rootView = rootView;
    this.button = button;
    this.txtUid = txtUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntTvSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntTvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragemnt_tv_settings, parent, false);
    // The root is added to parent before bind runs, so an absent child throws after the parent
    // already holds the view; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntTvSettingsBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.txtLogout;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.txtUid;
      TextView txtUid = ViewBindings.findChildViewById(rootView, id);
      if (txtUid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new FragemntTvSettingsBinding(button, txtUid, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
