/*
 * Holds typed references to the views of the fragment_mpg_attendance_detail layout, so callers
 * read fields instead of repeating id lookups. A caller either calls inflate, which inflates the
 * layout and hands the root to bind, or inflates the layout some other way and calls bind on its
 * root. bind looks up twenty child views by id in a fixed order. The constructor then stores them
 * in final fields that never change afterwards. The root must be a FrameLayout, because bind casts
 * it to one once every lookup has passed.
 */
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
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText edtBranch;

  @NonNull
  public final TextInputEditText edtInitGents;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtGroupCoordinator;

  @NonNull
  public final TextInputEditText edtInitLadies;

  @NonNull
  public final TextInputEditText edtTotalGents;

  @NonNull
  public final TextInputEditText edtRegion;

  @NonNull
  public final TextInputEditText edtSewa;

  @NonNull
  public final TextInputEditText edtTotalChild;

  @NonNull
  public final TextInputEditText edtTotalLadies;

  @NonNull
  public final TextInputEditText edtUid;

  @NonNull
  public final TextInputLayout inpInitGents;

  @NonNull
  public final TextInputLayout inpInitLadies;

  @NonNull
  public final TextInputLayout inpTotalGents;

  @NonNull
  public final TextInputLayout inpTotalLadies;

  @NonNull
  public final TextInputLayout inpTotalChild;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from id recyclerImages, not from an id named recyclerView, so a layout change must keep
   * that exact id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from id scrollContainer; the field name and the id name differ.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores each view as given, without any check. Twelve parameters are TextInputEditText and five
   * are TextInputLayout, so passing two of the same type in the wrong order still compiles but
   * points fields at the wrong boxes. bind passes them in the order the fields are declared.
   */
  public FragmentMpgAttendanceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnSubmit, @NonNull TextInputEditText edtBranch,
      @NonNull TextInputEditText edtInitGents, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtGroupCoordinator, @NonNull TextInputEditText edtInitLadies,
      @NonNull TextInputEditText edtTotalGents, @NonNull TextInputEditText edtRegion,
      @NonNull TextInputEditText edtSewa, @NonNull TextInputEditText edtTotalChild,
      @NonNull TextInputEditText edtTotalLadies, @NonNull TextInputEditText edtUid,
      @NonNull TextInputLayout inpInitGents, @NonNull TextInputLayout inpInitLadies,
      @NonNull TextInputLayout inpTotalGents, @NonNull TextInputLayout inpTotalLadies,
      @NonNull TextInputLayout inpTotalChild, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtBranch = edtBranch;
    this.edtInitGents = edtInitGents;
    this.edtEmail = edtEmail;
    this.edtGroupCoordinator = edtGroupCoordinator;
    this.edtInitLadies = edtInitLadies;
    this.edtTotalGents = edtTotalGents;
    this.edtRegion = edtRegion;
    this.edtSewa = edtSewa;
    this.edtTotalChild = edtTotalChild;
    this.edtTotalLadies = edtTotalLadies;
    this.edtUid = edtUid;
    this.inpInitGents = inpInitGents;
    this.inpInitLadies = inpInitLadies;
    this.inpTotalGents = inpTotalGents;
    this.inpTotalLadies = inpTotalLadies;
    this.inpTotalChild = inpTotalChild;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and is
   * attached to nothing, so the caller must add it to a view tree.
   */
  @NonNull
  public static FragmentMpgAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMpgAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // attachment is decided below; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_mpg_attendance_detail, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    // The root is added before bind runs, so if a child is missing the exception is thrown with
    // the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so when a view is missing the break leaves id
   * naming that view; the block ends normally only through the return. Example: if edtSewa is
   * absent, the checks from btnSubmit to edtRegion pass, id becomes R.id.edtSewa, the break skips
   * every later check, and the exception names that id.
   */
  @NonNull
  public static FragmentMpgAttendanceDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // The label missingId and the String missingId further down live in separate Java namespaces,
    // so sharing the name is legal.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtBranch;
      TextInputEditText edtBranch = ViewBindings.findChildViewById(rootView, id);
      if (edtBranch == null) {
        break missingId;
      }

      id = R.id.edtInitGents;
      TextInputEditText edtInitGents = ViewBindings.findChildViewById(rootView, id);
      if (edtInitGents == null) {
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

      id = R.id.edtInitLadies;
      TextInputEditText edtInitLadies = ViewBindings.findChildViewById(rootView, id);
      if (edtInitLadies == null) {
        break missingId;
      }

      id = R.id.edtTotalGents;
      TextInputEditText edtTotalGents = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalGents == null) {
        break missingId;
      }

      id = R.id.edtRegion;
      TextInputEditText edtRegion = ViewBindings.findChildViewById(rootView, id);
      if (edtRegion == null) {
        break missingId;
      }

      id = R.id.edtSewa;
      TextInputEditText edtSewa = ViewBindings.findChildViewById(rootView, id);
      if (edtSewa == null) {
        break missingId;
      }

      id = R.id.edtTotalChild;
      TextInputEditText edtTotalChild = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalChild == null) {
        break missingId;
      }

      id = R.id.edtTotalLadies;
      TextInputEditText edtTotalLadies = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalLadies == null) {
        break missingId;
      }

      id = R.id.edtUid;
      TextInputEditText edtUid = ViewBindings.findChildViewById(rootView, id);
      if (edtUid == null) {
        break missingId;
      }

      id = R.id.inpInitGents;
      TextInputLayout inpInitGents = ViewBindings.findChildViewById(rootView, id);
      if (inpInitGents == null) {
        break missingId;
      }

      id = R.id.inpInitLadies;
      TextInputLayout inpInitLadies = ViewBindings.findChildViewById(rootView, id);
      if (inpInitLadies == null) {
        break missingId;
      }

      id = R.id.inpTotalGents;
      TextInputLayout inpTotalGents = ViewBindings.findChildViewById(rootView, id);
      if (inpTotalGents == null) {
        break missingId;
      }

      id = R.id.inpTotalLadies;
      TextInputLayout inpTotalLadies = ViewBindings.findChildViewById(rootView, id);
      if (inpTotalLadies == null) {
        break missingId;
      }

      id = R.id.inpTotalChild;
      TextInputLayout inpTotalChild = ViewBindings.findChildViewById(rootView, id);
      if (inpTotalChild == null) {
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

      // The FrameLayout cast throws ClassCastException for any other root type. It runs only after
      // all twenty lookups succeed, so a missing child is reported ahead of a wrong root type.
      return new FragmentMpgAttendanceDetailBinding((FrameLayout) rootView, btnSubmit, edtBranch, edtInitGents, edtEmail,
          edtGroupCoordinator, edtInitLadies, edtTotalGents, edtRegion, edtSewa, edtTotalChild,
          edtTotalLadies, edtUid, inpInitGents, inpInitLadies, inpTotalGents, inpTotalLadies,
          inpTotalChild, progressBar, recyclerView, scrollView);
    }
    // getResourceName returns the full name in package:type/entry form, for example one ending in
    // id/edtSewa. It throws Resources.NotFoundException itself if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate need no try block; concat
    // appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
