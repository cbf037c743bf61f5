/*
 * Shows an order-expired notice as a non-navigable support section at index 2, with a reorder
 * button. Pressing it pops this notice and opens OrderTimeFragment for the same "order_id".
 */
package app.coupon;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextOrderExpiredBinding;
import dk.zalroza.rema1000.service.support.SupportSection;

import app.navigation.NavigationActivity;
import support.SupportLauncher;

import javax.inject.Inject;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class OrderExpiredFragment extends HiltBindingFragmentBase<ContextOrderExpiredBinding> implements SupportSection {

    @Inject
    SupportLauncher supportLauncher;

    public OrderExpiredFragment() {
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_EXPIRES_NOTIFICATION;
    }

    @Override
    public Name getSectionName() {
        return Name.ORDER_EXPIRES;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public int getSectionIndex() {
        return 2;
    }


    @Override
    protected Class<ContextOrderExpiredBinding> getContentClass() {
        return ContextOrderExpiredBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        int orderId = getSafeArguments().getInt("order_id");
        // orderId is read once when the view is created and captured by the click subscription,
        // which is kept in disposables.
        disposables.add(RxView.clicks(contentBinding.orderExpiredButtonReorder).subscribe(u -> openReorderScreen(orderId, u)));
    }

    private void openReorderScreen(int orderId, Unit u) {
        // Does nothing without a host. Otherwise the host is cast to NavigationActivity.Host to
        // reach its navigator, this screen is popped, and then OrderTimeFragment is pushed.
        if (host != null) {
            ((NavigationActivity.Host) host).getNavigator2().popToPrevious();
            ((NavigationActivity.Host) host).getNavigator2()
                    .navigateTo(OrderTimeFragment.class)
                    .withInt("order_id", orderId);
        }
    }
}
