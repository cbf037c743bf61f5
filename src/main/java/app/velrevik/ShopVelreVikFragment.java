/*
 * Fills its injected fields from the application's generated component on first attach, then binds
 * the MitID widget when the view exists. Widget events drive navigation, error reporting and the
 * support screen.
 */
package app.velrevik;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.ContextShopVelreVikCustomerBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.widget.MitIDWidget;

import login.LoginProvider;

import services.SessionManager;

/**
 * Age check in the shop (GarveVikItemDetailsFragment opens it with "age_limit" for an
 * age-restricted item): the user validates with MitID as a card over the item; continue or abort
 * goes back to the item.
 */
public class ShopVelreVikFragment extends ContextCardFragment<ContextShopVelreVikCustomerBinding, BaseBlurFragment.FragmentListener>
        implements MitIDWidget.WidgetProvider, SupportSection {

    @Inject
    public LoginProvider loginProvider;
    @Inject
    public RemaConfig config;
    @Inject
    public SessionManager sessionManager;
    private boolean injected;

    @Override
    public void onAttach(Context context) {
        // The flag keeps a re-attach from injecting a second time.
        if (!injected) {
            injected = true;
            // The application context must implement GeneratedComponentManager, or this cast
            // throws ClassCastException.
            Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
            ((ShopVelreVikFragmentInjector) component).injectShopVelreVikFragment(this);
        }
        // Fields are filled before super.onAttach runs.
        super.onAttach(context);
    }

    @Override
    protected Class<ContextShopVelreVikCustomerBinding> getContentClass() {
        return ContextShopVelreVikCustomerBinding.class;
    }

    @Override
    public Name getSectionName() {
        return Name.MITID_SHOP;
    }

    @Override
    public MitIDWidget getWidget() {
        // Null while no content binding exists.
        return contentBinding != null ? contentBinding.mitidNotificationWidget : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "age_limit" argument shows 18.
        contentBinding.mitidNotificationTitleMinAge.setAge(getSafeArguments().getInt("age_limit", 18));
        contentBinding.mitidNotificationWidget.bindValidation(loginProvider, config, sessionManager, false);
        // The widget goes into the same container as its event subscription below.
        disposables.add(contentBinding.mitidNotificationWidget);
        disposables.add(contentBinding.mitidNotificationWidget.getEvents()
                .subscribe(event -> onWidgetEvent((MitIDWidget.Event) event)));
    }

    private void onWidgetEvent(MitIDWidget.Event event) {
        switch (event.action) {
            // Here both outcomes return to the item. In the delivery flow, CONTINUE goes to the
            // root instead.
            case CONTINUE:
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
            // Any other action is ignored.
            default:
                break;
        }
    }
}
