/*
 * Gives typed, non-null access to the views of the login main screen. Both inflate methods build
 * the layout from LayoutIds.fragment_login_main and pass its root to bind. bind looks up each
 * required child by id in a fixed order. It either returns a binding whose fields never change or
 * throws an exception naming the first id it could not find. The root must be a ConstraintLayout;
 * it is kept privately for getRoot and is also exposed as loginMainRoot.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class FragmentLoginMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton loginMainBtnLater;

  @NonNull
  public final CustomFontButton loginMainBtnRegisterEmail;

  @NonNull
  public final LinearLayoutCompat loginMainContainer;

  @NonNull
  public final View loginMainGradient;

  @NonNull
  public final CustomFontTextView loginMainHeader;

  @NonNull
  public final ImageView loginMainLogo;

  /**
   * Holds the same object that getRoot returns, because bind fills it by casting rootView rather
   * than by searching for a child.
   */
  @NonNull
  public final ConstraintLayout loginMainRoot;

  @NonNull
  public final TextureView loginMainVideo;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * Private, so every instance comes from bind, which has already checked each view argument for
   * null.
   */
  private FragmentLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton loginMainBtnLater,
      @NonNull CustomFontButton loginMainBtnRegisterEmail,
      @NonNull LinearLayoutCompat loginMainContainer, @NonNull View loginMainGradient,
      @NonNull CustomFontTextView loginMainHeader, @NonNull ImageView loginMainLogo,
      @NonNull ConstraintLayout loginMainRoot, @NonNull TextureView loginMainVideo,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop) {
    this.rootView = rootView;
    this.loginMainBtnLater = loginMainBtnLater;
    this.loginMainBtnRegisterEmail = loginMainBtnRegisterEmail;
    this.loginMainContainer = loginMainContainer;
    this.loginMainGradient = loginMainGradient;
    this.loginMainHeader = loginMainHeader;
    this.loginMainLogo = loginMainLogo;
    this.loginMainRoot = loginMainRoot;
    this.loginMainVideo = loginMainVideo;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params,
    // while attaching is left to the next step.
    View root = inflater.inflate(LayoutIds.fragment_login_main, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves this block early, so only one missing view is
    // reported. For example, if login_main_btn_later is found but login_main_btn_register_email is
    // not, id still holds the latter when the block exits, and the exception names it.
    missingId: {
      id = ResourceIds.login_main_btn_later;
      // findChildViewById searches the views below rootView, not rootView itself. Its result is
      // cast to the declared type, so a view with this id but another class fails with a
      // ClassCastException instead of returning null.
      CustomFontButton loginMainBtnLater = ViewBindings.findChildViewById(rootView, id);
      if (loginMainBtnLater == null) {
        break missingId;
      }

      id = ResourceIds.login_main_btn_register_email;
      CustomFontButton loginMainBtnRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginMainBtnRegisterEmail == null) {
        break missingId;
      }

      id = ResourceIds.login_main_container;
      LinearLayoutCompat loginMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginMainContainer == null) {
        break missingId;
      }

      id = ResourceIds.login_main_gradient;
      View loginMainGradient = ViewBindings.findChildViewById(rootView, id);
      if (loginMainGradient == null) {
        break missingId;
      }

      id = ResourceIds.login_main_header;
      CustomFontTextView loginMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginMainHeader == null) {
        break missingId;
      }

      id = ResourceIds.login_main_logo;
      ImageView loginMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginMainLogo == null) {
        break missingId;
      }

      // Taken from rootView instead of by id, so id keeps its last value and this step cannot
      // leave the block. A root that is not a ConstraintLayout throws a ClassCastException here.
      ConstraintLayout loginMainRoot = (ConstraintLayout) rootView;

      id = ResourceIds.login_main_video;
      TextureView loginMainVideo = ViewBindings.findChildViewById(rootView, id);
      if (loginMainVideo == null) {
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

      // Reached only after all nine lookups succeed.
      return new FragmentLoginMainBinding((ConstraintLayout) rootView, loginMainBtnLater,
          loginMainBtnRegisterEmail, loginMainContainer, loginMainGradient, loginMainHeader,
          loginMainLogo, loginMainRoot, loginMainVideo, marginContentBottom, marginContentTop);
    }
    // Reached only through a break, when id holds the first id that was not found; getResourceName
    // turns it into a readable name for the message. The label and this String share the name
    // missingId, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
