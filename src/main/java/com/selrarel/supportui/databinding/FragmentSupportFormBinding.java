/*
 * Wraps the support form layout so callers get its root ConstraintLayout and four required child
 * views as typed, final fields. Both inflate overloads build the tree from
 * LayoutIds.fragment_support_form and pass the new root to bind. bind looks up each child under
 * that root by id and either builds the binding or throws. The constructor is private, so
 * instances come only from these static factories.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSupportFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; bind casts whatever view it receives to
   * ConstraintLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView supportFormCompletionHeader;

  @NonNull
  public final AppCompatTextView supportFormCompletionText;

  @NonNull
  public final LinearLayout supportFormFieldContainer;

  @NonNull
  public final NestedScrollView supportFormScrollView;

  private FragmentSupportFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView supportFormCompletionHeader,
      @NonNull AppCompatTextView supportFormCompletionText,
      @NonNull LinearLayout supportFormFieldContainer,
      @NonNull NestedScrollView supportFormScrollView) {
    this.rootView = rootView;
    this.supportFormCompletionHeader = supportFormCompletionHeader;
    this.supportFormCompletionText = supportFormCompletionText;
    this.supportFormFieldContainer = supportFormFieldContainer;
    this.supportFormScrollView = supportFormScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached;
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSupportFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
   * layout params and addView does the attaching afterwards. A true attachToParent therefore needs
   * a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentSupportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_support_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before the lookup and breaks out of the missingId block on null,
   * so after the block id always names the first absent view. Because lookups run header, text,
   * container, scroll view, a layout missing both the text and the container reports the text. A
   * view of the wrong class fails its cast with ClassCastException rather than reaching the throw.
   */
  @NonNull
  public static FragmentSupportFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.support_form_completion_header;
      AppCompatTextView supportFormCompletionHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (supportFormCompletionHeader == null) {
        break missingId;
      }

      id = ViewIds.support_form_completion_text;
      AppCompatTextView supportFormCompletionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (supportFormCompletionText == null) {
        break missingId;
      }

      id = ViewIds.support_form_field_container;
      LinearLayout supportFormFieldContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportFormFieldContainer == null) {
        break missingId;
      }

      id = ViewIds.support_form_scroll_view;
      NestedScrollView supportFormScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (supportFormScrollView == null) {
        break missingId;
      }

      return new FragmentSupportFormBinding((ConstraintLayout) rootView, supportFormCompletionHeader,
          supportFormCompletionText, supportFormFieldContainer, supportFormScrollView);
    }
    // Reached only through a break; the id is turned into its resource name so the exception
    // message says which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
