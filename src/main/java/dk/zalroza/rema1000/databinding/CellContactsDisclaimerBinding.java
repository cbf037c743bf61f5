/*
 * Binds the cell_contacts_disclaimer layout: a FrameLayout root holding a ProgressView and a
 * CustomFontTextView. inflate creates the tree and always hands it to bind, which resolves both
 * children by id. The private constructor keeps them in final fields, so callers reach them
 * without repeated lookups.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class CellContactsDisclaimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressView contactsDisclaimerProgress;

  @NonNull
  public final CustomFontTextView contactsDisclaimerText;

  private CellContactsDisclaimerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressView contactsDisclaimerProgress,
      @NonNull CustomFontTextView contactsDisclaimerText) {
    this.rootView = rootView;
    this.contactsDisclaimerProgress = contactsDisclaimerProgress;
    this.contactsDisclaimerText = contactsDisclaimerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellContactsDisclaimerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The progress view is looked up first, so if both children are absent, the error names the
    // progress view id.
    missingId: {
      id = ResourceIds.contacts_disclaimer_progress;
      ProgressView contactsDisclaimerProgress = ViewBindings.findChildViewById(rootView, id);
      if (contactsDisclaimerProgress == null) {
        break missingId;
      }

      id = ResourceIds.contacts_disclaimer_text;
      CustomFontTextView contactsDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (contactsDisclaimerText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise ClassCastException is thrown, and only after
      // both lookups succeed.
      return new CellContactsDisclaimerBinding((FrameLayout) rootView, contactsDisclaimerProgress,
          contactsDisclaimerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellContactsDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is unattached and its
    // layout attributes stay unresolved until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellContactsDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException
    // after inflation has already happened.
    View root = inflater.inflate(LayoutIds.cell_contacts_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
