/*
 * Shows the departments of a virtual store as a grid and returns the user's choice. onViewCreated
 * builds the grid and subscribes to the repository. Each loaded department is wrapped in a
 * sortable item, and a trailing "view all" item is added. Once the data is set, the push
 * transition is started on a posted callback. The push and pop animations lock grid scrolling
 * through the shared layoutManager. Picking a department sends its id to the target fragment and
 * pops to the section; picking "view all" switches to CatalogsPagerFragment.
 */
package app.garvevik;

import app.resources.IntRes;
import dk.zalroza.rema1000.R;

import app.catalog2.CatalogsPagerFragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.adapter.base.LockableGridLayoutManager;
import dk.zalroza.rema1000.app.fragment.transition.TransitionListener;
import dk.zalroza.rema1000.databinding.CellGarveVikDepartmentGridBinding;
import dk.zalroza.rema1000.databinding.FragmentGarveVikGridBinding;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;
import dk.zalroza.rema1000.service.support.SupportSection;

import app.adapter.BaseViewHolder;
import app.decoration.GridItemDecoration;
import language.LanguageCenter;

import app.ui.ViewBindingInflater;
import app.ui.RecyclerAnimations;

import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import services.PushService;

/**
 * A fragment that displays a grid of virtual store departments.
 */
public class GarveVikGridFragment extends HiltFragmentBaseOne implements SupportSection {
    /**
     * Supplies the GarveVik model whose departments fill the grid in onViewCreated.
     */
    PushService repository;

    /**
     * Resolves the translated title of the "view all" cell in DepartmentViewHolder.bind.
     */
    LanguageCenter stringResolver;

    SharedPreferences preferences;

    /**
     * Assigned in onViewCreated. The transition methods and enableScrolling dereference it, so
     * they rely on the view having been created first.
     */
    private LockableGridLayoutManager layoutManager;


    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOP_CATEGORIES;
    }

    @Override
    public boolean shouldHideInitially() {
        return true;
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.Name.SHOP;
    }

    /**
     * Fades the background in over 200 ms and reports the listener's start and end from that fade
     * alone. The back button and the grid items animate in alongside it without delaying
     * listener.onEnd.
     */
    @Override
    protected void playCustomPush(@NonNull TransitionListener listener) {
        ((FragmentGarveVikGridBinding) binding).garveVikGridBackground.setAlpha(0f);
        // Scrolling stays locked until the grid items finish animating in, when the
        // enableScrolling callback passed on the last line of this method unlocks it.
        layoutManager.setScrollingEnabled(false);

        ((FragmentGarveVikGridBinding) binding).garveVikGridBackground.animate()
                .alpha(1f)
                .setDuration(200L)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorHelper.ListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onEnd();
                    }
                });

        // The back-button animation goes into the same disposables container as the data
        // subscription, so it is disposed along with them.
        disposables.add(
                ViewAnimator.overshootIn()
                        .animateViews(backButton));
        RecyclerAnimations.animateItemsIn(((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView, this::enableScrolling);
    }

    /**
     * Mirrors playCustomPush in reverse. Here listener.onStart comes from the background fade, but
     * listener.onEnd fires only when the grid items have animated out. Scrolling is not unlocked
     * again.
     */
    @Override
    public void playCustomPop(@NonNull TransitionListener listener) {
        // Disable scrolling while animating out
        layoutManager.setScrollingEnabled(false);

        ((FragmentGarveVikGridBinding) binding).garveVikGridBackground
                .animate()
                .alpha(0f)
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorHelper.EndAdapter() {
                    // Only the start is reported here; the end is reported by animateItemsOut on
                    // the last line of this method.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onStart();
                    }
                });

        disposables.add(
                ViewAnimator.zoomOut()
                        .setEndVisibility(View.INVISIBLE)
                        .animateViews(backButton));
        RecyclerAnimations.animateItemsOut(((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView, listener::onEnd);
    }

    @Override
    protected Class getBindingClass() {
        return FragmentGarveVikGridBinding.class;
    }

    /**
     * Sets up the grid with a column count read from IntRes.gridColumns, then loads the
     * departments. A failed load goes to reportError, and in that case submitDepartments never
     * runs and the push is never started from here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        addContentMarginBottomPadding(((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView);

        // Setup grid
        DepartmentAdapter adapter = new DepartmentAdapter();
        ((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView.setHasFixedSize(true);
        ((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView.setLayoutManager(layoutManager = new LockableGridLayoutManager(context, getInteger(IntRes.gridColumns)));
        ((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView.setAdapter(adapter);
        ((FragmentGarveVikGridBinding) binding).garveVikGridRecyclerView.addItemDecoration(new GridItemDecoration(context));

        disposables.add(
                repository.getGarveVik()
                        .map(GarveVik::getDepartments)
                        .subscribe(departments -> submitDepartments(adapter, view, (List<GarveVikDepartment>) departments), (Throwable error) -> reportError(error))
        );
    }

    /**
     * view.post delays tryStartPush to a later message on the main thread, so the transition
     * starts after the adapter update has been queued and not inside the subscription callback.
     */
    private void submitDepartments(@NonNull DepartmentAdapter adapter, @NonNull View view, List<GarveVikDepartment> departments) {
        adapter.setDepartments(departments);
        view.post(() -> {

            finishTransition(this);
        });
    }

    private void enableScrolling() {
        layoutManager.setScrollingEnabled(true);
    }

    /**
     * Does nothing when host is null, so a tap on "view all" without a host does not navigate.
     */
    private void navigateBack() {
        if (host != null) runBackTransition(host.getNavigator2());
    }

    static void onAllDepartmentsSelected(@NonNull GarveVikGridFragment instance) {
        instance.navigateBack();
    }

    static void onDepartmentSelected(@NonNull GarveVikGridFragment instance, @NonNull GarveVikDepartment department) {
        instance.returnSelectedDepartment(department);
    }

    /**
     * The target gets its request code, RESULT_OK and the extra "result_selected_department_id"
     * holding the department's id. Without a target, no result is sent, but popToSection still
     * runs.
     */
    private void returnSelectedDepartment(@NonNull GarveVikDepartment department) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent data = new Intent();
            data.putExtra("result_selected_department_id", department.getId());
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }

        popToSection();
    }

    private static void runBackTransition(dk.zalroza.rema1000.app.fragment.transition.NavigationController navigator) {
        navigator.createSwitchTransition(CatalogsPagerFragment.class);
    }

    private static void finishTransition(GarveVikGridFragment instance) {
        instance.tryStartPush();
    }

    /* package */ class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {
        /**
         * Kept sorted by sort order. Positions that the click stream emits are used as indexes
         * into this list.
         */
        private final List<SortableItem> items = new ArrayList<>();

        @NonNull
        @Override
        public DepartmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's component theme style, so cells take the same theme as
            // the screen.
            CellGarveVikDepartmentGridBinding binding =
                    ViewBindingInflater.inflate(parent, CellGarveVikDepartmentGridBinding.class, getComponentThemeStyleResource());
            return new DepartmentViewHolder(binding);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull DepartmentViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Each attach subscribes to the holder's clicks and adds that subscription to the
            // fragment's disposables.
            holder.onAttached();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull DepartmentViewHolder holder) {
            // onDetached runs before super, so the holder is released before the adapter's own
            // detach handling.
            holder.onDetached();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onBindViewHolder(@NonNull DepartmentViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /* package */ void setDepartments(List<GarveVikDepartment> departments) {
            // Clearing first makes each call replace the whole list. An empty input leaves only
            // the "view all" item, and a null input throws NullPointerException in the loop.
            items.clear();
            for (var department : departments) {
                items.add(new DepartmentItem(department));
            }
            // Added after all departments. Collections.sort is stable, so even a department whose
            // sort value equals Integer.MAX_VALUE stays ahead of this item.
            items.add(new AllDepartmentsItem());
            // Sorts ascending by getSortOrder. For example, departments with sort values 3 and 1
            // end up as [sort 1, sort 3, view all].
            Collections.sort(items);
            notifyDataSetChanged();
        }

        /* package */ class DepartmentViewHolder extends BaseViewHolder {
            private final CellGarveVikDepartmentGridBinding binding;

            DepartmentViewHolder(@NonNull CellGarveVikDepartmentGridBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void bind(int position) {
                // Any item type other than the two checked below leaves the title unchanged from
                // the recycled cell.
                var item = items.get(position);

                if (item instanceof DepartmentItem) {
                    var department = ((DepartmentItem) item).department;
                    binding.cellDepartmentTitle.setText(department.getName());
                } else if (item instanceof AllDepartmentsItem) {
                    // Passes both a base string resource and a translations resource to
                    // stringResolver, which picks the text to show.
                    binding.cellDepartmentTitle.setText(stringResolver.getString(R.string.virtual_store_departments_view_all_title, R.string.virtual_store_departments_view_all_title_translations));
                }
            }

            @Override
            public void onAttached() {
                super.onAttached();

                // map(items::get) reads the list at click time, so a click after setDepartments
                // resolves against the current items.
                disposables.add(
                        clicks().map(items::get)
                                .subscribe(item -> handleItemClick(item)));
            }

            /**
             * Dispatches through the fragment's static helpers. A department returns a result, and
             * "view all" navigates back.
             */
            private void handleItemClick(@NonNull SortableItem item) {
                if (item instanceof DepartmentItem) {
                    onDepartmentSelected(GarveVikGridFragment.this, ((DepartmentItem) item).department);
                } else if (item instanceof AllDepartmentsItem) {
                    onAllDepartmentsSelected(GarveVikGridFragment.this);
                }
            }
        }

        abstract class SortableItem implements Comparable<SortableItem> {

            @Override
            public int compareTo(SortableItem o) {
                return compareSortOrder(o);
            }

            /**
             * Integer.compare avoids the overflow that subtraction would cause. For example, 5
             * minus Integer.MAX_VALUE would wrap around, while compare returns a negative value.
             */
            public int compareSortOrder(SortableItem o) {
                return Integer.compare(getSortOrder(), o.getSortOrder());
            }

            abstract int getSortOrder();
        }

        class DepartmentItem extends SortableItem {
            final GarveVikDepartment department;

            DepartmentItem(GarveVikDepartment department) {
                this.department = department;
            }

            @Override
            int getSortOrder() {
                return department.getSort();
            }
        }

        class AllDepartmentsItem extends SortableItem {

            @Override
            int getSortOrder() {
                // The largest int keeps this item last whatever sort values the departments carry.
                return Integer.MAX_VALUE;
            }
        }
    }
}
