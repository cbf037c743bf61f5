/*
 * Typed holder for the clear button, expand toggle, edit text and hint label of a search bar
 * layout. They are found under one root view. bind checks that every child exists and throws on
 * the first one absent, so every public field is non-null once an instance exists. inflate adds
 * the layout to a parent and then binds that parent.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class WidgetSearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton searchButtonClear;

  @NonNull
  public final AppCompatImageButton searchButtonToggleExpand;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final CustomFontTextView searchHint;

  /**
   * Private, so instances come only from bind, after all four lookups succeeded.
   */
  private WidgetSearchBarBinding(@NonNull final View rootView,
      @NonNull final AppCompatImageButton searchButtonClear,
      @NonNull final AppCompatImageButton searchButtonToggleExpand,
      @NonNull final AppCompatEditText searchEditText,
      @NonNull final CustomFontTextView searchHint) {
    this.rootView = rootView;
    this.searchButtonClear = searchButtonClear;
    this.searchButtonToggleExpand = searchButtonToggleExpand;
    this.searchEditText = searchEditText;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBarBinding bind(@NonNull final View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Labeled block: any null lookup breaks past the return, so the code below runs only on
    // failure. For example, if the edit text is absent, the two buttons were already found, id
    // holds ResourceIds.searchEditText, and the exception names that resource.
    missingId: {
      id = ResourceIds.searchButtonClear;
      final AppCompatImageButton searchButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonClear == null) {
        break missingId;
      }

      id = ResourceIds.searchButtonToggleExpand;
      final AppCompatImageButton searchButtonToggleExpand = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonToggleExpand == null) {
        break missingId;
      }

      id = ResourceIds.searchEditText;
      final AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ResourceIds.searchHint;
      final CustomFontTextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      return new WidgetSearchBarBinding(rootView, searchButtonClear, searchButtonToggleExpand, searchEditText, searchHint);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetSearchBarBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The parent becomes the binding root, so a null parent fails here with message "parent"
    // before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the layout's views to parent.
    // bind(parent) then finds them among parent's descendants, and getRoot returns parent itself.
    inflater.inflate(LayoutIds.searchBar, parent);
    return bind(parent);
  }
}
