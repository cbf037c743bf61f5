/*
 * Shows the share-list splash screen: it names its view binding class and analytics screen, then,
 * once the view exists, starts a video in the splash video view and applies the content bottom
 * padding to the scroll view.
 */
package app.shoppinglist.share;

import app.resources.VideoPlaybackMode;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.LifecycleVideoPlayer;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentShoppingListShareSplashBinding;

public class ShoppingListShareSplashFragment extends ShoppingListShareSplashBaseFragment<FragmentShoppingListShareSplashBinding> {

    @Override
    protected Class<FragmentShoppingListShareSplashBinding> getBindingClass() {
        return FragmentShoppingListShareSplashBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST_SHARE_SPLASH;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the view lifecycle, not the fragment's lifecycle, so the player ends together
        // with the view it plays in.
        LifecycleVideoPlayer videoPlayer = new LifecycleVideoPlayer(getViewLifecycleOwner().getLifecycle(), binding.shoppingListShareSplashVideo);
        // Chooses which video variant the player loads into the splash view.
        videoPlayer.setVideoResource(VideoPlaybackMode.PORTRAIT_SMALL_NO_AUDIO);

        addContentMarginBottomPadding(binding.shoppingListShareSplashScrollView);
    }
}
