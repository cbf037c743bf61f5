/*
 * Binds the tax-deductions request layout to typed fields, holding its root FrameLayout and ten
 * child views so callers reach each view through a field instead of repeated id lookups. Both
 * inflate overloads end in bind. bind looks up every child by id in a fixed order and passes them
 * to the private constructor only when all ten are found. The first id that cannot be found is
 * turned into its resource name and thrown as a NullPointerException, so a layout that lacks one
 * of these ids fails as soon as it is bound.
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
 * Instances come only from bind, because the constructor is private, and each field is set once
 * there and never reassigned.
 */
public final class ContextDeliveryTaxDeductionsRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressView taxDeductionsProgressView;

  @NonNull
  public final CustomFontTextView taxDeductionsReportBody;

  @NonNull
  public final CustomFontButton taxDeductionsReportBtnClose;

  @NonNull
  public final CustomFontTextView taxDeductionsReportBtnReadMore;

  @NonNull
  public final CustomFontButton taxDeductionsReportBtnSend;

  /**
   * A second read-more view with its own id, separate from taxDeductionsReportBtnReadMore; bind
   * requires both to exist.
   */
  @NonNull
  public final CustomFontTextView taxDeductionsReportRequestBtnReadMore;

  /**
   * The request and sent layouts are bound independently, and nothing in this class decides which
   * one is shown.
   */
  @NonNull
  public final LinearLayout taxDeductionsReportRequestLayout;

  @NonNull
  public final LinearLayout taxDeductionsReportSentLayout;

  @NonNull
  public final CustomFontTextView taxDeductionsReportSentTitle;

  @NonNull
  public final CustomFontTextView taxDeductionsReportTitle;

  private ContextDeliveryTaxDeductionsRequestBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressView taxDeductionsProgressView,
      @NonNull CustomFontTextView taxDeductionsReportBody,
      @NonNull CustomFontButton taxDeductionsReportBtnClose,
      @NonNull CustomFontTextView taxDeductionsReportBtnReadMore,
      @NonNull CustomFontButton taxDeductionsReportBtnSend,
      @NonNull CustomFontTextView taxDeductionsReportRequestBtnReadMore,
      @NonNull LinearLayout taxDeductionsReportRequestLayout,
      @NonNull LinearLayout taxDeductionsReportSentLayout,
      @NonNull CustomFontTextView taxDeductionsReportSentTitle,
      @NonNull CustomFontTextView taxDeductionsReportTitle) {
    this.rootView = rootView;
    this.taxDeductionsProgressView = taxDeductionsProgressView;
    this.taxDeductionsReportBody = taxDeductionsReportBody;
    this.taxDeductionsReportBtnClose = taxDeductionsReportBtnClose;
    this.taxDeductionsReportBtnReadMore = taxDeductionsReportBtnReadMore;
    this.taxDeductionsReportBtnSend = taxDeductionsReportBtnSend;
    this.taxDeductionsReportRequestBtnReadMore = taxDeductionsReportRequestBtnReadMore;
    this.taxDeductionsReportRequestLayout = taxDeductionsReportRequestLayout;
    this.taxDeductionsReportSentLayout = taxDeductionsReportSentLayout;
    this.taxDeductionsReportSentTitle = taxDeductionsReportSentTitle;
    this.taxDeductionsReportTitle = taxDeductionsReportTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryTaxDeductionsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must place getRoot into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryTaxDeductionsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it; the inflater is told not
    // to attach, which leaves the addView below as the only place the root is attached.
    View root = inflater.inflate(LayoutIds.context_delivery_tax_deductions_request, parent, false);
    // With attachToParent true, parent must be non-null, because it is dereferenced here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryTaxDeductionsRequestBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, and only a complete run reaches the return inside it. Because the lookups run in a
    // fixed order, the first missing view in that order is the one reported when several are
    // absent.
    missingId: {
      id = ResourceIds.tax_deductions_progress_view;
      ProgressView taxDeductionsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsProgressView == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_body;
      CustomFontTextView taxDeductionsReportBody = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportBody == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_btn_close;
      CustomFontButton taxDeductionsReportBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportBtnClose == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_btn_read_more;
      CustomFontTextView taxDeductionsReportBtnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportBtnReadMore == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_btn_send;
      CustomFontButton taxDeductionsReportBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportBtnSend == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_request_btn_read_more;
      CustomFontTextView taxDeductionsReportRequestBtnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportRequestBtnReadMore == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_request_layout;
      LinearLayout taxDeductionsReportRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportRequestLayout == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_sent_layout;
      LinearLayout taxDeductionsReportSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportSentLayout == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_sent_title;
      CustomFontTextView taxDeductionsReportSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportSentTitle == null) {
        break missingId;
      }

      id = ResourceIds.tax_deductions_report_title;
      CustomFontTextView taxDeductionsReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxDeductionsReportTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; a root of any other type
      // throws ClassCastException here even after every child was found.
      return new ContextDeliveryTaxDeductionsRequestBinding((FrameLayout) rootView,
          taxDeductionsProgressView, taxDeductionsReportBody, taxDeductionsReportBtnClose,
          taxDeductionsReportBtnReadMore, taxDeductionsReportBtnSend,
          taxDeductionsReportRequestBtnReadMore, taxDeductionsReportRequestLayout,
          taxDeductionsReportSentLayout, taxDeductionsReportSentTitle, taxDeductionsReportTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so if only the last
    // lookup fails, the message ends with id/tax_deductions_report_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
