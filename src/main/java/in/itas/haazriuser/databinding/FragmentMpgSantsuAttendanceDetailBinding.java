/*
 * Gives typed access to the views of a layout whose root is a FrameLayout. The layout holds a
 * checkbox, a text view, four numbered phase entry boxes with their TextInputLayout wrappers, and
 * other edit boxes. There is no inflate method, so the caller inflates the layout itself and
 * passes its root to bind. bind looks up nineteen views in a fixed order and throws with the
 * resource name of the first missing one. Otherwise it returns a binding whose final fields keep
 * those views.
 */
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
 * Like FragmentMpgAttendanceDetailBinding in shape, but it adds chkBox and txtAutoFillFromHaazri
 * and has no commentInput, totalInput or remarksLayout. Code shared between the two cannot rely on
 * those fields.
 */
public final class FragmentMpgSantsuAttendanceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox chkBox;

  @NonNull
  public final TextInputEditText edtBranch;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtGroupCoordinator;

  /**
   * The four edit boxes use the ids edtPhase1Supermen to edtPhase4Supermen, while their wrappers
   * use inpEdtPhase1Superman to inpEdtPhase4Superman. A rename in the layout must match each exact
   * spelling here.
   */
  @NonNull
  public final TextInputEditText edtPhase1Supermen;

  @NonNull
  public final TextInputEditText edtPhase2Supermen;

  @NonNull
  public final TextInputEditText edtPhase3Supermen;

  @NonNull
  public final TextInputEditText edtPhase4Supermen;

  @NonNull
  public final TextInputEditText edtRegion;

  @NonNull
  public final TextInputEditText edtUid;

  @NonNull
  public final TextInputLayout inpEdtPhase1Superman;

  @NonNull
  public final TextInputLayout inpEdtPhase2Superman;

  @NonNull
  public final TextInputLayout inpEdtPhase3Superman;

  @NonNull
  public final TextInputLayout inpEdtPhase4Superman;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from id recyclerImagesSantSu, an id distinct from the one used by the attendance detail
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from id scrollContainer, the same id the attendance detail binding uses for its scroll
   * view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtAutoFillFromHaazri;

  /**
   * Nine parameters are TextInputEditText and four are TextInputLayout, so mixing up their order
   * compiles but wires fields to the wrong boxes. For example, exchanging the phase 2 and phase 3
   * arguments would make edtPhase2Supermen refer to the phase 3 box.
   */
  public FragmentMpgSantsuAttendanceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnSubmit, @NonNull CheckBox chkBox,
      @NonNull TextInputEditText edtBranch, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtGroupCoordinator, @NonNull TextInputEditText edtPhase1Supermen,
      @NonNull TextInputEditText edtPhase2Supermen, @NonNull TextInputEditText edtPhase3Supermen,
      @NonNull TextInputEditText edtPhase4Supermen, @NonNull TextInputEditText edtRegion,
      @NonNull TextInputEditText edtUid, @NonNull TextInputLayout inpEdtPhase1Superman,
      @NonNull TextInputLayout inpEdtPhase2Superman, @NonNull TextInputLayout inpEdtPhase3Superman,
      @NonNull TextInputLayout inpEdtPhase4Superman, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull TextView txtAutoFillFromHaazri) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.chkBox = chkBox;
    this.edtBranch = edtBranch;
    this.edtEmail = edtEmail;
    this.edtGroupCoordinator = edtGroupCoordinator;
    this.edtPhase1Supermen = edtPhase1Supermen;
    this.edtPhase2Supermen = edtPhase2Supermen;
    this.edtPhase3Supermen = edtPhase3Supermen;
    this.edtPhase4Supermen = edtPhase4Supermen;
    this.edtRegion = edtRegion;
    this.edtUid = edtUid;
    this.inpEdtPhase1Superman = inpEdtPhase1Superman;
    this.inpEdtPhase2Superman = inpEdtPhase2Superman;
    this.inpEdtPhase3Superman = inpEdtPhase3Superman;
    this.inpEdtPhase4Superman = inpEdtPhase4Superman;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.txtAutoFillFromHaazri = txtAutoFillFromHaazri;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Example: given a root that has every view but txtAutoFillFromHaazri, all eighteen earlier
   * checks pass and id is left at R.id.txtAutoFillFromHaazri. The exception then names that id,
   * and none of the views already found are kept.
   */
  @NonNull
  public static FragmentMpgSantsuAttendanceDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Each id is assigned before its lookup, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chkBox;
      CheckBox chkBox = ViewBindings.findChildViewById(rootView, id);
      if (chkBox == null) {
        break missingId;
      }

      id = R.id.edtBranch;
      TextInputEditText edtBranch = ViewBindings.findChildViewById(rootView, id);
      if (edtBranch == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtGroupCoordinator;
      TextInputEditText edtGroupCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (edtGroupCoordinator == null) {
        break missingId;
      }

      id = R.id.edtPhase1Supermen;
      TextInputEditText edtPhase1Supermen = ViewBindings.findChildViewById(rootView, id);
      if (edtPhase1Supermen == null) {
        break missingId;
      }

      id = R.id.edtPhase2Supermen;
      TextInputEditText edtPhase2Supermen = ViewBindings.findChildViewById(rootView, id);
      if (edtPhase2Supermen == null) {
        break missingId;
      }

      id = R.id.edtPhase3Supermen;
      TextInputEditText edtPhase3Supermen = ViewBindings.findChildViewById(rootView, id);
      if (edtPhase3Supermen == null) {
        break missingId;
      }

      id = R.id.edtPhase4Supermen;
      TextInputEditText edtPhase4Supermen = ViewBindings.findChildViewById(rootView, id);
      if (edtPhase4Supermen == null) {
        break missingId;
      }

      id = R.id.edtRegion;
      TextInputEditText edtRegion = ViewBindings.findChildViewById(rootView, id);
      if (edtRegion == null) {
        break missingId;
      }

      id = R.id.edtUid;
      TextInputEditText edtUid = ViewBindings.findChildViewById(rootView, id);
      if (edtUid == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase1Superman;
      TextInputLayout inpEdtPhase1Superman = ViewBindings.findChildViewById(rootView, id);
      if (inpEdtPhase1Superman == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase2Superman;
      TextInputLayout inpEdtPhase2Superman = ViewBindings.findChildViewById(rootView, id);
      if (inpEdtPhase2Superman == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase3Superman;
      TextInputLayout inpEdtPhase3Superman = ViewBindings.findChildViewById(rootView, id);
      if (inpEdtPhase3Superman == null) {
        break missingId;
      }

      id = R.id.inpEdtPhase4Superman;
      TextInputLayout inpEdtPhase4Superman = ViewBindings.findChildViewById(rootView, id);
      if (inpEdtPhase4Superman == null) {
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
      TextView txtAutoFillFromHaazri = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoFillFromHaazri == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups, so for a root of the wrong type that also
      // lacks a child, the missing child is what gets reported.
      return new FragmentMpgSantsuAttendanceDetailBinding((FrameLayout) rootView, btnSubmit, chkBox, edtBranch, edtEmail,
          edtGroupCoordinator, edtPhase1Supermen, edtPhase2Supermen, edtPhase3Supermen, edtPhase4Supermen, edtRegion,
          edtUid, inpEdtPhase1Superman, inpEdtPhase2Superman, inpEdtPhase3Superman, inpEdtPhase4Superman, progressBar,
          recyclerView, scrollView, txtAutoFillFromHaazri);
    }
    // Resolves the id to its package:id/entry name, so the message shows the layout id, for
    // example chkBox, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
