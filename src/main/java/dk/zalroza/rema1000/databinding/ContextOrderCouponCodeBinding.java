/*
 * Wraps an inflated coupon-code view tree whose root is a FrameLayout, giving typed access to
 * eight children. The inflate overloads build the tree and delegate to bind, which finds each
 * child by id, in order, and then calls the private constructor. Fields include two LinearLayout
 * containers, one for input and one for the success state, and this class only exposes them: it
 * never changes their visibility or content. Any missing child or a non-FrameLayout root makes
 * bind throw instead of returning.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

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
import dk.zalroza.rema1000.widget.ProfileInputField;

/**
 * Instances come only from bind, so every public field is guaranteed non-null for the binding's
 * lifetime.
 */
public final class ContextOrderCouponCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontButton couponCodeInputButtonSubmit;

  /**
   * Held as its own widget type, so callers reach its methods directly; bind's generic lookup
   * infers this type from the assignment.
   */
  @NonNull
  public final ProfileInputField couponCodeInputField;

  @NonNull
  public final CustomFontTextView couponCodeInputHeader;

  /**
   * Both containers are bound at once regardless of which one the screen currently shows.
   */
  @NonNull
  public final LinearLayout couponCodeInputLayout;

  @NonNull
  public final CustomFontTextView couponCodeInputText;

  @NonNull
  public final CustomFontButton couponCodeSuccessButtonOk;

  @NonNull
  public final LinearLayout couponCodeSuccessLayout;

  @NonNull
  public final CustomFontTextView couponCodeSuccessText;

  private ContextOrderCouponCodeBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontButton couponCodeInputButtonSubmit,
      @NonNull ProfileInputField couponCodeInputField,
      @NonNull CustomFontTextView couponCodeInputHeader,
      @NonNull LinearLayout couponCodeInputLayout, @NonNull CustomFontTextView couponCodeInputText,
      @NonNull CustomFontButton couponCodeSuccessButtonOk,
      @NonNull LinearLayout couponCodeSuccessLayout,
      @NonNull CustomFontTextView couponCodeSuccessText) {
    this.rootView = rootView;
    this.couponCodeInputButtonSubmit = couponCodeInputButtonSubmit;
    this.couponCodeInputField = couponCodeInputField;
    this.couponCodeInputHeader = couponCodeInputHeader;
    this.couponCodeInputLayout = couponCodeInputLayout;
    this.couponCodeInputText = couponCodeInputText;
    this.couponCodeSuccessButtonOk = couponCodeSuccessButtonOk;
    this.couponCodeSuccessLayout = couponCodeSuccessLayout;
    this.couponCodeSuccessText = couponCodeSuccessText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's root; attaching happens
    // separately below only when asked, and then the parent must be non-null.
    View root = inflater.inflate(LayoutIds.contextOrderCouponCode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderCouponCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // The first failed lookup in this order decides the reported id; for example, if the submit
      // button and success text are both absent, the error names the submit button.
      id = ResourceIds.couponCodeInputButtonSubmit;
      CustomFontButton couponCodeInputButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeInputButtonSubmit == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeInputField;
      ProfileInputField couponCodeInputField = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeInputField == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeInputHeader;
      CustomFontTextView couponCodeInputHeader = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeInputHeader == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeInputLayout;
      LinearLayout couponCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeInputText;
      CustomFontTextView couponCodeInputText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeInputText == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeSuccessButtonOk;
      CustomFontButton couponCodeSuccessButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeSuccessButtonOk == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeSuccessLayout;
      LinearLayout couponCodeSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeSuccessLayout == null) {
        break missingId;
      }

      id = ResourceIds.couponCodeSuccessText;
      CustomFontTextView couponCodeSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeSuccessText == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a wrong root class surfaces as
      // ClassCastException rather than the missing-view error.
      return new ContextOrderCouponCodeBinding((FrameLayout) rootView,
          couponCodeInputButtonSubmit, couponCodeInputField, couponCodeInputHeader,
          couponCodeInputLayout, couponCodeInputText, couponCodeSuccessButtonOk,
          couponCodeSuccessLayout, couponCodeSuccessText);
    }
    // The name is fetched only on failure, so successful binds pay nothing for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
