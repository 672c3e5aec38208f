package in.itas.haazriuser.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Like FragmentMpgAttendanceDetailBinding in shape, but it adds selectAllCheckBox and titleText
 * and has no commentInput, totalInput or remarksLayout. Code shared between the two cannot rely on
 * those fields.
 */
public final class FragmentMpgSantsuAttendanceDetailBinding implements ViewBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final CheckBox selectAllCheckBox;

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
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputLayout inTimeLayout;

  @NonNull
  public final TextInputLayout outTimeLayout;

  @NonNull
  public final TextInputLayout hoursLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Nine TextInputEditText and four TextInputLayout arguments are positional, so a swap within
   * either group compiles silently and binds the wrong view. Callers must follow this order.
   */
  public FragmentMpgSantsuAttendanceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button saveButton, @NonNull CheckBox selectAllCheckBox,
      @NonNull TextInputEditText dateInput, @NonNull TextInputEditText inTimeInput,
      @NonNull TextInputEditText outTimeInput, @NonNull TextInputEditText hoursInput,
      @NonNull TextInputEditText remarksInput, @NonNull TextInputEditText locationInput,
      @NonNull TextInputEditText statusInput, @NonNull TextInputEditText reasonInput,
      @NonNull TextInputEditText approverInput, @NonNull TextInputLayout dateLayout,
      @NonNull TextInputLayout inTimeLayout, @NonNull TextInputLayout outTimeLayout,
      @NonNull TextInputLayout hoursLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull TextView titleText) {
    // Every final field must be assigned here exactly once or the class no longer compiles.
    this.saveButton = saveButton;
    this.selectAllCheckBox = selectAllCheckBox;
    this.dateInput = dateInput;
    this.inTimeInput = inTimeInput;
    this.outTimeInput = outTimeInput;
    this.hoursInput = hoursInput;
    this.remarksInput = remarksInput;
    this.locationInput = locationInput;
    this.statusInput = statusInput;
    this.reasonInput = reasonInput;
    this.approverInput = approverInput;
    this.dateLayout = dateLayout;
    this.inTimeLayout = inTimeLayout;
    this.outTimeLayout = outTimeLayout;
    this.hoursLayout = hoursLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }
}
