/*
 * Wraps a root view the caller has already built and returns it from getRoot; there are no child
 * fields and no inflate or bind method.
 */
package in.itas.haazriuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentNotesDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public FragmentNotesDetailBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
