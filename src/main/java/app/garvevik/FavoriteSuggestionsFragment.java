/*
 * Shows a list of suggested favorite items under a count header, and lets the user favorite,
 * unfavorite, dismiss or inspect each one, or save all of them at once. onViewCreated sets up the
 * list and the save-all click, then loadSuggestions fetches the suggestions, turns them into ids,
 * resolves those to full items and hands them to the adapter. Row buttons call back into the
 * fragment, which talks to the injected repository and records toggled ids in favoriteIds.
 * popToSection sends a result only when that set is non-empty. Every subscription, including each
 * row's own composite, is collected in the fragment's disposables.
 */
package app.garvevik;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.ResourceIds2;

import app.util2.RxUtils;

import app.ui.ThrottledClickListener;
import app.ui.ViewBindingInflater;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.SingleSource;

import store.StoreNameResolver;

import io.reactivex.disposables.CompositeDisposable;

import app.adapter.BaseViewHolder;

import decoration.DividerItemDecoration;

import kotlin.Unit;

import services.PushService;

import language.LanguageCenter;

import dk.zalroza.rema1000.databinding.CellFavoriteSuggestionBinding;
import dk.zalroza.rema1000.databinding.CellFavoriteSuggestionsHeaderBinding;
import dk.zalroza.rema1000.databinding.FragmentGarveVikFavoriteSuggestionsBinding;
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemDisclaimer;
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.widget.DisclaimerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.jakewharton.rxbinding3.view.RxView;
import timber.log.Timber;

public class FavoriteSuggestionsFragment extends ComponentFragmentBase<FragmentGarveVikFavoriteSuggestionsBinding> {

    /**
     * Created and attached in onViewCreated, so it is null until the view exists;
     * onSuggestionsLoaded checks for that before setting items.
     */
    private SuggestionsAdapter adapter;

    // ids of items whose favorite state was toggled on this screen
    private final Set favoriteIds = new HashSet<>();

    // injected
    PushService repository;
    /**
     * Package-private so the injector classes in this package can assign it; supplies the header
     * texts and the deposit format.
     */
    LanguageCenter stringResolver;
    /**
     * Passed to the labels container when it adds a row's label drawables.
     */
    StoreNameResolver labelStyle;
    /**
     * Loads each row's image into its image view.
     */
    ImageLoader.Loader imageLoader;

    /**
     * Theme color resolved in onViewCreated before the adapter exists; used for item names and for
     * prices not on discount.
     */
    private int normalPriceColor;
    /**
     * Theme color for prices whose pricing reports a discount.
     */
    private int discountPriceColor;

    /**
     * Besides the base navigation, signals the previous screen with an empty
     * "favorite_suggestions" result, but only while favoriteIds is non-empty. Toggling the same
     * item twice removes its id again, so if every toggle cancels out, no result is sent.
     */
    @Override
    public void popToSection() {
        super.popToSection();
        if (!favoriteIds.isEmpty()) {
            sendEmptyResult("favorite_suggestions");
        }
    }

    /**
     * Names the same binding type as the generic parameter, so the inherited binding field has
     * this type.
     */
    @Override
    protected Class getBindingClass() {
        return FragmentGarveVikFavoriteSuggestionsBinding.class;
    }

    /**
     * Order matters here: the colors are read before the adapter is created so the first bind sees
     * them, the spinner is shown before loading starts, and loadSuggestions runs last, after the
     * adapter is attached, so its result has a list to fill.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        this.normalPriceColor = this.getAttrInt(ColorRes.itemTextColor);
        this.discountPriceColor = this.getAttrInt(ColorRes.discountPriceColor);

        this.binding.favoriteSuggestionsProgressView.bindLifecycle(this.getViewLifecycleOwner());
        this.binding.favoriteSuggestionsProgressView.setProgressVisible(true);

        // set content (view) bottom padding value
        this.addContentMarginBottomPadding(this.binding.favoriteSuggestionsRecyclerView);

        // setup recyclerView
        this.binding.favoriteSuggestionsRecyclerView.setHasFixedSize(true);
        this.binding.favoriteSuggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.binding.favoriteSuggestionsRecyclerView.addItemDecoration(new DividerItemDecoration(context, false));
        // Creating the adapter through this.new ties it to this fragment, which lets its holders
        // reach the repository, colors and strings.
        this.binding.favoriteSuggestionsRecyclerView.setAdapter(this.adapter = this.new SuggestionsAdapter());

        // The click subscription joins the same disposables as the repository calls.
        this.disposables.add(RxView.clicks(this.binding.favoriteSuggestionsSaveAll).subscribe(this::onSaveAllClicked));

        this.loadSuggestions();
    }

    /**
     * Hides both the spinner and its label; onError only stops the spinner and leaves the label as
     * it is.
     */
    private void hideProgress() {
        this.binding.favoriteSuggestionsProgressView.setProgressVisible(false);
        this.binding.favoriteSuggestionsProgressViewLabel.setVisibility(View.GONE);
    }

    /**
     * With an empty result the adapter keeps its current list, initially empty so only the header
     * row shows, and save all is disabled. Otherwise the list is replaced. In both cases the
     * progress is hidden 1500 ms later rather than at once.
     */
    private void onSuggestionsLoaded(@NonNull List items) {
        if (items.isEmpty()) {
            this.disableSaveAll();
        } else if (this.adapter != null) {
            this.adapter.setItems(items);
        }

        this.postDelayedOnView(this::hideProgress, 1500);
    }

    /**
     * Receives the RxView click stream; its Unit value carries nothing and is ignored.
     */
    private void onSaveAllClicked(Unit aVoid) {
        this.saveAll();
    }

    /**
     * Second stage of loadSuggestions: turns the id array into full items through the repository.
     */
    private SingleSource<List<GarveVikItem>> getItemsByIds(int[] ids) {
        return this.repository.getItems(ids);
    }

    /**
     * Chain: suggestions to ids via toIdArray, ids to items via getItemsByIds, items to
     * onSuggestionsLoaded. A failure at any stage goes to onError. Example: suggestions with ids 5
     * and 9 become [5, 9], then getItems([5, 9]).
     */
    private void loadSuggestions() {
        this.disposables.add(
                this.repository.getFavoriteSuggestions()
                        .map(FavoriteSuggestionsFragment::toIdArray)
                        .flatMap(this::getItemsByIds)
                        .subscribe(this::onSuggestionsLoaded, this::onError));
    }

    /**
     * Keeps the input order, and an empty list gives a zero-length array. Every element is cast,
     * so each must be a GarveVikFavorite.
     */
    private static int[] toIdArray(List favorites) {
        int[] ids = new int[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            GarveVikFavorite favorite = (GarveVikFavorite) favorites.get(i);
            ids[i] = favorite.getId();
        }
        return ids;
    }

    /**
     * Called when there is nothing left to save: after an empty load, or once the last row is
     * dismissed.
     */
    private void disableSaveAll() {
        this.binding.favoriteSuggestionsSaveAll.setEnabled(false);
    }

    /**
     * Fires the add or remove request without waiting for it. Success is ignored and failures go
     * to reportError. The id is flipped in favoriteIds whatever the request's outcome: the first
     * toggle of id 7 adds it and the second removes it, so the set holds items toggled an odd
     * number of times.
     */
    private void updateFavorite(GarveVikItem item, boolean isFavorite) {
        if (isFavorite) {
            this.disposables.add(
                    this.repository.addFavorite(item).subscribe(RxUtils.noOpAction,
                            FavoriteSuggestionsFragment.this::reportError));
        } else {
            this.disposables.add(
                    this.repository.removeFavorite(item).subscribe(RxUtils.noOpAction,
                            FavoriteSuggestionsFragment.this::reportError));
        }

        // Autoboxed to Integer for the raw set; Set.remove takes an Object, so this removes the
        // value, not an index.
        int itemId = item.getId();

        if (this.favoriteIds.contains(itemId)) {
            this.favoriteIds.remove(itemId);
        } else {
            this.favoriteIds.add(itemId);
        }
    }

    /**
     * Shared failure handler for the load and save chains; it stops the spinner, then reports the
     * error.
     */
    private void onError(Throwable cause) {
        this.binding.favoriteSuggestionsProgressView.setProgressVisible(false);
        this.reportError(cause);
    }

    /**
     * Shows the spinner, then either pops at once when the list is empty, or sends the ids of
     * every listed item in list order. On completion, loadFavorites re-queries the suggestions to
     * decide whether to leave or reload. Example: items with ids 3 and 8 give
     * saveFavoriteSuggestions([3, 8]).
     */
    private void saveAll() {
        this.binding.favoriteSuggestionsProgressView.setProgressVisible(true);

        if (this.adapter.getItems().isEmpty()) {
            this.popToSection();
        } else {
            // add all suggested items as favorites
            int[] ids = new int[this.adapter.getItems().size()];
            for (int i = 0; i < this.adapter.getItems().size(); i++) {
                ids[i] = ((GarveVikItem) this.adapter.getItems().get(i)).getId();
            }

            this.disposables.add(
                    this.repository.saveFavoriteSuggestions(ids)
                            .subscribe(FavoriteSuggestionsFragment.this::loadFavorites,
                                    FavoriteSuggestionsFragment.this::onError));
        }
    }

    /**
     * Re-queries the suggestion list after a save; onFavoritesLoaded then decides what happens
     * next.
     */
    private void loadFavorites() {
        this.disposables.add(
                this.repository.getFavoriteSuggestions()
                        .subscribe(this::onFavoritesLoaded, this::onError));
    }

    /**
     * With no suggestions left the screen is left. Otherwise the full load runs again, which
     * refreshes the rows and hides the spinner after its delay.
     */
    private void onFavoritesLoaded(@NonNull List items) {
        if (items.isEmpty()) {
            this.popToSection();
        } else {
            this.loadSuggestions();
        }
    }

    /**
     * Row 0 is always a header and item rows follow, so adapter position p shows items.get(p - 1).
     * With 3 items, getItemCount is 4 and positions 1 to 3 map to indexes 0 to 2.
     */
    @SuppressWarnings("WeakerAccess")
    class SuggestionsAdapter extends RecyclerView.Adapter {

        /**
         * Starts as an immutable empty list so the count and header work before loading. setItems
         * replaces it, and row removal mutates it in place, so a list passed to setItems must
         * support remove.
         */
        private List items = Collections.emptyList();

        /**
         * Returns the live list, not a copy; saveAll reads it directly.
         */
        public List getItems() {
            return this.items;
        }

        @Override
        public int getItemCount() {
            return this.items.size() + 1; // add one for header
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header and 1 is an item, matching the switch in onCreateViewHolder.
            return position == 0 ? 0 : 1;
        }

        /**
         * Keeps a reference to the caller's list and rebinds every row, header count included.
         */
        public void setItems(@NonNull List items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        /**
         * Both holder types take the adapter position; item holders subtract 1 themselves to skip
         * the header.
         */
        public void bindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            switch (viewType) {
                case 0:
                    holder = new HeaderViewHolder(ViewBindingInflater.inflate(parent,
                            CellFavoriteSuggestionsHeaderBinding.class,
                            FavoriteSuggestionsFragment.this.getComponentThemeStyleResource()));
                    break;

                case 1:
                    holder = new ItemViewHolder(ViewBindingInflater.inflate(parent,
                            CellFavoriteSuggestionBinding.class,
                            FavoriteSuggestionsFragment.this.getComponentThemeStyleResource()));
                    break;

                default:
                    throw new IllegalArgumentException(String.format("Unknown view type: %d",
                            viewType));

            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only BaseViewHolder subclasses.
            this.bindViewHolder((BaseViewHolder) holder, position);
        }

        /**
         * Header row whose text depends on how many suggestions are listed.
         */
        class HeaderViewHolder extends BaseViewHolder {

            private final CellFavoriteSuggestionsHeaderBinding binding;

            HeaderViewHolder(CellFavoriteSuggestionsHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void bind(int position) {
                // Exactly one item uses the singular text. Any other count, 0 included, uses the
                // plural text with [COUNT] replaced by the number in the default locale, e.g. 4
                // gives "4".
                int count = SuggestionsAdapter.this.items.size();
                if (count == 1) {
                    this.binding.favoriteSuggestionsHeader.setText(FavoriteSuggestionsFragment.this.stringResolver.getText(ResourceIds2.favoriteSuggestionsHeaderSingleKey, ResourceIds2.favoriteSuggestionsHeaderSingle));
                } else {
                    String text = FavoriteSuggestionsFragment.this.stringResolver.getText(ResourceIds2.favoriteSuggestionsHeaderMultipleKey, ResourceIds2.favoriteSuggestionsHeaderMultiple);
                    this.binding.favoriteSuggestionsHeader.setText(text.replace("[COUNT]", String.format(Locale.getDefault(), "%d", count)));
                }
            }
        }

        /**
         * Binds one suggestion row. Its own composite holds the subscriptions for the item
         * currently shown and is cleared on each bind.
         */
        class ItemViewHolder extends BaseViewHolder {

            private final CellFavoriteSuggestionBinding binding;
            private final CompositeDisposable disposables = new CompositeDisposable();

            private List disclaimerViews;

            ItemViewHolder(CellFavoriteSuggestionBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Registers the row composite inside the fragment's composite, so disposing the
                // fragment's subscriptions disposes the row's too.
                FavoriteSuggestionsFragment.this.disposables.add(this.disposables);

                binding.cellItemBtnFavorite.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // Read at click time rather than bind time, so it stays right after rows
                        // above are removed; minus 1 skips the header.
                        int position = ItemViewHolder.this.getBindingAdapterPosition() - 1;
                        GarveVikItem item = (GarveVikItem) SuggestionsAdapter.this.items.get(position);
                        // Only asks the repository to change the state; the button swap happens
                        // when observeIsFavorite emits.
                        FavoriteSuggestionsFragment.this.updateFavorite(item, true);
                    }
                });

                binding.cellItemBtnUnfavorite.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        int position = ItemViewHolder.this.getBindingAdapterPosition() - 1;
                        GarveVikItem item = (GarveVikItem) SuggestionsAdapter.this.items.get(position);
                        FavoriteSuggestionsFragment.this.updateFavorite(item, false);
                    }
                });

                binding.cellItemBtnRemove.setOnClickListener(new ThrottledClickListener() {

                    // Takes the list index and the adapter position, which is one more. Example:
                    // items [A, B, C], removing B gives position 1 and adapter position 2. Row 2
                    // is removed, the header is rebound, and count = 2 - 1 = 1, so the single row
                    // now at position 2, C, is rebound. After the last item, save all is disabled
                    // and the screen pops 500 ms later.
                    private void removeItem(int position, int adapterPosition) {
                        SuggestionsAdapter.this.items.remove(position);
                        FavoriteSuggestionsFragment.this.adapter.notifyItemRemoved(adapterPosition);
                        // update header
                        FavoriteSuggestionsFragment.this.adapter.notifyItemChanged(0);
                        // update positions for following items
                        int count = SuggestionsAdapter.this.items.size() - position;
                        if (count > 0) {
                            FavoriteSuggestionsFragment.this.adapter.notifyItemRangeChanged(adapterPosition, count);
                        }

                        // pop to section if no more items
                        if (SuggestionsAdapter.this.items.isEmpty()) {
                            FavoriteSuggestionsFragment.this.disableSaveAll();
                            FavoriteSuggestionsFragment.this.postDelayedOnView(FavoriteSuggestionsFragment.this::popToSection, 500);
                        }
                    }

                    @Override
                    public void onThrottledClick(View view) {
                        // The item is captured before the async call; its current position is
                        // looked up when the call completes.
                        final int adapterPosition = ItemViewHolder.this.getBindingAdapterPosition();
                        final int position = adapterPosition - 1;
                        GarveVikItem item = (GarveVikItem) SuggestionsAdapter.this.items.get(position);
                        // The removal request is built from the item id alone.
                        GarveVikFavorite favorite = new GarveVikFavorite(item.getId());
                        FavoriteSuggestionsFragment.this.disposables.add(
                                FavoriteSuggestionsFragment.this.repository.removeFavoriteSuggestion(favorite)
                                        .subscribe(() -> {
                                            // Looked up again because other rows may have been
                                            // removed meanwhile. If the item is gone, for example
                                            // after the list was replaced by a reload, nothing
                                            // happens.
                                            int current = SuggestionsAdapter.this.items.indexOf(item);
                                            if (current >= 0) {
                                                removeItem(current, current + 1);
                                            }
                                        }));
                    }
                });

                binding.cellItemBtnInfo.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        final int position = ItemViewHolder.this.getBindingAdapterPosition() - 1;
                        GarveVikItem item = (GarveVikItem) SuggestionsAdapter.this.items.get(position);
                        // With no host the click is ignored. Otherwise it opens the details screen
                        // for this item id with enable_controls set to false.
                        if (host != null) {
                            host.getNavigator2()
                                    .navigateTo(GarveVikItemDetailsFragment.class)
                                    .withInt("item_id", item.getId())
                                    .withBoolean("enable_controls", false);
                        }
                    }
                });
            }

            /**
             * INVISIBLE rather than GONE keeps both buttons' space in the layout; exactly one of
             * the two is visible.
             */
            private void setFavorite(Boolean isFavorite) {
                this.binding.cellItemBtnFavorite.setVisibility(isFavorite ? View.INVISIBLE : View.VISIBLE);
                this.binding.cellItemBtnUnfavorite.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);
            }

            /**
             * Runs when the async label result arrives. The container is shown only if it ended up
             * with children; otherwise it stays INVISIBLE, as set in bind.
             */
            private void setLabels(@NonNull List labelIds) {
                this.binding.cellItemLabelsContainer.addLabelsByDrawable(labelStyle, labelIds);
                if (this.binding.cellItemLabelsContainer.getChildCount() > 0) {
                    this.binding.cellItemLabelsContainer.setVisibility(View.VISIBLE);
                }
            }

            private static void logLabelError(Throwable throwable) {
                Timber.e(throwable, "Error loading item labels");
            }

            /**
             * Clears the previous subscriptions first, so a recycled row never receives the image,
             * favorite state or labels of the item it showed before.
             */
            @Override
            public void bind(int position) {
                GarveVikItem item = (GarveVikItem) SuggestionsAdapter.this.items.get(position - 1);

                this.disposables.clear();
                this.disposables.add(
                        FavoriteSuggestionsFragment.this.imageLoader.loadInto(this.binding.cellItemImage, item.getImageUrl(), ImageOptions.defaults()).subscribe());
                this.disposables.add(FavoriteSuggestionsFragment.this.repository.observeIsFavorite(item.getId())
                        .subscribe(this::setFavorite));

                this.binding.cellItemName.setText(item.getName());
                this.binding.cellItemName.setTextColor(FavoriteSuggestionsFragment.this.normalPriceColor);

                this.binding.cellItemUnderline.setText(item.getUnderline());

                this.binding.cellItemLabelsContainer.clearLabels();
                this.binding.cellItemLabelsContainer.setVisibility(View.INVISIBLE);

                this.disposables.add(
                        FavoriteSuggestionsFragment.this.repository.getItemLabels(item.getId())
                                .subscribe(this::setLabels,
                                        ItemViewHolder::logLabelError));

                // Reset on every bind because holders are recycled; shown again only for a
                // positive deposit.
                this.binding.cellItemPriceDeposit.setVisibility(View.GONE);
                final GarveVikPricing pricing = item.getPricing();
                if (pricing != null) {
                    this.binding.cellItemPrice.setVisibility(View.VISIBLE);
                    this.binding.cellItemPriceUnit.setVisibility(View.VISIBLE);
                    this.binding.cellItemPrice.setPrice(pricing.getPrice());
                    if (pricing.isOnDiscount()) {
                        this.binding.cellItemPrice.setTextColor(FavoriteSuggestionsFragment.this.discountPriceColor);
                    } else {
                        this.binding.cellItemPrice.setTextColor(FavoriteSuggestionsFragment.this.normalPriceColor);
                    }
                    this.binding.cellItemPriceUnit.setText(pricing.getPricePerUnit());
                    double deposit = pricing.getDeposit();
                    if (deposit > 0.0d) {
                        String depositFormat = FavoriteSuggestionsFragment.this.stringResolver.getText(ResourceIds2.itemDepositKey, ResourceIds2.itemDeposit);
                        // Example: a deposit of 1.5 becomes "1.50", with the default locale's
                        // decimal separator, in place of [price].
                        String depositString = depositFormat.replace("[price]", String.format(Locale.getDefault(), "%.2f", deposit));
                        this.binding.cellItemPriceDeposit.setText(depositString);
                        this.binding.cellItemPriceDeposit.setVisibility(View.VISIBLE);
                    }
                } else {
                    // INVISIBLE keeps the price area's space when there is no pricing.
                    this.binding.cellItemPrice.setVisibility(View.INVISIBLE);
                    this.binding.cellItemPriceUnit.setVisibility(View.INVISIBLE);
                }

                // Copied so filtering leaves the item's own list intact. The loop runs backwards
                // so removals don't shift indexes not yet visited. Disclaimers with a null or
                // empty short text are dropped.
                final List disclaimers = new ArrayList(item.getDisclaimers());
                for (int i = disclaimers.size() - 1; i >= 0; i--) {
                    GarveVikItemDisclaimer disclaimer = (GarveVikItemDisclaimer) disclaimers.get(i);
                    if (TextUtils.isEmpty(disclaimer.getShortText())) {
                        disclaimers.remove(i);
                    }
                }
                int disclaimersCount = disclaimers.size();
                this.binding.cellItemDisclaimersContainer.setVisibility(disclaimersCount > 0 ? View.VISIBLE : View.GONE);

                if (disclaimersCount > 0) {
                    if (this.disclaimerViews == null) {
                        this.disclaimerViews = new ArrayList<>();
                    }
                    // Grows the pool only by the shortfall: with a pool of 1 and 3 needed, 2 views
                    // are created, each with a fresh generated id.
                    int addCount = disclaimersCount - this.disclaimerViews.size();
                    for (int i = 0; i < addCount; i++) {
                        View disclaimerView = new DisclaimerTextView(this.itemView.getContext());
                        disclaimerView.setId(ViewCompat.generateViewId());
                        this.disclaimerViews.add(disclaimerView);
                    }
                }

                // Brings the container's children in line with the count. Missing pool views are
                // added from index viewCount upward, and extra views are removed from the end.
                // Example: 3 shown and 1 needed removes index 2, then 1.
                int viewCount = this.binding.cellItemDisclaimersContainer.getChildCount();
                if (viewCount < disclaimersCount) {
                    for (; viewCount < disclaimersCount; viewCount++) {
                        DisclaimerTextView disclaimerView = (DisclaimerTextView) this.disclaimerViews.get(viewCount);
                        this.binding.cellItemDisclaimersContainer.addView(disclaimerView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                    }
                } else if (viewCount > disclaimersCount) {
                    for (int i = viewCount - 1; i >= disclaimersCount; i--) {
                        this.binding.cellItemDisclaimersContainer.removeViewAt(i);
                    }
                }

                if (disclaimersCount > 0) {
                    // The first disclaimer gets no top padding and later ones get half the
                    // spacing, e.g. 8 px spacing gives 4 px.
                    int verticalPadding = FavoriteSuggestionsFragment.this.getDimensionPixelSize3(DimenRes.disclaimerSpacing) / 2;
                    for (int i = 0; i < disclaimersCount; i++) {
                        GarveVikItemDisclaimer disclaimer = (GarveVikItemDisclaimer) disclaimers.get(i);
                        DisclaimerTextView disclaimerView = (DisclaimerTextView) this.disclaimerViews.get(i);
                        disclaimerView.setup(disclaimer);
                        disclaimerView.setPadding(0, i > 0 ? verticalPadding : 0, 0, 0);
                    }
                }

                // The badge shows only for a positive minimum age; 0 hides it.
                final int minAge = item.getMinAge();
                this.binding.cellItemAgeLimitBadge.setAge(minAge);
                this.binding.cellItemAgeLimitBadge.setVisibility(minAge > 0 ? View.VISIBLE : View.GONE);
            }

        }
    }

}
