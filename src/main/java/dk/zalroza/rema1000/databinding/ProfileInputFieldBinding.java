/*
 * Binds five child views found by resource id under a root: four CustomFontTextView labels and one
 * ProfileInputEditText. bind checks them in a fixed order and throws an exception naming the first
 * missing id. inflate adds the layout into a required parent and binds against that parent, which
 * then serves as the root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProfileInputEditText;

public final class ProfileInputFieldBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view a caller passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontTextView inputFieldDisclaimer;

  @NonNull
  public final ProfileInputEditText inputFieldEditText;

  @NonNull
  public final CustomFontTextView inputFieldError;

  @NonNull
  public final CustomFontTextView inputFieldHeader;

  @NonNull
  public final CustomFontTextView inputHeaderFieldError;

  private ProfileInputFieldBinding(@NonNull View rootView,
      @NonNull CustomFontTextView inputFieldDisclaimer,
      @NonNull ProfileInputEditText inputFieldEditText, @NonNull CustomFontTextView inputFieldError,
      @NonNull CustomFontTextView inputFieldHeader,
      @NonNull CustomFontTextView inputHeaderFieldError) {
    this.rootView = rootView;
    this.inputFieldDisclaimer = inputFieldDisclaimer;
    this.inputFieldEditText = inputFieldEditText;
    this.inputFieldError = inputFieldError;
    this.inputFieldHeader = inputFieldHeader;
    this.inputHeaderFieldError = inputHeaderFieldError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookup order is disclaimer, edit text, error, header, then header error. If the edit text
   * and the header error are both absent, the exception names the edit text's id, because it is
   * checked second.
   */
  @NonNull
  public static ProfileInputFieldBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = ResourceIds.input_field_disclaimer;
      CustomFontTextView inputFieldDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.input_field_edit_text;
      ProfileInputEditText inputFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldEditText == null) {
        break missingId;
      }

      id = ResourceIds.input_field_error;
      CustomFontTextView inputFieldError = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldError == null) {
        break missingId;
      }

      id = ResourceIds.input_field_header;
      CustomFontTextView inputFieldHeader = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldHeader == null) {
        break missingId;
      }

      id = ResourceIds.input_header_field_error;
      CustomFontTextView inputHeaderFieldError = ViewBindings.findChildViewById(rootView, id);
      if (inputHeaderFieldError == null) {
        break missingId;
      }

      return new ProfileInputFieldBinding(rootView, inputFieldDisclaimer, inputFieldEditText,
          inputFieldError, inputFieldHeader, inputHeaderFieldError);
    }
    // This point is reached only through a break, so id always holds the one resource whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent throws NullPointerException("parent") before any inflation. Otherwise the
   * layout's views are attached into parent, and parent itself becomes the binding's root, so
   * getRoot does not return a separately inflated view.
   */
  @NonNull
  public static ProfileInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.profile_input_field, parent);
    return ProfileInputFieldBinding.bind(parent);
  }
}
