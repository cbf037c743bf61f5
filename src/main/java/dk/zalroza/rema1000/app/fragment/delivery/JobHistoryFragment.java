/*
 * Shows jobs page by page for the job task that a subclass chooses. onViewCreated builds the
 * recycler view with a PaginatedJobAdapter bound to the injected repository, starting with the
 * progress view showing and the empty-state view hidden. The adapter then reports back through
 * onItemsLoaded, which fades the progress out and shows or hides the empty-state view depending on
 * whether any items arrived.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.adapter.PaginatedJobAdapter;
import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;
import app.screens.SectionFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import dk.zalroza.rema1000.databinding.FragmentJobHistoryBinding;
import dk.zalroza.rema1000.model.job.JobTask;

import decoration.ListDividerDecoration;

import repository.ContactInfoRepository;

public abstract class JobHistoryFragment extends SectionFragment<FragmentJobHistoryBinding, SectionFragment.SectionHost>
        implements PaginatedJobAdapter.JobSelectionCallback {

    /**
     * Chooses which job query the adapter pages through.
     */
    protected abstract JobTask getJobTask();

    /**
     * Set by JobHistoryFragmentInjector; it must be present before onViewCreated builds the
     * adapter.
     */
    ContactInfoRepository jobRepository;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();

        addContentMarginBottomPadding(binding.jobHistoryRecyclerView);
        // Declares that the list's own size does not depend on its items, so item changes need not
        // relayout the list itself.
        binding.jobHistoryRecyclerView.setHasFixedSize(true);
        binding.jobHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        PaginatedJobAdapter adapter = new PaginatedJobAdapter(
                context, this, jobRepository, getJobTask());
        binding.jobHistoryRecyclerView.setAdapter(adapter);

        binding.jobHistoryRecyclerView.addItemDecoration(new ListDividerDecoration(context, false));
        binding.jobHistoryNoContent.setVisibility(View.GONE);

        binding.jobHistoryProgressView.bindLifecycle(getViewLifecycleOwner());
        binding.jobHistoryProgressView.setProgressVisible(true);
    }

    @Override
    protected Class getBindingClass() {
        return FragmentJobHistoryBinding.class;
    }

    @Override
    public void onItemsLoaded(boolean hasItems) {
        // The adapter can report after the view is gone; without a binding there is nothing to
        // update.
        if (!hasBinding()) {
            return;
        }

        if (binding.jobHistoryProgressView.getVisibility() == View.VISIBLE) {
            disposables.add(ViewAnimator.fadeOut()
                    .animateViews(binding.jobHistoryProgressView));
        }

        // Each branch runs only when the visibility must change, so repeated reports with the same
        // result do not restart a fade.
        if (hasItems && binding.jobHistoryNoContent.getVisibility() == View.VISIBLE) {
            AnimatorHelper.fadeOut(binding.jobHistoryNoContent);
        } else if (!hasItems && binding.jobHistoryNoContent.getVisibility() != View.VISIBLE) {
            AnimatorHelper.fadeIn(binding.jobHistoryNoContent);
        }
    }
}
