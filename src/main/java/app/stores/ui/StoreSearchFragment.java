/*
 * Shows a searchable list of stores. onViewCreated wires a RecyclerView to a Filterable adapter,
 * subscribes to StoreControl.loadStores and to search-bar text changes, and focuses the search bar
 * afterwards. Each loaded list is copied, sorted and filtered with the current search text; each
 * text change re-runs the filter, whose results replace the adapter's items. Tapping a card closes
 * the host and navigates to StoreDetailsFragment with the store's remote id, and starting to drag
 * the list also closes the host.
 */
package app.stores.ui;

import app.adapter2.RecyclerAdapter;

import app.decorations.MinusculeLineSpacingItemDecoration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.databinding.FragmentRemaStoresSearchBinding;
import dk.zalroza.rema1000.databinding.RemaCardSearchStoreBinding;
import dk.zalroza.rema1000.model.Store;

import app.ui.ViewBindingInflater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;
import com.jakewharton.rxbinding3.view.RxView;

public class StoreSearchFragment extends SearchFragmentBase {

    /**
     * Written by SearchStoreControlBinder.setStoreControl and read in onViewCreated, so it must be
     * set before the view is created.
     */
    StoreControl storeControl;

    /**
     * Null until onViewCreated creates it, which is why onSearchTextChanged checks it.
     */
    private StoreAdapter adapter;

    private class StoreAdapter extends RecyclerAdapter<Unit, Store> implements Filterable {

        /**
         * Sorted copy of the last loaded list; filtering only reads it and builds new lists.
         */
        private List stores;
        private final Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // android.widget.Filter calls this on the main thread after performFiltering has
                // run on a worker thread.
                showStores((List) filterResults.values);
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // An empty query passes the whole sorted list through unchanged.
                if (charSequence.length() == 0) {
                    filterResults.values = StoreAdapter.this.stores;
                    filterResults.count = StoreAdapter.this.stores.size();
                } else {
                    ArrayList list = new ArrayList();
                    // Case-insensitive substring match on name or address: the query "Main"
                    // becomes "main" and matches an address "12 Main St". Lowercasing uses the
                    // default locale.
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (Store store : (List<Store>) StoreAdapter.this.stores) {
                        if (store.getName().toLowerCase().contains(lowerCase) || store.getAddress().toLowerCase().contains(lowerCase)) {
                            list.add(store);
                        }
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }
        };

        private void showStores(List list) {
            // setItems never receives null; null results show as an empty list.
            setItems(list == null ? Collections.emptyList() : list);
        }

        @Override
        public RecyclerAdapter.BaseHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
            RemaCardSearchStoreBinding inflate = (RemaCardSearchStoreBinding) ViewBindingInflater.inflate(viewGroup, RemaCardSearchStoreBinding.class, StoreSearchFragment.this.getComponentTheme());
            return new StoreViewHolder(inflate);
        }

        /**
         * Filters with whatever the search bar holds now, so a fresh load and a text change both
         * end up showing the same matches.
         */
        public void refreshFilter() {
            getFilter().filter(StoreSearchFragment.readSearchText(StoreSearchFragment.this));
        }

        /**
         * Every store maps to Unit.INSTANCE, so all stores share one section key.
         */
        protected Unit toStoreItem(Store store) {
            return Unit.INSTANCE;
        }

        @Override
        protected Unit getSectionKey(Store store) {
            return toStoreItem(store);
        }

        public void setStores(List list) {
            // Copying first leaves the caller's list untouched; the order comes from Store's
            // natural ordering.
            this.stores = new ArrayList(list);
            Collections.sort(this.stores);
            refreshFilter();
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        protected class StoreViewHolder extends ItemHolder {

            private final RemaCardSearchStoreBinding binding;
            /**
             * Holds the click subscription made in attach; unbind clears it so a recycled holder
             * drops its old subscription.
             */
            private final CompositeDisposable disposables = new CompositeDisposable();

            public StoreViewHolder(RemaCardSearchStoreBinding remaCardSearchStoreBinding) {
                super(remaCardSearchStoreBinding.getRoot());
                this.binding = remaCardSearchStoreBinding;
            }

            /**
             * The click value is ignored; only whether the holder currently has an item matters.
             */
            private boolean hasStore(Unit unit) {
                return getItem() != null;
            }

            private Store storeOf(Unit unit) {
                return getItem();
            }

            @Override
            public void unbind() {
                this.disposables.clear();
                super.unbind();
            }

            @Override
            public void bind(int i, Unit unit, Store store) {
                this.binding.cardStoreName.setText(store.getName());
                this.binding.cardStoreAddress.setText(store.getAddress());
                // Joins postal code and city with one space, e.g. "1234" and "Town" give "1234
                // Town".
                this.binding.cardStorePostal.setText(String.format("%s %s", new Object[]{store.getPostalCode(), store.getCity()}));
            }

            @Override
            public void attach() {
                super.attach();
                // Clicks on the card open the bound store, if any
                this.disposables.add(RxView.clicks(this.binding.getRoot()).filter(click -> hasStore(click)).map(click -> storeOf(click)).subscribe(store -> StoreSearchFragment.openStore(StoreSearchFragment.this, store)));
            }
        }
    }

    /**
     * Static bridges let the inner adapter and holder reach the private currentSearchText and
     * navigateToStore.
     */
    static String readSearchText(StoreSearchFragment storeSearchFragment) {
        return storeSearchFragment.currentSearchText();
    }

    static void openStore(StoreSearchFragment storeSearchFragment, Store store) {
        storeSearchFragment.navigateToStore(store);
    }

    private String currentSearchText() {
        // Without a binding the text is "", which the filter treats as no query, so every store is
        // shown.
        return hasBinding() ? ((FragmentRemaStoresSearchBinding) binding).searchStoreSearchBar.getText().toString() : "";
    }

    private void submitStores(List list) {
        this.adapter.setStores(list);
    }

    private void onSearchTextChanged(CharSequence charSequence) {
        StoreAdapter storeAdapter = this.adapter;
        if (storeAdapter != null) {
            storeAdapter.refreshFilter();
        }
    }

    private void focusSearchBar() {
        if (hasBinding()) {
            ((FragmentRemaStoresSearchBinding) binding).searchStoreSearchBar.focusAndShowKeyboard();
        }
    }

    /**
     * Does nothing without a host; otherwise the host closes first, and the store's remote id is
     * passed under the "store_id" key.
     */
    private void navigateToStore(Store store) {
        if (this.host != null) {
            this.host.closeHost();
            this.host.getNavigator2().navigateTo(StoreDetailsFragment.class).withInt("store_id", store.getRemoteId());
        }
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.STORES_SEARCH;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = view.getContext();
        addContentMarginBottomPadding(((FragmentRemaStoresSearchBinding) binding).searchStoreRecyclerView);
        ((FragmentRemaStoresSearchBinding) binding).searchStoreRecyclerView.setHasFixedSize(true);
        ((FragmentRemaStoresSearchBinding) binding).searchStoreRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((FragmentRemaStoresSearchBinding) binding).searchStoreRecyclerView.setAdapter(adapter = new StoreAdapter());
        ((FragmentRemaStoresSearchBinding) binding).searchStoreRecyclerView.addItemDecoration(new MinusculeLineSpacingItemDecoration(context));
        ((FragmentRemaStoresSearchBinding) binding).searchStoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Idle and settling leave the host open.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                // Close the host once the user starts dragging the list
                if (i == RecyclerView.SCROLL_STATE_DRAGGING && StoreSearchFragment.this.host != null) {
                    StoreSearchFragment.this.host.closeHost();
                }
            }
        });
        // Each emission replaces the adapter's list and re-applies the filter; errors go to
        // reportError. Both subscriptions live in disposables.
        disposables.add(this.storeControl.loadStores().subscribe(stores -> submitStores((List) stores), this::reportError));
        // Subscribed after the adapter is set, so text changes from here on find an adapter to
        // refilter.
        disposables.add(((FragmentRemaStoresSearchBinding) binding).searchStoreSearchBar.observeTextChanges().subscribe(text -> onSearchTextChanged((CharSequence) text)));
        // Posting defers focusing until after the current message, once the view is attached.
        view.post(() -> focusSearchBar());
    }

    @Override
    protected Class getBindingClass() {
        // Names FragmentRemaStoresSearchBinding, the type that binding is cast to throughout this
        // fragment.
        return FragmentRemaStoresSearchBinding.class;
    }
}
