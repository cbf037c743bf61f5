/*
 * Binds the job history layout into typed references: its root plus nine required children, among
 * them a RecyclerView, a ProgressView and two CustomFontTextView fields. The two inflate overloads
 * produce the view tree from the layout resource and forward its root to bind. bind looks each
 * child up by id in order and builds the binding through the private constructor when all are
 * found. Otherwise it throws with the name of the first missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentJobHistoryBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout, the class bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final CustomFontTextView jobHistoryNoContent;

  @NonNull
  public final ProgressView jobHistoryProgressView;

  /**
   * Only the reference is held; nothing in this binding sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView jobHistoryRecyclerView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Arguments of the same type (two Guideline, two View, two CustomFontTextView) can be swapped
   * without a compile error, so this order must be kept in step with the call in bind.
   */
  private FragmentJobHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull CustomFontTextView jobHistoryNoContent,
      @NonNull ProgressView jobHistoryProgressView, @NonNull RecyclerView jobHistoryRecyclerView,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull View toolbarBackground, @NonNull View toolbarDropShadow,
      @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.jobHistoryNoContent = jobHistoryNoContent;
    this.jobHistoryProgressView = jobHistoryProgressView;
    this.jobHistoryRecyclerView = jobHistoryRecyclerView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params, since attachToRoot is false;
    // attaching is left to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_job_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a missing child throws while the root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentJobHistoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // If btn_back is found but job_history_no_content is not, id still holds
    // job_history_no_content after the break, the message names it, and the seven later lookups
    // never run.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.job_history_no_content;
      CustomFontTextView jobHistoryNoContent = ViewBindings.findChildViewById(rootView, id);
      if (jobHistoryNoContent == null) {
        break missingId;
      }

      id = ResourceIds.job_history_progress_view;
      ProgressView jobHistoryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (jobHistoryProgressView == null) {
        break missingId;
      }

      id = ResourceIds.job_history_recycler_view;
      RecyclerView jobHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (jobHistoryRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ConstraintLayout,
      // even if all nine children were found.
      return new FragmentJobHistoryBinding((ConstraintLayout) rootView, btnBack, jobHistoryNoContent,
          jobHistoryProgressView, jobHistoryRecyclerView, marginContentBottom, marginContentTop,
          toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // getResourceName supplies the full resource name for the message, and throws
    // Resources.NotFoundException when the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
