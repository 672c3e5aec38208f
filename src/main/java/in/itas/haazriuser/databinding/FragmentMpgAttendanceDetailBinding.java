package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.itas.haazriuser.R;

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

  @NonNull
  public static FragmentMpgAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMpgAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mpg_attendance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMpgAttendanceDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.edtBranch;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.edtInitGents;
      TextInputEditText inTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (inTimeInput == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText outTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (outTimeInput == null) {
        break missingId;
      }

      id = R.id.edtGroupCoordinator;
      TextInputEditText hoursInput = ViewBindings.findChildViewById(rootView, id);
      if (hoursInput == null) {
        break missingId;
      }

      id = R.id.edtInitLadies;
      TextInputEditText remarksInput = ViewBindings.findChildViewById(rootView, id);
      if (remarksInput == null) {
        break missingId;
      }

      id = R.id.edtTotalGents;
      TextInputEditText locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.edtRegion;
      TextInputEditText statusInput = ViewBindings.findChildViewById(rootView, id);
      if (statusInput == null) {
        break missingId;
      }

      id = R.id.edtSewa;
      TextInputEditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.edtTotalChild;
      TextInputEditText approverInput = ViewBindings.findChildViewById(rootView, id);
      if (approverInput == null) {
        break missingId;
      }

      id = R.id.edtTotalLadies;
      TextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.edtUid;
      TextInputEditText totalInput = ViewBindings.findChildViewById(rootView, id);
      if (totalInput == null) {
        break missingId;
      }

      id = R.id.inpInitGents;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.inpInitLadies;
      TextInputLayout inTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inTimeLayout == null) {
        break missingId;
      }

      id = R.id.inpTotalGents;
      TextInputLayout outTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (outTimeLayout == null) {
        break missingId;
      }

      id = R.id.inpTotalLadies;
      TextInputLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.inpTotalChild;
      TextInputLayout remarksLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarksLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerImages;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentMpgAttendanceDetailBinding((FrameLayout) rootView, saveButton, dateInput, inTimeInput, outTimeInput,
          hoursInput, remarksInput, locationInput, statusInput, reasonInput, approverInput,
          commentInput, totalInput, dateLayout, inTimeLayout, outTimeLayout, hoursLayout,
          remarksLayout, progressBar, recyclerView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
