/*
 * Binds the tax-earnings request layout to typed fields, holding its root FrameLayout and ten
 * child views. Callers use the inflate overloads or call bind on an already inflated view. bind is
 * the only path to an instance. It fetches each child by id in a fixed order, and a null from any
 * lookup ends the search and is reported by resource name in a NullPointerException. Unlike the
 * tax-deductions binding, both read-more views here are typed as CustomFontButton, so the layout
 * must declare buttons at those ids.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

/**
 * The constructor is private, so a bound instance always has every field non-null as checked by
 * bind.
 */
public final class ContextDeliveryTaxEarningsRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressView taxEarningsProgressView;

  @NonNull
  public final CustomFontTextView taxEarningsReportBody;

  @NonNull
  public final CustomFontButton taxEarningsReportBtnClose;

  /**
   * Typed as a button, so the view at this id must be a CustomFontButton or a subtype of it.
   */
  @NonNull
  public final CustomFontButton taxEarningsReportBtnReadMore;

  @NonNull
  public final CustomFontButton taxEarningsReportBtnSend;

  /**
   * A separate read-more view from taxEarningsReportBtnReadMore with its own id; both must be
   * present for bind to succeed.
   */
  @NonNull
  public final CustomFontButton taxEarningsReportRequestBtnReadMore;

  @NonNull
  public final LinearLayout taxEarningsReportRequestLayout;

  @NonNull
  public final LinearLayout taxEarningsReportSentLayout;

  @NonNull
  public final CustomFontTextView taxEarningsReportSentTitle;

  @NonNull
  public final CustomFontTextView taxEarningsReportTitle;

  private ContextDeliveryTaxEarningsRequestBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressView taxEarningsProgressView,
      @NonNull CustomFontTextView taxEarningsReportBody,
      @NonNull CustomFontButton taxEarningsReportBtnClose,
      @NonNull CustomFontButton taxEarningsReportBtnReadMore,
      @NonNull CustomFontButton taxEarningsReportBtnSend,
      @NonNull CustomFontButton taxEarningsReportRequestBtnReadMore,
      @NonNull LinearLayout taxEarningsReportRequestLayout,
      @NonNull LinearLayout taxEarningsReportSentLayout,
      @NonNull CustomFontTextView taxEarningsReportSentTitle,
      @NonNull CustomFontTextView taxEarningsReportTitle) {
    this.rootView = rootView;
    this.taxEarningsProgressView = taxEarningsProgressView;
    this.taxEarningsReportBody = taxEarningsReportBody;
    this.taxEarningsReportBtnClose = taxEarningsReportBtnClose;
    this.taxEarningsReportBtnReadMore = taxEarningsReportBtnReadMore;
    this.taxEarningsReportBtnSend = taxEarningsReportBtnSend;
    this.taxEarningsReportRequestBtnReadMore = taxEarningsReportRequestBtnReadMore;
    this.taxEarningsReportRequestLayout = taxEarningsReportRequestLayout;
    this.taxEarningsReportSentLayout = taxEarningsReportSentLayout;
    this.taxEarningsReportSentTitle = taxEarningsReportSentTitle;
    this.taxEarningsReportTitle = taxEarningsReportTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryTaxEarningsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves placing getRoot into a view tree to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryTaxEarningsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below and never by
    // the inflater, so the root is added to parent at most once.
    View root = inflater.inflate(LayoutIds.context_delivery_tax_earnings_request, parent, false);
    // This branch requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryTaxEarningsRequestBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // id is assigned before each lookup so that, on a break, it names the view that could not be
    // found. The block holds the only successful return; falling out of it always leads to the
    // exception below.
    missingId: {
      id = ResourceIds.tax_earnings_progress_view;
      ProgressView taxEarningsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsProgressView == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_body;
      CustomFontTextView taxEarningsReportBody = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportBody == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_btn_close;
      CustomFontButton taxEarningsReportBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportBtnClose == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_btn_read_more;
      CustomFontButton taxEarningsReportBtnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportBtnReadMore == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_btn_send;
      CustomFontButton taxEarningsReportBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportBtnSend == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_request_btn_read_more;
      CustomFontButton taxEarningsReportRequestBtnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportRequestBtnReadMore == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_request_layout;
      LinearLayout taxEarningsReportRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportRequestLayout == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_sent_layout;
      LinearLayout taxEarningsReportSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportSentLayout == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_sent_title;
      CustomFontTextView taxEarningsReportSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportSentTitle == null) {
        break missingId;
      }

      id = ResourceIds.tax_earnings_report_title;
      CustomFontTextView taxEarningsReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxEarningsReportTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast, after all ten
      // child lookups have already passed.
      return new ContextDeliveryTaxEarningsRequestBinding((FrameLayout) rootView,
          taxEarningsProgressView, taxEarningsReportBody, taxEarningsReportBtnClose,
          taxEarningsReportBtnReadMore, taxEarningsReportBtnSend,
          taxEarningsReportRequestBtnReadMore, taxEarningsReportRequestLayout,
          taxEarningsReportSentLayout, taxEarningsReportSentTitle, taxEarningsReportTitle);
    }
    // For example, if the send button is the first missing view, the message ends with
    // id/tax_earnings_report_btn_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
