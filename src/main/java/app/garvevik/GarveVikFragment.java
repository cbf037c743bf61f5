/*
 * Shows store departments as a horizontal carousel in which each page is a vertical list made of a
 * department header followed by the department's visible categories, each category with a badge
 * counting open shopping list items. onViewCreated installs the carousel adapter, starts the store
 * load and subscribes to the shopping list and department streams from shoppingListSource. A
 * successful load fills DepartmentAdapter, and each of its pages owns its own
 * DepartmentContentAdapter. Shopping list changes travel as PAYLOAD_UPDATE_BADGE from the fragment
 * to the visible pages and from there to their visible rows. Header and category clicks open other
 * screens through the host navigator, and a department chosen in the grid screen returns through
 * onActivityResult to move the carousel.
 */
package app.garvevik;

import app.screens.ChildFragmentHost;
import app.ui.VerticalScrollListener;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;
import app.resources.AnimationRes;
import app.resources.ColorRes;
import app.resources.ThemeAttrs;
import app.util2.Interpolations;
import app.garvevik.list.CategoryItemList;
import app.garvevik.list.SearchItemList;

import app.adapter.BaseViewHolder;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import clicks.ViewClicks;

import kotlin.Unit;

import services.PushService;
import control.ShoppingListControl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.databinding.CellGarveVikCategoryBinding;
import dk.zalroza.rema1000.databinding.CellGarveVikDepartmentBinding;
import dk.zalroza.rema1000.databinding.CellGarveVikDepartmentHeaderBinding;
import dk.zalroza.rema1000.databinding.FragmentGarveVikBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikRema1000;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GarveVikFragment extends ComponentFragmentBaseCopy implements ChildFragmentHost, SupportSection {
    /**
     * Payload passed from updateShoppingList to the carousel and then on to each page's category
     * list, asking for a badge-only refresh instead of a full rebind.
     */
    private static final int PAYLOAD_UPDATE_BADGE = 109;
    /**
     * Request code set on the grid screen in triggerSearch, so onActivityResult can recognise the
     * result that carries a department to scroll to.
     */
    private static final int REQUEST_SEARCH = 197;
    // Resting Y of the department title, measured once and shared by all headers
    private static int titleOffset = -1;

    ShoppingListControl shoppingListSource;
    private DepartmentAdapter departmentAdapter;
    PushService store;
    /**
     * Latest list from shoppingListSource, read by every category badge. It is null until a list
     * arrives, and it is set back to null when an empty department list arrives, which makes every
     * badge show 0.
     */
    private ShoppingList shoppingList;

    /**
     * Backs one carousel page. Position 0 is the department header and positions 1 and up are the
     * categories that are not hidden. The adapter also tracks the vertical scroll so the header
     * can move its title and fade.
     */
    class DepartmentContentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private List<GarveVikCategory> categories;
        private DepartmentContentAdapter.DepartmentHeaderViewHolder headerHolder;
        private LinearLayoutManager categoryLayoutManager;
        private GarveVikDepartment department;
        /**
         * Set by setDepartment so the next header bind resets the scroll offset and the header's
         * look to the unscrolled state.
         */
        private boolean headerScrolled;
        /**
         * Pixels scrolled while the header was the first visible row. The header uses this sum to
         * place and fade its title and buttons.
         */
        private int scrollOffset = 0;
        private final RecyclerView.OnScrollListener scrollListener = new VerticalScrollListener() {
            @Override
            public void onVerticalScroll(int dx, int dy) {
                // Only track the offset while the header is still the first visible row
                if (categoryLayoutManager != null && categoryLayoutManager.findFirstVisibleItemPosition() == 0) {
                    // dy is negative when scrolling back, so the sum drops toward 0 as the header
                    // returns into view. Scroll events that arrive while another row is first are
                    // never counted.
                    scrollOffset += dy;
                    if (headerHolder != null) {
                        headerHolder.updateHeaderAlpha(scrollOffset);
                    }
                }
            }
        };

        @Override
        public int getItemCount() {
            // The extra 1 is the header row. Before setDepartment has run, categories is null and
            // the list shows nothing at all, not even the header.
            return this.categories != null ? this.categories.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 is the header type and 1 is the category type; onCreateViewHolder switches on
            // these same two values.
            return position == 0 ? 0 : 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(scrollListener);
            // The cast relies on the page having its LinearLayoutManager set before this adapter
            // is attached, which the DepartmentViewHolder constructor does.
            categoryLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener);
            super.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder instanceof DepartmentHeaderViewHolder) {
                // Kept so the scroll listener can reach the header directly. Only a header that is
                // currently attached receives updateHeaderAlpha calls.
                headerHolder = (DepartmentHeaderViewHolder) holder;
            }
            holder.onAttached();
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            if (holder == headerHolder) {
                // Dropping the reference stops scroll events from moving a header view that has
                // been detached and may be recycled.
                headerHolder = null;
            }
            holder.onDetached();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            switch (viewType) {
                case 0:
                    holder = new DepartmentHeaderViewHolder((CellGarveVikDepartmentHeaderBinding) ViewBindingInflater.inflate(parent, CellGarveVikDepartmentHeaderBinding.class, getComponentThemeStyleResource()));
                    break;
                case 1:
                    holder = new CategoryViewHolder((CellGarveVikCategoryBinding) ViewBindingInflater.inflate(parent, CellGarveVikCategoryBinding.class, getComponentThemeStyleResource()));
                    break;
                default:
                    // Only reached if getItemViewType returns a value other than 0 or 1.
                    throw new UnsupportedOperationException(String.format("Unknown view type %d for adapter %s", viewType, getClass().getSimpleName()));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Copies the categories that are not hidden into a new list. It does not notify the
         * adapter itself; the owning page posts scrollRunnable, which calls notifyDataSetChanged
         * afterwards.
         */
        public void setDepartment(GarveVikDepartment department) {
            this.department = department;
            categories = new ArrayList<>();
            for (GarveVikCategory category : department.getCategories()) {
                if (!category.isHidden()) {
                    categories.add(category);
                }
            }
            // The header is rebound with this same department after that notify, and this flag
            // makes that one bind reset the scroll state.
            headerScrolled = true;
        }

        class CategoryViewHolder extends BaseViewHolder {
            private final CellGarveVikCategoryBinding binding;

            CategoryViewHolder(CellGarveVikCategoryBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            // Position 0 is the header, so categories start at 1
            private GarveVikCategory getCategory(int position) {
                return categories.get(position - 1);
            }

            @Override
            public void bind(int position) {
                GarveVikCategory category = getCategory(position);
                binding.cellGarveVikCategoryTitle.setText(category.getName());
                updateBadge(category);
            }

            @Override
            public void onAttached() {
                super.onAttached();
                // A click on the row or on its specification button opens the same category. The
                // position filter drops clicks that arrive while the row is being removed, when
                // getAdapterPosition is negative.
                subscriptions.add(
                        Observable.merge(
                                ViewClicks.clicks(itemView),
                                ViewClicks.clicks(binding.cellGarveVikCategoryBtnSpecification))
                                .map(event -> getAdapterPosition())
                                .filter(pos -> pos >= 0)
                                .map(this::getCategory)
                                .subscribe(GarveVikFragment.this::selectCategory));
            }

            @Override
            public void bindPayloads(int position, List<Object> payloads) {
                for (Object payload : payloads) {
                    // The payload arrives boxed, so this equals compares it to the boxed constant
                    // by value.
                    if (payload.equals(PAYLOAD_UPDATE_BADGE)) {
                        GarveVikCategory category = getCategory(position);
                        if (category != null) {
                            updateBadge(category);
                        }
                    }
                }
            }

            // Sums the amounts of open shopping list items that belong to this category
            private void updateBadge(GarveVikCategory category) {
                int amount = 0;
                if (shoppingList != null) {
                    for (ShoppingListItem item : shoppingList.getItems()) {
                        if (!item.isDeleted() && !item.isBought()) {
                            GarveVikItem storeItem = item.getStoreItem();
                            if (storeItem != null && storeItem.getCategoryId() == category.getId()) {
                                amount += item.getAmount();
                            }
                        }
                    }
                }
                // Example: open items with amounts 2 and 3 in this category, plus a bought item
                // with amount 1, give a badge of 5. Deleted items and items with no store item are
                // skipped.
                binding.cellGarveVikCategoryBadge.setCountAnimated(amount, false);
            }
        }

        class DepartmentHeaderViewHolder extends BaseViewHolder {
            private final CellGarveVikDepartmentHeaderBinding binding;
            // Cycles the filter button through its icons every two seconds
            private final Runnable filterCycleRunnable = new Runnable() {
                @Override
                public void run() {
                    showFilterImage(filterIndex);
                }
            };
            /**
             * One tinted drawable for each entry in the theme's FILTER_ICONS array, shown in turn
             * on the filter button.
             */
            private final Drawable[] filterDrawables;
            private int filterIndex;
            private int headerHeight = -1;
            private int headerScrollEnd;
            private int headerScrollStart;

            DepartmentHeaderViewHolder(CellGarveVikDepartmentHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                View titleParent = (View) binding.garveVikDepartmentHeaderTitle.getParent();
                Context context = titleParent.getContext();
                // The header height is known only after layout, so the scroll thresholds are
                // derived once the title's parent has a size.
                ViewUtils.runWhenSized(titleParent, () -> measureHeader(titleParent));
                // Supplies the image views the filter button switches between while it animates
                // from one icon to the next.
                binding.garveVikDepartmentHeaderBtnFilter.setFactory(() -> createFilterImage(context));
                binding.garveVikDepartmentHeaderBtnFilter.setInAnimation(AnimationUtils.loadAnimation(context, AnimationRes.SLIDE_IN));
                binding.garveVikDepartmentHeaderBtnFilter.setOutAnimation(AnimationUtils.loadAnimation(context, AnimationRes.SLIDE_OUT));
                TypedArray filterIcons = context.getResources().obtainTypedArray(ThemeAttrs.FILTER_ICONS);
                filterDrawables = new Drawable[filterIcons.length()];
                for (int i = 0; i < filterDrawables.length; i++) {
                    Drawable drawable = GarveVikFragment.this.getResources().getDrawable(filterIcons.getResourceId(i, -1));
                    drawable.setTint(GarveVikFragment.this.getColor(ColorRes.ICON_TINT));
                    filterDrawables[i] = drawable;
                }
                // The TypedArray must be recycled after use, and every resource id has already
                // been read into filterDrawables by this point.
                filterIcons.recycle();
                // Shows the first icon and posts the first delayed step of the cycle.
                showFilterImage(0);
            }

            private void updateTitleOffset() {
                // The value is stored in the static field, so the first header to measure it sets
                // it for every header from then on.
                titleOffset = (int) binding.garveVikDepartmentHeaderTitle.getY();
            }

            private void measureHeader(View titleParent) {
                headerHeight = titleParent.getHeight();
                // Example: a 200 px header starts fading the title after 80 px of scroll and the
                // buttons after 120 px.
                headerScrollStart = (int) (headerHeight * 0.4f);
                headerScrollEnd = (int) (headerHeight * 0.6f);
            }

            private View createFilterImage(Context context) {
                return new AppCompatImageView(context);
            }

            @Override
            public void onDetached() {
                // Stops the self-reposting cycle so it does not keep running while the header is
                // off screen.
                binding.garveVikDepartmentHeaderBtnFilter.removeCallbacks(filterCycleRunnable);
                super.onDetached();
            }

            @Override
            public void onAttached() {
                super.onAttached();
                // Removes the callback the constructor or an earlier attach already posted, so
                // only one cycle runs at a time.
                binding.garveVikDepartmentHeaderBtnFilter.removeCallbacks(filterCycleRunnable);
                binding.garveVikDepartmentHeaderBtnFilter.postDelayed(filterCycleRunnable, 2000);
                subscriptions.add(ViewClicks.clicks(binding.garveVikDepartmentHeaderBtnGrid)
                        .subscribe(event -> triggerSearch()));
                // department stays null until setDepartment runs, and a click made before then is
                // ignored.
                subscriptions.add(ViewClicks.clicks(binding.garveVikDepartmentHeaderBtnFilter)
                        .filter(event -> department != null)
                        .map(event -> department)
                        .subscribe(GarveVikFragment.this::pickDepartment));
                subscriptions.add(ViewClicks.clicks(binding.garveVikDepartmentHeaderBtnSearch)
                        .subscribe(event -> triggerFilter()));
            }

            @Override
            public void bind(int position) {
                binding.garveVikDepartmentHeaderTitle.setText(department.getName());
                // Until titleOffset is known, updateHeaderAlpha does nothing at all.
                if (titleOffset < 0) {
                    ViewUtils.runWhenSized(binding.garveVikDepartmentHeaderTitle, this::updateTitleOffset);
                }
                // Runs only for the first bind after setDepartment. Later binds of the same
                // department keep the current offset.
                if (headerScrolled) {
                    headerScrolled = false;
                    scrollOffset = 0;
                    updateHeaderAlpha(scrollOffset);
                }
            }

            // Moves the title slower than the list and fades title and buttons out as the list scrolls
            void updateHeaderAlpha(int scrollOffset) {
                float fraction;
                if (titleOffset >= 0) {
                    // The title moves a quarter of the scroll distance. Example: titleOffset 40
                    // with 100 px scrolled puts the title at Y 140.
                    binding.garveVikDepartmentHeaderTitle.setY(((float) titleOffset) + (0.25f * ((float) scrollOffset)));
                    if (scrollOffset > headerScrollStart) {
                        // Opacity comes from the fraction that Interpolations.lerp derives for the
                        // offset between headerScrollStart and 1.5 times that value. With
                        // headerScrollStart at 80, the title fades across offsets 80 to 120.
                        fraction = Interpolations.lerp((float) scrollOffset, headerScrollStart, headerScrollStart * 1.5f);
                        binding.garveVikDepartmentHeaderTitle.setAlpha(1.0f - fraction);
                    } else if (binding.garveVikDepartmentHeaderTitle.getAlpha() < 1.0f) {
                        binding.garveVikDepartmentHeaderTitle.setAlpha(1.0f);
                    }
                    if (scrollOffset > headerScrollEnd) {
                        fraction = Interpolations.lerp((float) scrollOffset, headerScrollEnd, headerScrollEnd * 1.5f);
                        binding.garveVikDepartmentHeaderButtons.setAlpha(1.0f - fraction);
                    } else if (binding.garveVikDepartmentHeaderButtons.getAlpha() < 1.0f) {
                        binding.garveVikDepartmentHeaderButtons.setAlpha(1.0f);
                    }
                }
            }

            private void showFilterImage(int index) {
                binding.garveVikDepartmentHeaderBtnFilter.setImageDrawable(filterDrawables[index]);
                // Advances the index with wraparound and posts the next step. Example with 3
                // icons: 0, 1, 2, 0 and so on, every two seconds.
                filterIndex = (index + 1) % filterDrawables.length;
                binding.garveVikDepartmentHeaderBtnFilter.postDelayed(filterCycleRunnable, 2000);
            }
        }

    }

    class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {
        /**
         * Kept sorted by setDepartments, so carousel positions follow the departments' natural
         * order and not the order they arrived in.
         */
        private final List<GarveVikDepartment> departments = new ArrayList<>();

        class DepartmentViewHolder extends BaseViewHolder {
            private final CellGarveVikDepartmentBinding binding;
            private HeroImageTask heroTask;
            private final DepartmentContentAdapter categoryAdapter;
            /**
             * Posted after a rebind so it runs once layout has happened. It returns the page to
             * its top and then rebinds the category list for the new department.
             */
            private final Runnable scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // The fragment view may be gone by the time this posted runnable runs.
                    if (GarveVikFragment.this.hasBinding()) {
                        binding.cellGarveVikCategoryRecyclerView.scrollToPosition(0);
                    }
                    if (categoryAdapter != null) {
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            };
            private int scrollOffset = 0;
            // Parallax: the hero image moves up at half the scroll speed
            private final RecyclerView.OnScrollListener scrollListener = new VerticalScrollListener() {
                @Override
                public void onVerticalScroll(int dx, int dy) {
                    scrollOffset += dy;
                    // Example: 100 px scrolled places the hero image at Y -50.
                    binding.cellGarveVikCategoryHeroImage.setY((float) scrollOffset * -0.5f);
                }
            };
            private final LinearLayoutManager layoutManager;

            DepartmentViewHolder(CellGarveVikDepartmentBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                Context context = this.itemView.getContext();
                binding.cellGarveVikCategoryRecyclerView.setHasFixedSize(true);
                // The layout manager is set before the adapter, because onAttachedToRecyclerView
                // reads it when the adapter is attached.
                layoutManager = new LinearLayoutManager(context);
                binding.cellGarveVikCategoryRecyclerView.setLayoutManager(layoutManager);
                categoryAdapter = new DepartmentContentAdapter();
                binding.cellGarveVikCategoryRecyclerView.setAdapter(categoryAdapter);
            }

            @Override
            public void bind(int position) {
                GarveVikDepartment department = departments.get(position);
                // Clears the image from the previous department at once, so a recycled page never
                // shows it while the new image loads.
                binding.cellGarveVikCategoryHeroImage.setImageDrawable(null);
                if (heroTask != null) {
                    // Cancels the previous department's decode so its bitmap cannot land on this
                    // recycled page.
                    heroTask.cancel(true);
                    heroTask = null;
                }
                int headerBackgroundResId = GarveVikRema1000.DEPARTMENT_HEADER_IMAGES.get(department.getId());
                // A lookup result of 0 means no header image, and the hero image stays empty.
                if (headerBackgroundResId != 0) {
                    heroTask = new HeroImageTask(binding.cellGarveVikCategoryHeroImage);
                    heroTask.execute(headerBackgroundResId);
                }
                categoryAdapter.setDepartment(department);
                // Posting the runnable after setDepartment makes the scroll-to-top and the rebind
                // happen on a later frame, once the new categories are in place.
                binding.cellGarveVikCategoryRecyclerView.post(scrollRunnable);
                // Resets the parallax state together with the image position so the new department
                // starts unshifted.
                scrollOffset = 0;
                binding.cellGarveVikCategoryHeroImage.setY(0.0f);
            }

            @Override
            public void onAttached() {
                super.onAttached();
                binding.cellGarveVikCategoryRecyclerView.addOnScrollListener(scrollListener);
            }

            @Override
            public void onDetached() {
                binding.cellGarveVikCategoryRecyclerView.removeOnScrollListener(scrollListener);
                super.onDetached();
            }

            @Override
            public void bindPayloads(int position, List<Object> payloads) {
                for (Object payload : payloads) {
                    if (payload.equals(PAYLOAD_UPDATE_BADGE)) {
                        // Only rows that are on screen are refreshed. Example: rows 2 to 5 visible
                        // give first 2 and range 4.
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int range = (layoutManager.findLastVisibleItemPosition() - first) + 1;
                        categoryAdapter.notifyItemRangeChanged(first, range, payload);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return this.departments.size();
        }

        @Override
        public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DepartmentViewHolder((CellGarveVikDepartmentBinding) ViewBindingInflater.inflate(parent, CellGarveVikDepartmentBinding.class, getComponentThemeStyleResource()));
        }

        @Override
        public void onViewAttachedToWindow(DepartmentViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.onAttached();
        }

        @Override
        public void onViewDetachedFromWindow(DepartmentViewHolder holder) {
            holder.onDetached();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onBindViewHolder(DepartmentViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindViewHolder(DepartmentViewHolder holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind; otherwise only the payloads are handled,
            // through bindPayloads.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.bindPayloads(position, payloads);
            }
        }

        /**
         * Linear search by id that returns the first match, or -1 when no department has that id.
         */
        int findDepartmentPosition(int departmentId) {
            for (int i = 0; i < departments.size(); i++) {
                if (departments.get(i).getId() == departmentId) {
                    return i;
                }
            }
            return -1;
        }

        void setDepartments(List<GarveVikDepartment> departments) {
            // Records whether the carousel was empty before this call, so its position is reset
            // only on the first fill. Later refreshes keep the page the user is on.
            boolean cleared = this.departments.isEmpty();
            this.departments.clear();
            this.departments.addAll(departments);
            // Sorts the copied list in place; the caller's list itself is left as it was.
            Collections.sort(this.departments);
            notifyDataSetChanged();
            if (GarveVikFragment.this.hasBinding() && cleared) {
                ((FragmentGarveVikBinding) binding).garveVikCarousel.resetPosition();
            }
        }
    }

    /**
     * Decodes a hero image resource off the main thread and sets it on the page's image view. It
     * holds the view only weakly, so a pending task does not keep the view alive.
     */
    private static class HeroImageTask extends AsyncTask<Integer, Integer, Bitmap> {
        private final WeakReference<ImageView> imageViewRef;
        private final Resources resources;

        HeroImageTask(ImageView imageView) {
            // Resources are taken here on the main thread so the background decode never has to
            // touch the view.
            this.resources = imageView.getResources();
            imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return decodeHeroImage(params);
        }

        @Override
        protected void onPostExecute(Bitmap loadedImage) {
            applyHeroImage(loadedImage);
        }

        @Override
        protected void onCancelled() {
            imageViewRef.clear();
        }

        protected Bitmap decodeHeroImage(Integer[] params) {
            // Only the first resource id passed to execute is decoded.
            return BitmapFactory.decodeResource(resources, params[0]);
        }

        protected void applyHeroImage(Bitmap loadedImage) {
            // The bitmap is dropped if the task was cancelled or if the view has already been
            // collected.
            if (!isCancelled()) {
                ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(loadedImage);
                }
            }
            // The reference is cleared in every case, because the task is never reused.
            imageViewRef.clear();
        }
    }

    @Override
    protected Class<FragmentGarveVikBinding> getBindingClass() {
        return FragmentGarveVikBinding.class;
    }

    @Override
    public SupportSection.Name getSectionName() {
        return Name.SHOP;
    }

    @Override
    public SupportSection.BottomMarginBehaviour getBottomMarginBehaviour() {
        return BottomMarginBehaviour.FROM_PARENT;
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((FragmentGarveVikBinding) binding).garveVikCarousel.setHasFixedSize(true);
        // The adapter is set before loadStore, so showDepartments has an adapter to fill when the
        // load completes.
        departmentAdapter = new DepartmentAdapter();
        ((FragmentGarveVikBinding) binding).garveVikCarousel.setAdapter(departmentAdapter);
        ((FragmentGarveVikBinding) binding).garveVikProgressView.bindLifecycle(getViewLifecycleOwner());
        loadStore();
        disposables.add(((FragmentGarveVikBinding) binding).garveVikErrorView.observeButtonClicks().subscribe(v -> onRetry((Unit) v)));
        // Each new shopping list goes to updateShoppingList, which stores it and refreshes the
        // visible badges.
        disposables.add(shoppingListSource.observeShoppingList().subscribe(this::updateShoppingList));
        disposables.add(shoppingListSource.observeDepartments().subscribe(this::onDepartmentsLoaded));
    }

    private void loadStore() {
        // bindStore runs only while the view binding exists, so a retry made after the view is
        // gone does nothing.
        withBinding(b -> bindStore((FragmentGarveVikBinding) b));
    }

    private void bindStore(FragmentGarveVikBinding binding) {
        // Subscribing shows the spinner and hides any earlier error. Success hides the spinner and
        // fills the carousel, and failure reaches reportError, which hides the spinner and shows
        // the error view whose button calls loadStore again.
        disposables.add(store.load()
                .doOnSubscribe(subscription -> showLoading(binding, subscription))
                .doOnSuccess(storeData -> hideLoading(binding, storeData))
                .subscribe(this::showDepartments, this::reportError));
    }

    private static void showLoading(FragmentGarveVikBinding binding, Disposable subscription) {
        binding.garveVikProgressView.setProgressVisible(true);
        // A new load hides any earlier error.
        binding.garveVikErrorView.setVisibility(View.GONE);
    }

    private static void hideLoading(FragmentGarveVikBinding binding, GarveVik storeData) {
        binding.garveVikProgressView.setProgressVisible(false);
    }

    private void showDepartments(GarveVik storeData) {
        if (departmentAdapter != null) {
            // The raw cast hands the departments list to setDepartments as
            // List<GarveVikDepartment>.
            departmentAdapter.setDepartments((List) storeData.getDepartments());
        }
    }

    @Override
    public void reportError(Throwable error) {
        withBinding(b -> showError(error, (FragmentGarveVikBinding) b));
    }

    private static void showError(Throwable error, FragmentGarveVikBinding binding) {
        binding.garveVikProgressView.setProgressVisible(false);
        binding.garveVikErrorView.showError(error);
    }

    private void onRetry(Unit retry) {
        loadStore();
    }

    private void onDepartmentsLoaded(List<?> garveVikDepartments) {
        // An empty department list clears the stored shopping list, which sets every visible badge
        // to 0.
        if (garveVikDepartments.isEmpty()) {
            updateShoppingList(null);
        }
    }

    // Refreshes the category badges of the visible departments
    private void updateShoppingList(ShoppingList shoppingList) {
        this.shoppingList = shoppingList;
        if (hasBinding() && departmentAdapter != null) {
            // Example: pages 2 and 3 visible give first 2 and range 2, and both pages pass the
            // payload on to their category rows.
            int first = ((FragmentGarveVikBinding) binding).garveVikCarousel.getFirstVisiblePosition();
            int range = (((FragmentGarveVikBinding) binding).garveVikCarousel.getLastVisiblePosition() - first) + 1;
            departmentAdapter.notifyItemRangeChanged(first, range, PAYLOAD_UPDATE_BADGE);
        }
    }

    private void triggerSearch() {
        if (host != null) {
            // The grid screen is opened with this fragment as its target and REQUEST_SEARCH as the
            // request code, and its result is read in onActivityResult.
            host.getNavigator2()
                    .navigateTo(GarveVikGridFragment.class)
                    .setTargetFragment(this, REQUEST_SEARCH);
        }
    }

    private void pickDepartment(GarveVikDepartment department) {
        if (host != null) {
            // Opens the label filter screen for the header's current department, passing its id as
            // arg_department.
            host.getNavigator2()
                    .navigateTo(GarveVikLabelFilterFragment.class)
                    .withInt("arg_department", department.getId());
        }
    }

    private void triggerFilter() {
        if (host != null) {
            // Opens the item screen with a SearchItemList presenter.
            host.getNavigator2()
                    .navigateTo(GarveVikItemFragment.class)
                    .withSerializableValue("arg_presenter", new SearchItemList());
        }
    }

    private void selectCategory(GarveVikCategory category) {
        if (host != null) {
            // The item screen receives a presenter holding the id and name of the category that
            // was clicked.
            CategoryItemList presenter = new CategoryItemList(category.getId(), category.getName());
            host.getNavigator2()
                    .navigateTo(GarveVikItemFragment.class)
                    .withSerializableValue("arg_presenter", presenter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing extra gives -1, which scrollToDepartment ignores
        // because it only accepts ids above 0.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            scrollToDepartment(data.getIntExtra("result_selected_department_id", -1));
        }
    }

    private void scrollToDepartment(int departmentId) {
        // Ids of 0 or below and ids not found in the carousel leave its position unchanged.
        if (departmentId > 0 && departmentAdapter != null) {
            int position = departmentAdapter.findDepartmentPosition(departmentId);
            if (position >= 0) {
                ((FragmentGarveVikBinding) binding).garveVikCarousel.setPosition(position);
            }
        }
    }

    /**
     * Smoothly scrolls the carousel back to the first department in sorted order.
     */
    public void scrollToTop() {
        ((FragmentGarveVikBinding) binding).garveVikCarousel.smoothScrollToPosition(0);
    }
}
