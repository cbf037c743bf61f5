/*
 * Wraps one inflated order-contact view tree in typed, non-null references, so callers reach its
 * nine children without repeating id lookups. Both inflate overloads build the tree from the
 * layout resource and pass its root to bind. Bind looks up each child by resource id in a fixed
 * order and hands the results to the private constructor. Bind also accepts a view inflated
 * elsewhere, provided that view is a ConstraintLayout and holds every id. Once built, the binding
 * does no further lookups and stays tied to that one tree.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AvatarView;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null because bind throws before construction when any lookup fails.
 */
public final class ContextOrderContactDelivererBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot hands back this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView notificationContactDelivererAvatar;

  @NonNull
  public final CustomFontButton notificationContactDelivererButtonFaq;

  @NonNull
  public final Space notificationContactDelivererButtonSpacing;

  @NonNull
  public final CustomFontButton notificationContactDelivererButtonSupport;

  @NonNull
  public final AppCompatImageButton notificationContactDelivererCall;

  /**
   * Declared as plain View, so callers get only the base View methods here without a cast.
   */
  @NonNull
  public final View notificationContactDelivererSeparator;

  @NonNull
  public final AppCompatImageButton notificationContactDelivererSms;

  @NonNull
  public final CustomFontTextView notificationContactDelivererSubheader;

  @NonNull
  public final CustomFontTextView notificationContactDelivererTitle;

  /**
   * Only stores the references and checks nothing itself; it relies on bind having already
   * rejected every null lookup.
   */
  private ContextOrderContactDelivererBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView notificationContactDelivererAvatar,
      @NonNull CustomFontButton notificationContactDelivererButtonFaq,
      @NonNull Space notificationContactDelivererButtonSpacing,
      @NonNull CustomFontButton notificationContactDelivererButtonSupport,
      @NonNull AppCompatImageButton notificationContactDelivererCall,
      @NonNull View notificationContactDelivererSeparator,
      @NonNull AppCompatImageButton notificationContactDelivererSms,
      @NonNull CustomFontTextView notificationContactDelivererSubheader,
      @NonNull CustomFontTextView notificationContactDelivererTitle) {
    this.rootView = rootView;
    this.notificationContactDelivererAvatar = notificationContactDelivererAvatar;
    this.notificationContactDelivererButtonFaq = notificationContactDelivererButtonFaq;
    this.notificationContactDelivererButtonSpacing = notificationContactDelivererButtonSpacing;
    this.notificationContactDelivererButtonSupport = notificationContactDelivererButtonSupport;
    this.notificationContactDelivererCall = notificationContactDelivererCall;
    this.notificationContactDelivererSeparator = notificationContactDelivererSeparator;
    this.notificationContactDelivererSms = notificationContactDelivererSms;
    this.notificationContactDelivererSubheader = notificationContactDelivererSubheader;
    this.notificationContactDelivererTitle = notificationContactDelivererTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderContactDelivererBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is attached nowhere; the
    // caller must add getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderContactDelivererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the inflater apply the parent's layout params
    // yet still return the layout's own root; inflating with true would return the parent, and
    // bind would then search the wrong view.
    View root = inflater.inflate(LayoutIds.contextOrderContactDeliverer, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderContactDelivererBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so if both the avatar and the
      // title are missing, only the avatar's id is reported.
      id = ResourceIds.notificationContactDelivererAvatar;
      AvatarView notificationContactDelivererAvatar = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererAvatar == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererButtonFaq;
      CustomFontButton notificationContactDelivererButtonFaq = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererButtonFaq == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererButtonSpacing;
      Space notificationContactDelivererButtonSpacing = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererButtonSpacing == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererButtonSupport;
      CustomFontButton notificationContactDelivererButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererButtonSupport == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererCall;
      AppCompatImageButton notificationContactDelivererCall = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererCall == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererSeparator;
      View notificationContactDelivererSeparator = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererSeparator == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererSms;
      AppCompatImageButton notificationContactDelivererSms = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererSms == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererSubheader;
      CustomFontTextView notificationContactDelivererSubheader = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererSubheader == null) {
        break missingId;
      }

      id = ResourceIds.notificationContactDelivererTitle;
      CustomFontTextView notificationContactDelivererTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationContactDelivererTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout, even with every child present.
      return new ContextOrderContactDelivererBinding((ConstraintLayout) rootView,
          notificationContactDelivererAvatar, notificationContactDelivererButtonFaq,
          notificationContactDelivererButtonSpacing, notificationContactDelivererButtonSupport,
          notificationContactDelivererCall, notificationContactDelivererSeparator,
          notificationContactDelivererSms, notificationContactDelivererSubheader,
          notificationContactDelivererTitle);
    }
    // Turns the int id of the first missing child into its readable resource name, in the
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with an unchecked exception rather than returning a partly filled binding, so no
    // caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
