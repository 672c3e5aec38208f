/*
 * Stores a root view at construction and returns it through getRoot, typed as plain View, so any
 * layout root is accepted without a cast.
 */
package in.itas.haazriuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Declares no fields but its root view.
 */
public final class CustomExoLayout2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  public CustomExoLayout2Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
