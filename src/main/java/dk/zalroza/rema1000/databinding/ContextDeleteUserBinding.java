/*
 * Turns the layout LayoutIds.context_delete_user into a typed holder. The inflate overloads build
 * the view tree and pass its root to bind. bind finds six child views by id and stores them with
 * the root in final fields. bind can also be called on a tree inflated elsewhere. It throws a
 * NullPointerException that names the first id it cannot find, so every field of a returned
 * instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class ContextDeleteUserBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton deleteUserCancel;

  @NonNull
  public final CustomFontButton deleteUserConfirm;

  @NonNull
  public final CustomFontButton deleteUserFaq;

  @NonNull
  public final ProgressView deleteUserProgressView;

  @NonNull
  public final CustomFontTextView deleteUserText;

  @NonNull
  public final CustomFontTextView deleteUserTitle;

  private ContextDeleteUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton deleteUserCancel, @NonNull CustomFontButton deleteUserConfirm,
      @NonNull CustomFontButton deleteUserFaq, @NonNull ProgressView deleteUserProgressView,
      @NonNull CustomFontTextView deleteUserText, @NonNull CustomFontTextView deleteUserTitle) {
    this.rootView = rootView;
    this.deleteUserCancel = deleteUserCancel;
    this.deleteUserConfirm = deleteUserConfirm;
    this.deleteUserFaq = deleteUserFaq;
    this.deleteUserProgressView = deleteUserProgressView;
    this.deleteUserText = deleteUserText;
    this.deleteUserTitle = deleteUserTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeleteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeleteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root instead of the
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.context_delete_user, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeleteUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A miss breaks out of this labeled block, so the code after the block runs only when a view
    // is absent. Because the lookups run in a fixed order, the first missing view is the one
    // reported: with confirm and title both absent, the message names confirm.
    missingId: {
      id = ResourceIds.delete_user_cancel;
      CustomFontButton deleteUserCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserCancel == null) {
        break missingId;
      }

      id = ResourceIds.delete_user_confirm;
      CustomFontButton deleteUserConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserConfirm == null) {
        break missingId;
      }

      id = ResourceIds.delete_user_faq;
      CustomFontButton deleteUserFaq = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserFaq == null) {
        break missingId;
      }

      id = ResourceIds.delete_user_progress_view;
      ProgressView deleteUserProgressView = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserProgressView == null) {
        break missingId;
      }

      id = ResourceIds.delete_user_text;
      CustomFontTextView deleteUserText = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserText == null) {
        break missingId;
      }

      id = ResourceIds.delete_user_title;
      CustomFontTextView deleteUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new ContextDeleteUserBinding((ConstraintLayout) rootView, deleteUserCancel,
          deleteUserConfirm, deleteUserFaq, deleteUserProgressView, deleteUserText,
          deleteUserTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message;
    // labels have their own namespace, so this local may share the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
