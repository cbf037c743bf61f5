/*
 * Order-history screen on JobTask.ORDERS whose job selection opens OrderDetailsFragment.
 */
package app.coupon;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobTask;

public class OrderHistoryFragment extends HiltDeliveryFragment {

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_HISTORY;
    }

    @Override
    protected JobTask getJobTask() {
        return JobTask.ORDERS;
    }

    @Override
    public void onJobSelected(Job job) {
        // With a null host the selection is ignored; otherwise the job travels as a serializable
        // value under key "order".
        if (host != null) {
            host.getNavigator2().navigateTo(OrderDetailsFragment.class).toFourthFragment().withSerializableValue("order", job);
        }
    }
}
