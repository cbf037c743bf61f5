/*
 * Its three dependencies are set by the Hilt base class during attach, before onViewCreated uses
 * them. Widget events then drive navigation: continuing leaves the whole flow, while aborting only
 * returns to the section.
 */
package app.velrevik;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.FragmentDeliveryVelreVikBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.widget.MitIDWidget;

import login.LoginProvider;

import services.SessionManager;

/**
 * MitID validation of a new shopper, the last step of the delivery sign-up. The identity service's
 * redirect comes back through the activity, which hands it to {@link #getWidget()}.
 */
public class VelreVikFragment extends HiltVelreVikFragment implements MitIDWidget.WidgetProvider, SupportSection {
    /**
     * Package-private so VelreVikFragmentMembersInjector can assign these fields directly.
     */
    LoginProvider loginProvider;
    RemaConfig config;
    SessionManager sessionManager;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryVelreVikBinding.class;
    }

    @Override
    public Name getSectionName() {
        return Name.MITID_DELIVERY;
    }

    @Override
    public MitIDWidget getWidget() {
        // Null when no binding exists, for example before the view is created.
        return hasBinding() ? binding.mitidWidget : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.mitidWidget.bindValidation(loginProvider, config, sessionManager, false);
        disposables.add(binding.mitidWidget);
        disposables.add(binding.mitidWidget.getEvents().subscribe(event -> onWidgetEvent((MitIDWidget.Event) event)));
    }

    private void onWidgetEvent(MitIDWidget.Event event) {
        switch (event.action) {
            case CONTINUE:
                // Finishing validation pops to the root, unlike ABORT, which pops only to the
                // section.
                popToRoot();
                break;
            case ABORT:
                popToSection();
                break;
            case ERROR:
                // An ERROR event without an error object is ignored.
                if (event.error != null) {
                    reportError(event.error);
                }
                break;
            case SUPPORT:
                openSupportHome();
                break;
            default:
                break;
        }
    }
}
