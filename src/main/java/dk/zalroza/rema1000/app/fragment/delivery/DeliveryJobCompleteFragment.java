/*
 * Shows a delivery-themed job-complete notification with an animation, a header and a continue
 * button, and reports the finished job when the user continues. Both texts come from the injected
 * string provider, which picks between a main and a fallback id. On continue, the "job_id"
 * argument goes to the host if there is one, and is also sent as the "job_complete" navigation
 * result.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.ResourceIds;
import resources.StringIds;

import app.screens.SectionFragment;

import strings.StringProvider;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.AnimatedNotificationContentDeliveryJobCompleteBinding;
import dk.zalroza.rema1000.view.theme.VigoTheme;

public class DeliveryJobCompleteFragment extends BaseHiltFragment {

    public interface JobCompleteListener extends SectionFragment.SectionHost {

        void onJobCompleted(int jobId);
    }

    /**
     * Assigned by JobCompleteFragmentInjector. getHeaderText and getContinueText dereference it
     * without a check, so it must be set before either text is requested.
     */
    StringProvider stringProvider;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_JOB_COMPLETE_STATUS;
    }

    @Override
    protected Class getContentClass() {
        return AnimatedNotificationContentDeliveryJobCompleteBinding.class;
    }

    @Override
    protected void onContinue() {
        // The host is cast to JobCompleteListener, so a host of another type throws
        // ClassCastException here. The navigation result below is sent whether or not a host
        // exists.
        if (host != null) {
            ((JobCompleteListener) host).onJobCompleted(getSafeArguments().getInt("job_id"));
        }
        // The job id is read again from the arguments inside the bundle callback, so both
        // receivers get the same value.
        navigateWithResult("job_complete", bundle -> bundle.putInt("job_id", getSafeArguments().getInt("job_id")));
    }

    @Override
    protected int getAnimationRes() {
        return ResourceIds.jobCompleteAnimation;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    protected CharSequence getHeaderText() {
        return stringProvider.resolveText(StringIds.jobCompleteTitle, StringIds.jobCompleteTitleFallback);
    }

    @Override
    protected CharSequence getContinueText() {
        return stringProvider.resolveText(StringIds.jobCompleteButton, StringIds.jobCompleteButtonFallback);
    }
}
