/*
 * Binds an order row whose views are placed straight into a caller-supplied parent, which then
 * acts as the root. inflate requires that parent, adds the layout's views to it, and binds against
 * the parent. bind searches nine children by ID and throws on the first one it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellOrderBinding implements ViewBinding {
  /**
   * This is a plain View rather than a layout type because it holds whichever parent was passed in
   * or given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton cellBtnCall;

  @NonNull
  public final AppCompatImageButton cellBtnSms;

  @NonNull
  public final CustomFontTextView cellDate;

  @NonNull
  public final AppCompatImageView cellImmediate;

  @NonNull
  public final CustomFontTextView cellOrderType;

  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellStatus;

  @NonNull
  public final CustomFontTextView cellTime;

  @NonNull
  public final CustomFontTextView cellTitle;

  private CellOrderBinding(@NonNull View rootView, @NonNull AppCompatImageButton cellBtnCall,
      @NonNull AppCompatImageButton cellBtnSms, @NonNull CustomFontTextView cellDate,
      @NonNull AppCompatImageView cellImmediate, @NonNull CustomFontTextView cellOrderType,
      @NonNull View cellSelectionIndicator, @NonNull CustomFontTextView cellStatus,
      @NonNull CustomFontTextView cellTime, @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellBtnCall = cellBtnCall;
    this.cellBtnSms = cellBtnSms;
    this.cellDate = cellDate;
    this.cellImmediate = cellImmediate;
    this.cellOrderType = cellOrderType;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellStatus = cellStatus;
    this.cellTime = cellTime;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-free overload, because the layout must be inflated into an existing
   * container.
   */
  @NonNull
  public static CellOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to the parent. The order
    // views then become part of that container.
    inflater.inflate(LayoutIds.cell_order, parent);
    // The parent is bound, not the inflated view, so getRoot returns the container and lookups
    // search all of its descendants, including any views it already held.
    return bind(parent);
  }

  @NonNull
  public static CellOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // Checks run from cellBtnCall to cellTitle. If cellBtnSms is the first child that cannot be
    // found, id equals cell_btn_sms when the break fires.
    missingId: {
      id = ResourceIds.cell_btn_call;
      AppCompatImageButton cellBtnCall = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnCall == null) {
        break missingId;
      }

      id = ResourceIds.cell_btn_sms;
      AppCompatImageButton cellBtnSms = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnSms == null) {
        break missingId;
      }

      id = ResourceIds.cell_date;
      CustomFontTextView cellDate = ViewBindings.findChildViewById(rootView, id);
      if (cellDate == null) {
        break missingId;
      }

      id = ResourceIds.cell_immediate;
      AppCompatImageView cellImmediate = ViewBindings.findChildViewById(rootView, id);
      if (cellImmediate == null) {
        break missingId;
      }

      id = ResourceIds.cell_order_type;
      CustomFontTextView cellOrderType = ViewBindings.findChildViewById(rootView, id);
      if (cellOrderType == null) {
        break missingId;
      }

      id = ResourceIds.cell_selection_indicator;
      View cellSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cellSelectionIndicator == null) {
        break missingId;
      }

      id = ResourceIds.cell_status;
      CustomFontTextView cellStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellStatus == null) {
        break missingId;
      }

      id = ResourceIds.cell_time;
      CustomFontTextView cellTime = ViewBindings.findChildViewById(rootView, id);
      if (cellTime == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      // No cast is applied, so any View type works as the root as long as all nine IDs are found
      // beneath it.
      return new CellOrderBinding(rootView, cellBtnCall, cellBtnSms, cellDate, cellImmediate,
          cellOrderType, cellSelectionIndicator, cellStatus, cellTime, cellTitle);
    }
    // The message uses the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
