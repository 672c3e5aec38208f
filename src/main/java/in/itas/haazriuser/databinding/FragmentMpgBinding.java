/*
 * Gives typed access to the views of the fragment_mpg layout, whose root is a LinearLayout.
 * inflate builds the layout and passes the root to bind. bind finds seven child views by id and
 * stops at the first one that is absent, throwing with its resource name. Otherwise it builds the
 * binding from all seven, and the final fields keep them for the binding's lifetime.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.itas.haazriuser.R;

public final class FragmentMpgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout linEmpty;

  @NonNull
  public final LinearLayout linError;

  /**
   * Filled from id progressMpgList, not from one named progressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from id recyclerMpgEventList.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from id swiperefreshItems; a rename in the layout must match this spelling.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtError;

  /**
   * linEmpty and linError share the root's type, LinearLayout, so swapping those arguments
   * compiles but fills the wrong fields.
   */
  public FragmentMpgBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout linEmpty, @NonNull LinearLayout linError,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.linEmpty = linEmpty;
    this.linError = linError;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root is not attached and gets no parent layout
   * params.
   */
  @NonNull
  public static FragmentMpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mpg, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, and the root is
    // added before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks stop at the first null. Example: if linEmpty and txtError are both missing, only
   * linEmpty is reported, because it is checked second and txtError last. The cast of the root to
   * LinearLayout comes after every check and throws ClassCastException for any other root.
   */
  @NonNull
  public static FragmentMpgBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.linEmpty;
      LinearLayout linEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linEmpty == null) {
        break missingId;
      }

      id = R.id.linError;
      LinearLayout linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }

      id = R.id.progressMpgList;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerMpgEventList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swiperefreshItems;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      return new FragmentMpgBinding((LinearLayout) rootView, btnRetry, linEmpty, linError, progressBar, recyclerView,
          swipeRefresh, txtError);
    }
    // Reached only through a break, and each break follows an assignment to id, so id here is the
    // id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
