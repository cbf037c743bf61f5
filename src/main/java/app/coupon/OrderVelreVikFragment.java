/*
 * Shows the age limit from the arguments and binds the MitID widget for validation, then maps the
 * widget's events to actions. Continue creates the serialized order request as a shopping-list or
 * job order and opens the created order. Abort pops back to the section. Dependencies are injected
 * once, on first attach.
 */
package app.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.screens.SectionFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.FragmentOrderVelreVikBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.service.request.CreateOrderRequest;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.widget.MitIDWidget;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import login.LoginProvider;

import repository.ContactInfoRepository;

import services.SessionManager;

/**
 * Age check of an order with age-restricted items (OrderTimeFragment opens it with "age_limit" and
 * the order request "arg_job-request"): the user validates with MitID, and on continue the order
 * is created as OrderTimeFragment would have, then its details open.
 */
public class OrderVelreVikFragment extends SectionFragment<FragmentOrderVelreVikBinding, SectionFragment.SectionHost>
        implements MitIDWidget.WidgetProvider, SupportSection {

    /**
     * Public fields filled by the component's inject call in onAttach; they stay null until then.
     */
    public LoginProvider loginProvider;
    public RemaConfig config;
    public SessionManager sessionManager;
    public ContactInfoRepository jobRepository;
    /**
     * Guards against injecting again when the fragment attaches a second time.
     */
    private boolean injected;

    @Override
    public void onAttach(Context context) {
        if (!injected) {
            injected = true;
            // The application context must implement GeneratedComponentManager, and its component
            // the injector interface, or these casts throw ClassCastException.
            Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
            ((OrderVelreVikFragmentInjector) component).injectOrderVelreVikFragment(this);
        }
        super.onAttach(context);
    }

    @Override
    protected Class getBindingClass() {
        return FragmentOrderVelreVikBinding.class;
    }

    @Override
    public Name getSectionName() {
        return Name.MITID_ORDER;
    }

    @Override
    public MitIDWidget getWidget() {
        // Returns null when no binding is held, so callers must handle a missing widget.
        return hasBinding() ? binding.orderVelreVikWidget : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to 18 when the argument is missing.
        binding.orderVelreVikAgeLimit.setAge(getSafeArguments().getInt("age_limit", 18));
        binding.btnBack.setOnClickListener(v -> notifyHostBack());
        binding.orderVelreVikWidget.bindValidation(loginProvider, config, sessionManager, false);
        // Adding the widget to disposables ties its cleanup to the same owner as its event
        // subscription.
        disposables.add(binding.orderVelreVikWidget);
        disposables.add(binding.orderVelreVikWidget.getEvents()
                .subscribe(event -> onWidgetEvent((MitIDWidget.Event) event)));
    }

    private void onWidgetEvent(MitIDWidget.Event event) {
        // Actions not listed are ignored, and an ERROR without an error object also does nothing.
        switch (event.action) {
            case CONTINUE:
                createOrder();
                break;
            case ABORT:
                popToSection();
                break;
            case ERROR:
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

    /** The validated user's order, sent like OrderViewModel.sendCreateOrder does. */
    private void createOrder() {
        CreateOrderRequest request = (CreateOrderRequest) getSafeArguments().getSerializable("arg_job-request");
        // Without a request or a repository no order can be created, so the user is returned to
        // the section.
        if (request == null || jobRepository == null) {
            popToSection();
            return;
        }
        // A request carrying a shopping list id goes to the shopping-list call; any other request
        // goes to the job order call.
        Single<Job> source = request.shoppinglistId != null
                ? jobRepository.createShoppingListOrder(request)
                : jobRepository.createJobOrder(request);
        binding.orderVelreVikProgressView.setProgressVisible(true);
        // doFinally hides the progress indicator on success, error or disposal, and the hasBinding
        // check avoids touching a destroyed view.
        disposables.add(source
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (hasBinding()) binding.orderVelreVikProgressView.setProgressVisible(false); })
                .subscribe(this::onOrderCreated, this::reportError));
    }

    private void onOrderCreated(Job order) {
        withNavigator(navigator -> openOrder(order, navigator));
    }

    private static void openOrder(Job order, NavigationController navigator) {
        // Static, so it holds no reference to the fragment; the order travels as a serializable
        // argument.
        navigator.createSwitchTransition(OrderDetailsFragment.class)
                .toFourthFragment()
                .withSerializableValue("order", order);
    }
}
