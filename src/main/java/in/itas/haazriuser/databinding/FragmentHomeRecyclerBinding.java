package in.itas.haazriuser.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * firstCard and titleText are nullable and must be null-checked before use. Every other view is
 * non-null. rootView and swipeRefresh are both SwipeRefreshLayout fields, and getRoot returns
 * rootView.
 */
public final class FragmentHomeRecyclerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @Nullable
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Nullable
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public FragmentHomeRecyclerBinding(@NonNull final SwipeRefreshLayout rootView,
      @Nullable final CardView firstCard, @NonNull final CardView secondCard,
      @NonNull final LinearProgressIndicator progressIndicator,
      @NonNull final RecyclerView recyclerView, @NonNull final SwipeRefreshLayout swipeRefresh,
      @Nullable final TextView titleText, @NonNull final TextView subtitleText) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
