/*
 * Shows a department's labels as a grid and opens the item list filtered by the tapped label.
 * onViewCreated reads the department from the arguments, sets up a grid with scrolling locked and
 * subscribes to the repository's labels. showLabels either fades in the empty view, or fills the
 * adapter and waits until the first cell has a width; only then are the cells animated in, and
 * scrolling is unlocked when that animation ends. A cell click turns the emitted value into a
 * label and navigates with that label and the department id. animateIn and animateOut move the
 * back button and header, and animateOut also animates the cells out before calling onHidden.
 */
package app.garvevik;

import app.adapter.BaseViewHolder;
import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;
import store.StoreNameResolver;
import app.resources.IntRes;
import app.screens.BaseBlurFragment.FragmentListener;
import services.PushService;
import app.ui.RecyclerAnimations;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;
import app.util2.Task;
import app.garvevik.list.FilteredCategoryItemList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.adapter.base.LockableGridLayoutManager;
import dk.zalroza.rema1000.databinding.CellGarveVikFilterGridBinding;
import dk.zalroza.rema1000.databinding.FragmentGarveVikLabelFilterBinding;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.ArrayList;
import java.util.List;

public class GarveVikLabelFilterFragment extends HiltFragmentBaseThree<FragmentGarveVikLabelFilterBinding> implements SupportSection {

    /**
     * Package-visible so LabelFilterFragmentFieldInjector's static setters can assign them; both
     * must be set before onViewCreated and bindFilter run.
     */
    PushService repository;
    StoreNameResolver labelResolver;

    private LockableGridLayoutManager layoutManager;
    private FilterAdapter adapter;

    private int departmentId;
    /**
     * Becomes true once the entry animation has been started, so a second ready callback cannot
     * start it again.
     */
    private boolean layoutScheduled = false;

    @Override public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOP_FILTERS;
    }

    @Override protected ImageView getBackgroundImage(FragmentGarveVikLabelFilterBinding binding) {
        return binding.garveVikLabelFilterBlurView;
    }

    @Override protected View getBackgroundOverlay(FragmentGarveVikLabelFilterBinding binding) {
        return binding.garveVikLabelFilterOverlay;
    }

    @Override public Name getSectionName() {
        return Name.SHOP;
    }

    @Override protected void animateOut(Task onHidden) {
        // Fades the back button and header to INVISIBLE 40 ms apart and, alongside that, animates
        // the cells out; onHidden is handed only to the cell animation.
        withBinding(binding -> setupViews(onHidden, binding));
    }

    @Override protected void animateIn() {
        withBinding(binding -> setupToolbar(binding));
    }

    private void setupViews(Task onHidden, @NonNull final FragmentGarveVikLabelFilterBinding binding) {
        disposables.add(
        ViewAnimator.subtleFadeOut()
                    .setEndVisibility(View.INVISIBLE)
                    .setStepDelay(40)
                    .animateViews(binding.btnBack, binding.toolbarHeader)
        );

        RecyclerAnimations.animateItemsOut(binding.garveVikLabelFilterRecyclerView, onHidden);
    }

    private void setupToolbar(@NonNull final FragmentGarveVikLabelFilterBinding binding) {
        disposables.add(
        ViewAnimator.slideUp()
                    .setStepDelay(40)
                    .animateViews(
                            binding.btnBack,
                            this.binding.toolbarHeader
                    )
        );
    }

    @Override
    protected Class<FragmentGarveVikLabelFilterBinding> getBindingClass() {
        return FragmentGarveVikLabelFilterBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        addContentMarginBottomPadding(binding.garveVikLabelFilterRecyclerView);

        // A missing key gives the default -1, which fails the check below; only ids of 0 or more
        // pass.
        departmentId = getSafeArguments().getInt("arg_department", -1);
        if(departmentId < 0)
            throw new IllegalArgumentException("Department id not found");

        binding.garveVikLabelFilterNoContent.setVisibility(View.GONE);

        final Context context = view.getContext();
        binding.garveVikLabelFilterRecyclerView.setHasFixedSize(true);
        binding.garveVikLabelFilterRecyclerView.setLayoutManager(layoutManager = new LockableGridLayoutManager(
                context,
                getInteger(IntRes.label_grid_span_count)
        ));
        binding.garveVikLabelFilterRecyclerView.setAdapter(adapter = new FilterAdapter());

        disposables.add(
                repository.getDepartmentLabels(departmentId)
                               .subscribe(this::showLabels, this::reportError)
        );

        layoutManager.setScrollingEnabled(false);
    }

    private void showLabels(List<String> labels) {
        // An empty list leaves the grid empty and shows only the no-content view that
        // onViewCreated hid, so the cell animation and the scrolling unlock are never reached.
        if(labels.isEmpty())
            AnimatorHelper.fadeIn(binding.garveVikLabelFilterNoContent);
        else {
            adapter.setItems(labels);

            ViewUtils.runWhenReady(
                    binding.garveVikLabelFilterRecyclerView,
                    new ViewUtils.ViewReadyCallback() {
                        @Override public boolean isReady(View view) {
                            // Ready means the binding still exists and the first cell has been
                            // laid out with a non-zero width; hasBinding is checked first so a
                            // destroyed view is never read.
                            return hasBinding() && binding.garveVikLabelFilterRecyclerView.getChildCount() > 0 &&
                                    binding.garveVikLabelFilterRecyclerView.getChildAt(0).getWidth() > 0;
                        }

                        @Override public void onReady(View view) {
                            onLayoutReady(GarveVikLabelFilterFragment.this);
                        }
                    }
            );
        }
    }

    private static void onLayoutReady(GarveVikLabelFilterFragment self) {
        self.scheduleEnableScrolling();
    }

    // Scrolling stays locked until the item entry animation has finished.
    private void scheduleEnableScrolling() {
        if(layoutScheduled)
            return;
        if(!hasBinding())
            return;
        // The flag is set before the animation starts, so repeated readiness callbacks start it at
        // most once per fragment instance.
        layoutScheduled = true;
        RecyclerAnimations.animateItemsIn(binding.garveVikLabelFilterRecyclerView, this::enableScrolling);
    }

    private void enableScrolling() {
        layoutManager.setScrollingEnabled(true);
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder>{
        private final List<String> items = new ArrayList<>();

        @Override public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(ViewBindingInflater.inflate(
                    parent,
                    CellGarveVikFilterGridBinding.class,
                    getComponentThemeStyleResource()
            ));
        }

        /**
         * Subscribing here pairs with unsubscribe in onViewDetachedFromWindow, so only holders
         * currently in the window listen for clicks.
         */
        @Override public void onViewAttachedToWindow(FilterAdapter.FilterViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.subscribeToClicks();
        }

        @Override public int getItemCount() {
            return items.size();
        }

        @Override public void onViewDetachedFromWindow(FilterViewHolder holder) {
            holder.unsubscribe();
            super.onViewDetachedFromWindow(holder);
        }

        /**
         * Copies the labels into the adapter's own list, so later changes to the caller's list do
         * not show up, then redraws every cell.
         */
        void setItems(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            holder.bindFilter(position);
        }

        class FilterViewHolder extends BaseViewHolder {

            private final CellGarveVikFilterGridBinding binding;

            FilterViewHolder(CellGarveVikFilterGridBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public void bindFilter(int position) {

                final String label = items.get(position);
                // Both the icon and the shown text come from labelResolver; the raw label string
                // is never displayed.
                binding.cellFilterImage.setImageResource(labelResolver.getIconResource(label));
                binding.cellFilterName.setText(labelResolver.getDisplayName(label));
            }

            @Override public void subscribeToClicks() {
                super.subscribeToClicks();
                // Each emitted click value is used as an index into items, so the label opened is
                // the one at that position in the current list.
                disposables.add(clicks().map(items::get).subscribe(GarveVikLabelFilterFragment.this::openLabelDetails));
            }
        }
    }

    private void openLabelDetails(String label) {
        // The host is cast to FragmentListener; with no host, for example after detaching, a click
        // does nothing.
        final FragmentListener host = (FragmentListener) this.host;
        if(host != null) {
            host.getNavigator2().navigateTo(GarveVikItemFragment.class)
                    .withSerializableValue("arg_presenter", new FilteredCategoryItemList(departmentId, label, labelResolver.getDisplayName(label)));
        }
    }
}
