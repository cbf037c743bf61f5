/*
 * Shows the delivery-bags onboarding card and turns each tap on its read-more view into opening a
 * translated info link. The link goes to the support launcher first and is opened as a web URL
 * only if the launcher declines it. The fragment reports itself as the bags-onboarding support
 * section and as not navigable, and its translator is assigned from outside through
 * BagsFragmentFieldInjector.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.ResourceIds2;
import app.util2.IntentLauncher;

import language.LanguageCenter;

import kotlin.Unit;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.databinding.ContextDeliveryBagsBinding;
import dk.zalroza.rema1000.service.support.SupportSection;

import clicks.ViewClicks;

public class DeliveryBagsOnboardingFragment extends HiltBaseFragmentThree implements SupportSection {

    /**
     * Package-visible so BagsFragmentFieldInjector can assign it; it has no initial value, so
     * opening the link before injection would throw a NullPointerException.
     */
    LanguageCenter translator;

    private void openOnboardingLink() {
        String target = translator.getString(ResourceIds2.DELIVERY_BAGS_INFO,
                ResourceIds2.WEB_DELIVERY_BAGS_INFO);
        // Only opened externally when the link is not handled in the app
        if (!getSupportLauncher().handleLink(this, target)) {
            IntentLauncher.openWebUrl(requireContext(), target);
        }
    }

    private void onReadMoreClicked(Unit unused) {
        openOnboardingLink();
    }

    /**
     * onViewCreated casts contentBinding to this same class, so the two must stay in step or the
     * cast fails.
     */
    @Override
    protected Class getContentClass() {
        return ContextDeliveryBagsBinding.class;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.Name.DELIVERY_BAGS_ONBOARDING;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(((ContextDeliveryBagsBinding) contentBinding).bagsOnboardingTitle);

        // Each read-more click goes through onReadMoreClicked, which opens the info link. The click
        // value is ignored.
        disposables.add(ViewClicks.clicks(((ContextDeliveryBagsBinding) contentBinding).bagsOnboardingReadMore)
                .subscribe(clicked -> onReadMoreClicked(clicked)));
    }
}
