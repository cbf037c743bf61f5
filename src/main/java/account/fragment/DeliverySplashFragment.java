/*
 * Offers delivery signup on a splash screen with three click targets: a video, yes and no. Yes
 * starts onboarding through the OnboardingControl that DeliverySplashFragmentFieldInjector
 * assigns, no pops back to the root, and the video button hands a URL from a string resource to
 * IntentLauncher.playVideo. The listeners are set directly on the bound views in onViewCreated.
 */
package account.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import services.OnboardingControl;
import app.resources.ResourceIds2;
import app.util2.IntentLauncher;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentSignupDeliverySplashBinding;

/**
 * Asks whether the user wants to sign up for delivery.
 */
public class DeliverySplashFragment extends BindingFragment {
    OnboardingControl onboardingControl;

    @Override public Analytics.Screen getScreen() {
        return Analytics.Screen.SIGNUP_DELIVERY_SPLASH;
    }

    @Override protected Class getBindingClass() {
        return FragmentSignupDeliverySplashBinding.class;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addContentMarginBottomPadding(((FragmentSignupDeliverySplashBinding) binding).registerDeliverySplashScrollView);

        ((FragmentSignupDeliverySplashBinding) binding).registerDeliverySplashVideo.setOnClickListener(this::onVideoClicked);
        ((FragmentSignupDeliverySplashBinding) binding).registerDeliverySplashYes.setOnClickListener(this::onYesClicked);
        ((FragmentSignupDeliverySplashBinding) binding).registerDeliverySplashNo.setOnClickListener(this::onNoClicked);
    }

    private void onVideoClicked(View view) {
        // Fragment.getString needs the fragment to be attached to resolve the resource.
        IntentLauncher.playVideo(getContext(), getString(ResourceIds2.deliverySplashVideoUrl));
    }

    private void onYesClicked(View view) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, so a late click does nothing instead
        // of passing null to showOnboarding.
        if (activity != null) {
            onboardingControl.showOnboarding(activity, "Onboarding Delivery Signup", 133, null);
        }
    }

    private void onNoClicked(View view) {
        popToRoot();
    }
}
