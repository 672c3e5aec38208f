/*
 * Binds a layout whose FrameLayout root holds a PDFView, keeping the root in the field container
 * and the viewer in pdfView. Only bind is provided, so the caller inflates the layout and passes
 * its root.
 */
package in.itas.haazriuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import in.itas.haazriuser.R;

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PDFView pdfView;

  public FragmentPdfViewerBinding(@NonNull FrameLayout container, @NonNull PDFView pdfView) {
    this.container = container;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return container;
  }

  /**
   * Throws NullPointerException naming the pdfView id if no such child is found under the root. It
   * throws ClassCastException if the root is not a FrameLayout.
   */
  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new FragmentPdfViewerBinding((FrameLayout) rootView, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
