package in.itas.haazriuser.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMpgAttendanceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputEditText inTimeInput;

  @NonNull
  public final TextInputEditText outTimeInput;

  @NonNull
  public final TextInputEditText hoursInput;

  @NonNull
  public final TextInputEditText remarksInput;

  @NonNull
  public final TextInputEditText locationInput;

  @NonNull
  public final TextInputEditText statusInput;

  @NonNull
  public final TextInputEditText reasonInput;

  @NonNull
  public final TextInputEditText approverInput;

  @NonNull
  public final TextInputEditText commentInput;

  @NonNull
  public final TextInputEditText totalInput;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputLayout inTimeLayout;

  @NonNull
  public final TextInputLayout outTimeLayout;

  @NonNull
  public final TextInputLayout hoursLayout;

  @NonNull
  public final TextInputLayout remarksLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Arguments are positional, and eleven of them share the type TextInputEditText. Passing two in
   * the wrong order still compiles but binds each field to the other's view, so callers must keep
   * exactly this order when a view is added or removed.
   */
  public FragmentMpgAttendanceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button saveButton, @NonNull TextInputEditText dateInput,
      @NonNull TextInputEditText inTimeInput, @NonNull TextInputEditText outTimeInput,
      @NonNull TextInputEditText hoursInput, @NonNull TextInputEditText remarksInput,
      @NonNull TextInputEditText locationInput, @NonNull TextInputEditText statusInput,
      @NonNull TextInputEditText reasonInput, @NonNull TextInputEditText approverInput,
      @NonNull TextInputEditText commentInput, @NonNull TextInputEditText totalInput,
      @NonNull TextInputLayout dateLayout, @NonNull TextInputLayout inTimeLayout,
      @NonNull TextInputLayout outTimeLayout, @NonNull TextInputLayout hoursLayout,
      @NonNull TextInputLayout remarksLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    // Assignments mirror the parameter list one for one; a final field left unassigned here would
    // stop the class from compiling.
    this.saveButton = saveButton;
    this.dateInput = dateInput;
    this.inTimeInput = inTimeInput;
    this.outTimeInput = outTimeInput;
    this.hoursInput = hoursInput;
    this.remarksInput = remarksInput;
    this.locationInput = locationInput;
    this.statusInput = statusInput;
    this.reasonInput = reasonInput;
    this.approverInput = approverInput;
    this.commentInput = commentInput;
    this.totalInput = totalInput;
    this.dateLayout = dateLayout;
    this.inTimeLayout = inTimeLayout;
    this.outTimeLayout = outTimeLayout;
    this.hoursLayout = hoursLayout;
    this.remarksLayout = remarksLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
