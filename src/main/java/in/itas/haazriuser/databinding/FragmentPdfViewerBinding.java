package in.itas.haazriuser.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Holds two final, non-null references; the FrameLayout argument is kept as the container field.
 */
public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PDFView pdfView;

  public FragmentPdfViewerBinding(@NonNull FrameLayout container, @NonNull PDFView pdfView) {
    this.container = container;
    this.pdfView = pdfView;
  }
}
