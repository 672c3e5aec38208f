/*
 * Inflates fragment_home_recycler, or binds an existing view, whose root is a SwipeRefreshLayout
 * holding a status card and text, a linear progress indicator and a RecyclerView. bind requires
 * four children and throws for the first absent one, while two more, a card and a text view, are
 * optional and may be null.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import in.itas.haazriuser.R;

public final class FragmentHomeRecyclerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Taken from cardMaxAttendance by a plain findViewById outside the checked chain, so it is null
   * when the layout has no such view; callers must null-check it.
   */
  @Nullable
  public final CardView firstCard;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Holds the view with id recyclerEntitlements.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as the root: bind passes the root view for both rootView and swipeRefresh.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Taken from txtMaxAttendance the same way as firstCard, so it may be null too.
   */
  @Nullable
  public final TextView titleText;

  @NonNull
  public final TextView txtStatus;

  public FragmentHomeRecyclerBinding(@NonNull final SwipeRefreshLayout rootView,
      @Nullable final CardView firstCard, @NonNull final CardView cardStatus,
      @NonNull final LinearProgressIndicator progressIndicator,
      @NonNull final RecyclerView recyclerView, @NonNull final SwipeRefreshLayout swipeRefresh,
      @Nullable final TextView titleText, @NonNull final TextView txtStatus) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.cardStatus = cardStatus;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_recycler, parent, false);
    // parent must be non-null when attachToParent is true; the root is attached before bind
    // validates children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRecyclerBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Only cardStatus, progressIndicator, recyclerEntitlements and txtStatus are required, checked
    // in that order; an absent cardMaxAttendance or txtMaxAttendance never throws.
    missingId: {
      id = R.id.cardStatus;
      CardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerEntitlements;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root is cast to SwipeRefreshLayout twice, once per field; a different root type throws
      // ClassCastException.
      return new FragmentHomeRecyclerBinding((SwipeRefreshLayout) rootView, rootView.findViewById(R.id.cardMaxAttendance), cardStatus, progressIndicator,
          recyclerView, (SwipeRefreshLayout) rootView, rootView.findViewById(R.id.txtMaxAttendance), txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
