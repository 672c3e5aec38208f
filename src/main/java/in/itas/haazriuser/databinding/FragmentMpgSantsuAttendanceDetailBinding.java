package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.itas.haazriuser.R;

/**
 * Like FragmentMpgAttendanceDetailBinding in shape, but it adds selectAllCheckBox and titleText
 * and has no commentInput, totalInput or remarksLayout. Code shared between the two cannot rely on
 * those fields.
 */
public final class FragmentMpgSantsuAttendanceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
    this.rootView = rootView;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMpgSantsuAttendanceDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.chkBox;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.edtBranch;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText inTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (inTimeInput == null) {
        break missingId;
      }

      id = R.id.edtGroupCoordinator;
      TextInputEditText outTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (outTimeInput == null) {
        break missingId;
      }

      id = R.id.edtPhase1Supermen;
      TextInputEditText hoursInput = ViewBindings.findChildViewById(rootView, id);
      if (hoursInput == null) {
        break missingId;
      }

      id = R.id.edtPhase2Supermen;
      TextInputEditText remarksInput = ViewBindings.findChildViewById(rootView, id);
      if (remarksInput == null) {
        break missingId;
      }

      id = R.id.edtPhase3Supermen;
      TextInputEditText locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.edtPhase4Supermen;
      TextInputEditText statusInput = ViewBindings.findChildViewById(rootView, id);
      if (statusInput == null) {
        break missingId;
      }

      id = R.id.edtRegion;
      TextInputEditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.edtUid;
      TextInputEditText approverInput = ViewBindings.findChildViewById(rootView, id);
      if (approverInput == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase1Superman;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase2Superman;
      TextInputLayout inTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inTimeLayout == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase3Superman;
      TextInputLayout outTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (outTimeLayout == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase4Superman;
      TextInputLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerImagesSantSu;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAutoFillFromHaazri;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentMpgSantsuAttendanceDetailBinding((FrameLayout) rootView, saveButton, selectAllCheckBox, dateInput, inTimeInput,
          outTimeInput, hoursInput, remarksInput, locationInput, statusInput, reasonInput,
          approverInput, dateLayout, inTimeLayout, outTimeLayout, hoursLayout, progressBar,
          recyclerView, scrollView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
