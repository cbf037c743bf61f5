/*
 * Delivery history list that shows accepted jobs and opens a tapped job in DeliveryFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.view.theme.VigoTheme;

public class DeliveryHistoryFragment extends HiltEntryFragmentBase {

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_HISTORY;
    }

    @Override
    protected JobTask getJobTask() {
        return JobTask.ACCEPTED_JOBS;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onJobSelected(Job job) {
        // Does nothing while there is no host; otherwise opens DeliveryFragment with job_task set
        // to ACCEPTED_JOBS and the chosen job.
        if (host != null)
            host.getNavigator2().navigateTo(DeliveryFragment.class)
                .withSerializableValue("job_task", JobTask.ACCEPTED_JOBS)
                .withJob(job);
    }
}
