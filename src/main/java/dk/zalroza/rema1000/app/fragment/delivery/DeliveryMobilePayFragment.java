/*
 * Shows the delivery payment notification and asks the job repository to refresh its jobs each
 * time the view is created. Clicks on the continue button are observed through RxBinding, and the
 * subscription is held in disposables. Each click navigates away with a "payment_info" result
 * whose "result" int is 1.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextDeliveryPosBinding;

import repository.ContactInfoRepository;
import com.jakewharton.rxbinding3.view.RxView;

import kotlin.Unit;

import payment.PaymentCallbacks;

public class DeliveryMobilePayFragment extends BaseHiltActivityFragment  implements PaymentCallbacks {

    ContactInfoRepository jobRepository;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_MOBILE_PAY_NOTIFICATION;
    }

    @Override
    protected Class getContentClass() {
        return ContextDeliveryPosBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(((ContextDeliveryPosBinding) contentBinding).deliveryPosTitle);

        disposables.add(RxView.clicks(((ContextDeliveryPosBinding) contentBinding).deliveryPosButtonContinue)
            .subscribe(this::onCloseClicked)
        );

        // Called from onViewCreated, so every recreation of this view starts another job refresh.
        jobRepository.refreshJobs();
    }

    private void onCloseClicked(Unit click) {
        sendPaymentResult();
    }

    private void sendPaymentResult() {
        navigateWithResult("payment_info", (it) -> putPaymentResult(it));
    }

    /**
     * Writes the fixed value 1 under "result". This is the only data the "payment_info" result
     * carries.
     */
    private static void putPaymentResult(android.os.Bundle it) {
        it.putInt("result", 1);
    }

}
