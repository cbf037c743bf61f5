package dk.zalroza.rema1000.app.fragment.delivery.payment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextAwaitPaymentValidationBinding;

import kotlin.Unit;

import clicks.ViewClicks;

/**
 * Fragment shown while a payment is awaiting validation
 */
public class AwaitPaymentValidationFragment extends HiltDeliveryPaymentBase {

    /**
     * Callback for the wait button click
     *
     * @param unit Click event
     */
    private void onCloseClicked( Unit unit ) {
      popToSection();
    }

    @Override
    public Analytics.Screen getScreen() {
      return Analytics.Screen.DELIVERY_PAYMENT_AWAIT_VALIDATION;
    }

    @Override
    protected Class getContentClass() {
      // The casts to ContextAwaitPaymentValidationBinding in onViewCreated rely on the base
      // inflating this binding type.
      return ContextAwaitPaymentValidationBinding.class;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        applyEndMargin( ( (ContextAwaitPaymentValidationBinding) contentBinding ).awaitPaymentValidationTitle );

        // The subscription is kept in disposables, and every click on the wait button
        // pops back to the section.
        disposables.add( ViewClicks.clicks( ( (ContextAwaitPaymentValidationBinding) contentBinding ).awaitPaymentValidationButtonWait ).subscribe( this::onCloseClicked ) );
    }
}
