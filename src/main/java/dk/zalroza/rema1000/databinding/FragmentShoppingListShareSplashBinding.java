/*
 * Binds the views of the shopping-list share splash layout, whose root is itself a ScrollView, to
 * typed fields. inflate creates the layout and hands its root to bind. bind casts that root, finds
 * the two CustomFontTextView children and the TextureView by id, and throws with the first id it
 * cannot find. Otherwise it returns an instance whose final fields keep those references.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class FragmentShoppingListShareSplashBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView shoppingListShareSplashScrollView;

  @NonNull
  public final CustomFontTextView shoppingListShareSplashText;

  @NonNull
  public final CustomFontTextView shoppingListShareSplashTitle;

  @NonNull
  public final TextureView shoppingListShareSplashVideo;

  private FragmentShoppingListShareSplashBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView shoppingListShareSplashScrollView,
      @NonNull CustomFontTextView shoppingListShareSplashText,
      @NonNull CustomFontTextView shoppingListShareSplashTitle,
      @NonNull TextureView shoppingListShareSplashVideo) {
    this.rootView = rootView;
    this.shoppingListShareSplashScrollView = shoppingListShareSplashScrollView;
    this.shoppingListShareSplashText = shoppingListShareSplashText;
    this.shoppingListShareSplashTitle = shoppingListShareSplashTitle;
    this.shoppingListShareSplashVideo = shoppingListShareSplashVideo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListShareSplashBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListShareSplashBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate returns the new layout root, so bind receives the ScrollView
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.fragmentShoppingListShareSplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListShareSplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The scroll view is the root itself, so it comes from a cast rather than a child lookup; a
      // root of another type throws ClassCastException before any id is checked.
      ScrollView shoppingListShareSplashScrollView = (ScrollView) rootView;

      // Three lookups follow in a fixed order. If shoppingListShareSplashTitle is missing, id
      // holds that value when the block is left and the video lookup never runs.
      id = ResourceIds.shoppingListShareSplashText;
      CustomFontTextView shoppingListShareSplashText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareSplashText == null) {
        break missingId;
      }

      id = ResourceIds.shoppingListShareSplashTitle;
      CustomFontTextView shoppingListShareSplashTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareSplashTitle == null) {
        break missingId;
      }

      id = ResourceIds.shoppingListShareSplashVideo;
      TextureView shoppingListShareSplashVideo = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareSplashVideo == null) {
        break missingId;
      }

      return new FragmentShoppingListShareSplashBinding((ScrollView) rootView,
          shoppingListShareSplashScrollView, shoppingListShareSplashText,
          shoppingListShareSplashTitle, shoppingListShareSplashVideo);
    }
    // Reached only after a break, so id always names the failed lookup; its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
