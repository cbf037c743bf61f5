/*
 * Binds the scanner overlay layout to typed fields. inflate builds the view tree from the layout
 * resource and can attach it to a parent, then passes the root to bind. bind looks up four
 * required children by id: the manual-entry button, the offset guideline, the cutout view and the
 * size spacer. It stores them with the root in final fields. If any child is absent, bind throws a
 * NullPointerException naming that resource.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.scanselv.scanner.ScannerCutoutView;
import dk.zalroza.rema1000.widget.CustomFontButton;

public final class ScannerOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton enterBarcodeManually;

  @NonNull
  public final Guideline guideScannerOffset;

  @NonNull
  public final ScannerCutoutView scannerCutoutView;

  @NonNull
  public final Space scannerSize;

  private ScannerOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton enterBarcodeManually, @NonNull Guideline guideScannerOffset,
      @NonNull ScannerCutoutView scannerCutoutView, @NonNull Space scannerSize) {
    this.rootView = rootView;
    this.enterBarcodeManually = enterBarcodeManually;
    this.guideScannerOffset = guideScannerOffset;
    this.scannerCutoutView = scannerCutoutView;
    this.scannerSize = scannerSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerOverlayViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so after a break the error names the first view not
    // found. For example, if the button is found but the guideline is not, id still equals
    // guide_scanner_offset when the message is built.
    int id;
    // Every failed lookup breaks out of this block. The return inside it runs only when all four
    // succeed, so the code after the block is reached only for a missing view.
    missingId: {
      id = ResourceIds.enter_barcode_manually;
      CustomFontButton enterBarcodeManually = ViewBindings.findChildViewById(rootView, id);
      if (enterBarcodeManually == null) {
        break missingId;
      }

      id = ResourceIds.guide_scanner_offset;
      Guideline guideScannerOffset = ViewBindings.findChildViewById(rootView, id);
      if (guideScannerOffset == null) {
        break missingId;
      }

      id = ResourceIds.scanner_cutout_view;
      ScannerCutoutView scannerCutoutView = ViewBindings.findChildViewById(rootView, id);
      if (scannerCutoutView == null) {
        break missingId;
      }

      id = ResourceIds.scanner_size;
      Space scannerSize = ViewBindings.findChildViewById(rootView, id);
      if (scannerSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // every child was found.
      return new ScannerOverlayViewBinding((ConstraintLayout) rootView, enterBarcodeManually,
          guideScannerOffset, scannerCutoutView, scannerSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScannerOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root without adding it. Attaching is then done separately below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.scanner_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
