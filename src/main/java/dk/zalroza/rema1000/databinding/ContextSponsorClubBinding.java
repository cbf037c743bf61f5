/*
 * Binds the sponsor club layout, whose root is a LinearLayoutCompat, to ten child views. These are
 * confirm and search buttons, two LinearLayoutCompat groups for search and result, an editable
 * search field, and text views for the title, the two headers, the name and the result disclaimer.
 * Both inflate overloads inflate context_sponsor_club and call bind, which finds each child by id
 * in a fixed order and builds the binding through the private constructor. The first id that
 * cannot be found stops bind with a NullPointerException naming it, so every field of a returned
 * binding is non-null.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontEditText;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextSponsorClubBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomFontButton sponsorclubButtonConfirm;

  @NonNull
  public final CustomFontButton sponsorclubButtonSearch;

  /**
   * The group fields are LinearLayoutCompat containers found by id below the root; they are not
   * the root itself.
   */
  @NonNull
  public final LinearLayoutCompat sponsorclubGroupResult;

  @NonNull
  public final LinearLayoutCompat sponsorclubGroupSearch;

  @NonNull
  public final CustomFontTextView sponsorclubName;

  @NonNull
  public final CustomFontTextView sponsorclubResultDisclaimer;

  @NonNull
  public final CustomFontTextView sponsorclubResultHeader;

  /**
   * The only editable view in this binding, typed as CustomFontEditText.
   */
  @NonNull
  public final CustomFontEditText sponsorclubSearchField;

  @NonNull
  public final CustomFontTextView sponsorclubSearchHeader;

  @NonNull
  public final CustomFontTextView sponsorclubTitle;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null views.
   */
  private ContextSponsorClubBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomFontButton sponsorclubButtonConfirm,
      @NonNull CustomFontButton sponsorclubButtonSearch,
      @NonNull LinearLayoutCompat sponsorclubGroupResult,
      @NonNull LinearLayoutCompat sponsorclubGroupSearch,
      @NonNull CustomFontTextView sponsorclubName,
      @NonNull CustomFontTextView sponsorclubResultDisclaimer,
      @NonNull CustomFontTextView sponsorclubResultHeader,
      @NonNull CustomFontEditText sponsorclubSearchField,
      @NonNull CustomFontTextView sponsorclubSearchHeader,
      @NonNull CustomFontTextView sponsorclubTitle) {
    this.rootView = rootView;
    this.sponsorclubButtonConfirm = sponsorclubButtonConfirm;
    this.sponsorclubButtonSearch = sponsorclubButtonSearch;
    this.sponsorclubGroupResult = sponsorclubGroupResult;
    this.sponsorclubGroupSearch = sponsorclubGroupSearch;
    this.sponsorclubName = sponsorclubName;
    this.sponsorclubResultDisclaimer = sponsorclubResultDisclaimer;
    this.sponsorclubResultHeader = sponsorclubResultHeader;
    this.sponsorclubSearchField = sponsorclubSearchField;
    this.sponsorclubSearchHeader = sponsorclubSearchHeader;
    this.sponsorclubTitle = sponsorclubTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextSponsorClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextSponsorClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root rather than parent; the
    // attach step below then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.context_sponsor_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextSponsorClubBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups follow this order; for example, if the search field and the title are both
      // missing, the search field comes first and its id is the one named.
      id = ResourceIds.sponsorclub_button_confirm;
      CustomFontButton sponsorclubButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubButtonConfirm == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_button_search;
      CustomFontButton sponsorclubButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubButtonSearch == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_group_result;
      // The group containers are declared LinearLayoutCompat, so a view with this id but of
      // another class fails the implicit cast with ClassCastException.
      LinearLayoutCompat sponsorclubGroupResult = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubGroupResult == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_group_search;
      LinearLayoutCompat sponsorclubGroupSearch = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubGroupSearch == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_name;
      CustomFontTextView sponsorclubName = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubName == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_result_disclaimer;
      CustomFontTextView sponsorclubResultDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubResultDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_result_header;
      CustomFontTextView sponsorclubResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubResultHeader == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_search_field;
      CustomFontEditText sponsorclubSearchField = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubSearchField == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_search_header;
      CustomFontTextView sponsorclubSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubSearchHeader == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_title;
      CustomFontTextView sponsorclubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubTitle == null) {
        break missingId;
      }

      // The other context bindings cast to LinearLayout, but this cast requires the root to be a
      // LinearLayoutCompat.
      return new ContextSponsorClubBinding((LinearLayoutCompat) rootView, sponsorclubButtonConfirm,
          sponsorclubButtonSearch, sponsorclubGroupResult, sponsorclubGroupSearch, sponsorclubName,
          sponsorclubResultDisclaimer, sponsorclubResultHeader, sponsorclubSearchField,
          sponsorclubSearchHeader, sponsorclubTitle);
    }
    // The id left by the failed lookup is turned into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, as in the other bindings, so callers handle a layout with
    // a missing view the same way for each binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
