/*
 * Login landing screen: a looping video fills the background, and two buttons either open the
 * OAuth login or skip login by popping to the root. The video's size is fixed once the view has
 * been measured, so that it covers the view at a fixed width-to-height ratio.
 */
package account.fragment;

import app.resources.VideoPlaybackMode;
import app.screens.SectionFragment;
import app.ui.LifecycleVideoPlayer;
import app.ui.ViewUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentLoginMainBinding;

import kotlin.Unit;

import clicks.ViewClicks;

public class LoginMainFragment extends HiltFragment {
    private void openOAuth(Unit unit) {
        SectionFragment.SectionHost sectionHost = this.host;
        // Without a host, the tap does nothing.
        if (sectionHost != null) {
            sectionHost.getNavigator2().createSwitchTransition(OAuthFragment.class);
        }
    }

    private void skipLogin(Unit unit) {
        popToRoot();
    }

    // Scale the video so that it covers the view at its own aspect ratio.
    private void fitVideoToView() {
        // Does nothing when the binding is no longer held.
        if (hasBinding()) {
            float width = ((FragmentLoginMainBinding) this.binding).loginMainVideo.getWidth();
            float height = ((FragmentLoginMainBinding) this.binding).loginMainVideo.getHeight();
            ViewGroup.LayoutParams layoutParams = ((FragmentLoginMainBinding) this.binding).loginMainVideo.getLayoutParams();
            // Example: a 1080×2400 view has ratio 0.45, which is below 0.56221, so the width grows
            // to 2400×0.56221≈1349. A 1080×1800 view has ratio 0.6, so the height grows to
            // 1080/0.56221≈1921.
            if (width / height < 0.56221F) {
                layoutParams.width = (int) (height * 0.56221F);
            } else {
                layoutParams.height = (int) (width / 0.56221F);
            }
            ((FragmentLoginMainBinding) this.binding).loginMainVideo.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected Class getBindingClass() {
        return FragmentLoginMainBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.LOGIN_MAIN;
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // fitVideoToView needs the view's real width and height, so it is handed to
        // ViewUtils.runWhenSized instead of being called here.
        ViewUtils.runWhenSized(((FragmentLoginMainBinding) this.binding).loginMainVideo, () -> fitVideoToView());
        // The player follows the view lifecycle, not the fragment's, so playback is tied to this
        // view instance.
        LifecycleVideoPlayer videoPlayer = new LifecycleVideoPlayer(getViewLifecycleOwner().getLifecycle(), ((FragmentLoginMainBinding) this.binding).loginMainVideo);
        videoPlayer.setVideoResource(VideoPlaybackMode.loginVideo);
        videoPlayer.setLooping(true);
        // Click subscriptions go into disposables, which releases them together with the
        // fragment's other subscriptions.
        this.disposables.add(ViewClicks.clicks(((FragmentLoginMainBinding) this.binding).loginMainBtnRegisterEmail)
                .subscribe(unit -> openOAuth(unit)));
        this.disposables.add(ViewClicks.clicks(((FragmentLoginMainBinding) this.binding).loginMainBtnLater)
                .subscribe(unit -> skipLogin(unit)));
    }
}
