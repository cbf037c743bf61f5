/*
 * Offers MobilePay and credit card buttons and reports the choice to the target fragment.
 * onViewCreated subscribes to both buttons' click streams and keeps the subscriptions in
 * disposables; the MobilePay handler, named onCloseClicked, returns MOBILE_PAY and the credit card
 * handler returns WORLDLINE. returnPaymentMethod sends the choice as the "result_payment_method"
 * extra through the target's onActivityResult, with the target request code and RESULT_OK.
 */
package app.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.payment.PaymentMethod;
import dk.zalroza.rema1000.databinding.ContextOrderSelectPaymentMethodBinding;

import kotlin.Unit;

import clicks.ViewClicks;

/**
 * Lets the user pick a payment method and hands it back to the target fragment.
 */
public class PaymentMethodFragment extends HiltPaymentMethodFragment<ContextOrderSelectPaymentMethodBinding> {

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_SELECT_PAYMENT_NOTIFICATION;
    }

    @Override
    protected Class<ContextOrderSelectPaymentMethodBinding> getContentClass() {
        return ContextOrderSelectPaymentMethodBinding.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = contentBinding.selectPaymentMethodTitle;
        disposables.add(ViewClicks.clicks(contentBinding.selectPaymentMethodMobilepay).subscribe(this::onCloseClicked));
        disposables.add(ViewClicks.clicks(contentBinding.selectPaymentMethodCreditCard).subscribe(this::selectCreditCard));
    }

    private void selectCreditCard(Unit pIgnored) {
        returnPaymentMethod(PaymentMethod.WORLDLINE);
    }

    private void returnPaymentMethod(PaymentMethod paymentMethod) {
        // With no target fragment set, the choice is silently dropped, so the host must call
        // setTargetFragment before this screen is shown.
        final Fragment hostFragment = getTargetFragment();
        if (hostFragment != null) {
            Intent intent = new Intent();
            intent.putExtra("result_payment_method", paymentMethod);
            // onActivityResult is called directly, so the result arrives synchronously inside the
            // click handler.
            hostFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    private void onCloseClicked(Unit pIgnore) {
        returnPaymentMethod(PaymentMethod.MOBILE_PAY);
    }
}
