/*
 * Turns text typed into the search bar into paged search requests, which subclasses supply, and
 * shows the results as suggestion rows. Text changes are debounced into onQueryChanged, which
 * either clears the list or calls startSearch. startSearch resets the paging state, and
 * fetchResults then asks for the next page. handleSearchResult replaces or appends rows depending
 * on the result's mode. Binding the last row calls loadMoreIfNeeded, which fetches the next page
 * only while no request is running and the last result reported more. A tap on a row passes its
 * value on to onItemClicked.
 */
package app.screens;

import io.reactivex.Observable;
import io.reactivex.Single;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.RecyclerAdapter;
import app.animation.ViewAnimator;
import app.resources.ThemeAttrs;
import app.rx.schedulers.SchedulerProvider;
import app.scrollstate.ScrollEvents;
import app.util2.Task;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.CellSearchSuggestionBinding;
import dk.zalroza.rema1000.databinding.FragmentSearchSuggestionsBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import decoration.SpacingDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import clicks.ViewClicks;

/**
 * Subclasses supply the search config, the paged request and the handling of a chosen suggestion.
 */
public abstract class SearchSuggestionsFragment<T, TListener extends BaseBlurFragment.FragmentListener> extends BaseBlurFragment<FragmentSearchSuggestionsBinding, TListener> {

    /**
     * Supplies the main-thread scheduler that both search results and debounced text are observed
     * on.
     */
    SchedulerProvider scheduler;

    /**
     * Its requestTimeout is the debounce delay, in milliseconds, for non-empty text.
     */
    RemaConfig remaConfig;

    /**
     * page counts from 1 for a fresh search, because fetchResults pre-increments a counter that
     * startSearch resets to 0.
     */
    static public class SearchQuery {
        public final String query;
        public final int caretPosition;
        public final int page;

        SearchQuery(String query, int caretPosition, int page) {
            this.query = query;
            this.caretPosition = caretPosition;
            this.page = page;
        }

        @Override
        public String toString() {
            return String.format("Query: %s, caret pos: %d, page: %d", query, caretPosition, page);
        }

    }

    /**
     * A mode of 1 replaces the list and scrolls to the top, and any other mode appends; hasMore
     * decides whether scrolling to the end fetches again.
     */
    static public class SearchResult {
        public final List results;

        public final int mode;

        public final boolean hasMore;
        public SearchResult(List results, int mode, boolean hasMore) {
            this.results = results;
            this.mode = mode;
            this.hasMore = hasMore;
        }

        public int getCount() {
            return results.size();
        }

    }

    /**
     * value is what a tap passes on, while only title and subtitle decide whether two suggestions
     * count as the same row.
     */
    static public class Suggestion {
        public final Object value;
        final String title;
        final String subtitle;

        public Suggestion(Object value, String title, String subtitle) {
            this.value = value;
            this.title = title;
            this.subtitle = subtitle;
        }

        /**
         * Suggestions with equal text but different values count as equal; TextUtils.equals treats
         * two nulls as equal.
         */
        protected boolean sameAs(Suggestion suggestion) {
            return TextUtils.equals(title, suggestion.title) && TextUtils.equals(subtitle, suggestion.subtitle);
        }
    }

    /**
     * emptyText shows when the bar holds text but there are no rows, hintText shows when the bar
     * is empty after a load, and allowEmptyQuery decides whether empty text still searches.
     */
    public static class SearchConfig {

        final String initialQuery;
        final String emptyText;

        final String hintText;
        final boolean allowEmptyQuery;

        public SearchConfig(String initialQuery, String emptyText, String hintText, boolean allowEmptyQuery) {
            this.initialQuery = initialQuery;
            this.emptyText = emptyText;
            this.hintText = hintText;
            this.allowEmptyQuery = allowEmptyQuery;
        }
    }

    /**
     * Every suggestion falls in one section keyed by Unit, so view type 1 is a suggestion row and
     * view type 2 is the no-content cell.
     */
    class SuggestionAdapter extends RecyclerAdapter<Unit, Suggestion> {

        public SuggestionAdapter() {
            setHasStableIds(false);
        }

        @Override
        protected int getNoContentViewType() {
            // This must match case 2 in onCreateViewHolder, or creating the no-content cell
            // throws.
            return 2;
        }

        @Override
        protected int getSectionViewType(Unit unit) {
            return viewTypeFor(unit);
        }

        protected int viewTypeFor(Unit unit) {
            return 1;
        }

        @Override
        protected Unit getSectionKey(Suggestion suggestion) {
            return Unit.INSTANCE;
        }

        @Override
        protected boolean showsNoContentCell() {
            return true;
        }

        @Override
        public boolean areItemsEqual(Suggestion old, Suggestion nev, Unit oldItemKey, Unit newItemKey) {
            return old.sameAs(nev);
        }

        @Override
        public BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new SuggestionViewHolder(CellSearchSuggestionBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                    ));
                case 2:
                    return new HintViewHolder(new AppCompatTextView(context));

                default:
                    throw new IllegalArgumentException();
            }
        }

        class HintViewHolder extends HeaderHolder {

            private final TextView textView;

            HintViewHolder(TextView textView) {
                super(textView);
                textView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                ));

                DisplayMetrics displayMetrics = textView.getResources().getDisplayMetrics();

                // The 60 dp and 30 dp paddings become pixels and are then truncated, so at a
                // density of 2.0 they give 120 and 60 pixels.
                final int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
                final int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);

                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setGravity(Gravity.CENTER);

                TextViewCompat.setTextAppearance(textView, getThemeAttrInt(ThemeAttrs.hintTextAppearance));

                this.textView = textView;
            }

            @Override
            public void bind(int position) {
                // With text in the bar, the message is emptyText; with an empty bar, it is
                // hintText once any result has loaded; before that it is blank.
                boolean hasText = !binding.searchSuggestionsSearchBar.isEmpty();
                textView.setText(hasText ? config.emptyText : loaded ? config.hintText : "");
            }
        }

        class SuggestionViewHolder extends ItemHolder {
            private final CellSearchSuggestionBinding binding;
            /**
             * A disposed CompositeDisposable disposes anything added to it later, so attach makes
             * a new one after unbind has disposed this one.
             */
            private CompositeDisposable disposables = new CompositeDisposable();

            SuggestionViewHolder(@NonNull CellSearchSuggestionBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * The key is ignored; clicks pass only while the holder has an adapter position, as it
             * has none (-1) while it is being removed.
             */
            private boolean isBound(Unit unit) {
                return getAdapterPosition() >= 0;
            }

            private Suggestion getSuggestion(Unit unit) {
                return getItem();
            }

            private static Object getValue(Suggestion suggestion) {
                return suggestion.value;
            }

            @Override
            public void unbind() {
                disposables.dispose();
                super.unbind();
            }

            @Override
            public void bind(int position, Unit key, Suggestion suggestion) {
                String title = suggestion.title;
                String subtitle = suggestion.subtitle;
                binding.searchSuggestionLine1.setText(title);
                binding.searchSuggestionLine2.setText(subtitle);
                binding.searchSuggestionLine2.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
                // Binding the last row is what triggers paging, and loadMoreIfNeeded stops
                // duplicate requests while one is still running.
                if (position == getItemCount() - 1) {
                    loadMoreIfNeeded();
                }
            }

            @Override
            public void attach() {
                super.attach();
                if (disposables.isDisposed()) {
                    disposables = new CompositeDisposable();
                }

                disposables.add(ViewClicks.clicks(itemView)
                         .filter(this::isBound)
                         .map(this::getSuggestion)
                         .map(SuggestionViewHolder::getValue)
                         .subscribe(SearchSuggestionsFragment.this::onSuggestionSelected)
                );
            }

        }

    }

    /**
     * Holds the search request that is running; isSearching relies on it being cleared or disposed
     * when that request ends.
     */
    private Disposable searchDisposable;
    private SuggestionAdapter adapter;
    private SearchConfig config;

    /**
     * The number of the last page requested, with 0 before the first fetch of a search.
     */
    private int page = 0;

    /**
     * Set by the first result and not reset by startSearch; it decides whether the empty-bar hint
     * text shows.
     */
    private boolean loaded = false;

    private String query;

    private boolean hasMore;

    /**
     * Runs from doFinally; delete drops the handle from the composite without disposing it again.
     */
    private void clearDisposable() {
        if (searchDisposable != null) {
            disposables.delete(searchDisposable);
        }
        searchDisposable = null;
    }

    /**
     * Lets through only scroll events whose value is 1.
     */
    static private boolean isFirstPage(Integer page) {
        return page == 1;
    }

    private void onPageRequested(Integer page) {
        notifyHostClose();
    }

    /**
     * The debounce selector: empty text completes at once and so passes without delay, while other
     * text waits requestTimeout milliseconds after the last change.
     */
    private Observable<Long> createRequest(String text) {
        return text.isEmpty() ? Observable.empty() : Observable.timer(remaConfig.requestTimeout, TimeUnit.MILLISECONDS);
    }

    private void onOverlayTapped(Unit unit) {
        popToSection();
    }

    private void handleResult(SearchQuery searchQuery, SearchResult result) {
        handleSearchResult(searchQuery, result);
    }

    /**
     * Does nothing before any search has set a query; errors go to reportError.
     */
    private void fetchResults() {
        String query = this.query;
        if (query != null) {
            int caretPosition = binding.searchSuggestionsSearchBar.getCaretPosition();
            SearchQuery searchQuery = new SearchQuery(query, caretPosition, ++page);
            // If the request finishes synchronously, doFinally runs before this assignment, so the
            // field may hold a handle that is already disposed, and isSearching still reports
            // false because it also checks isDisposed.
            Disposable disposable = searchDisposable = createSearchRequest(searchQuery)
                    .observeOn(scheduler.mainThread())
                    .doFinally(this::clearDisposable)
                    .subscribe(
                            result -> handleResult(searchQuery, (SearchResult) result),
                            error -> reportError((Throwable) error)
                    );
            // Adding the request to the fragment's disposables cancels it along with the rest of
            // the fragment's subscriptions.
            disposables.add(disposable);
        }
    }

    private void scrollToTop() {
        if (hasBinding()) {
            binding.searchSuggestionsRecyclerView.scrollToPosition(0);
        }
    }

    private static void resetSearchBar(FragmentSearchSuggestionsBinding binding) {
        binding.searchSuggestionsSearchBar.clearText();
    }

    protected abstract SearchConfig createSearchConfig();

    protected abstract Single createSearchRequest(SearchQuery query);

    protected abstract void onItemClicked(Object object);

    /**
     * hasMore and loaded are updated even without a binding, so paging state holds while the view
     * is gone.
     */
    protected void handleSearchResult(SearchQuery searchQuery, SearchResult result) {
        hasMore = result.hasMore;
        loaded = true;
        if (hasBinding()) {
            if (result.mode == 1) {
                adapter.replaceItems(result.results);
                // Posting lets the adapter apply the new items before the scroll to position 0.
                binding.searchSuggestionsRecyclerView.post(this::scrollToTop);
            } else {
                adapter.appendItems(result.results);
            }
            // Going to a Scene of the current root animates the layout change caused by the new
            // rows.
            TransitionManager.go(new Scene(binding.getRoot()));
        }
    }

    /**
     * Both animations are added to disposables, so they are cancelled along with the fragment's
     * other subscriptions.
     */
    private void bindBackButton(FragmentSearchSuggestionsBinding binding) {
        disposables.add(
                ViewAnimator.overshootIn().animateViews(binding.btnBack)
        );

        disposables.add(
                ViewAnimator.scaleFadeIn()
                        .withIds(binding.btnBack, binding.searchSuggestionsBackground, binding.searchSuggestionsOverlay)
                        .animateChildren((ViewGroup) getContentView())
        );
    }

    protected void onSuggestionSelected(Object key) {
        onItemClicked(key);
    }

    /**
     * Disposing the running request first keeps a late page of the old query from being shown, and
     * resetting page to 0 makes the next fetch page 1.
     */
    protected void startSearch(String query) {
        page = 0;
        this.query = query;
        hasMore = true;
        disposeSearch();
        fetchResults();
    }

    /**
     * Sets text and caret, then starts the search directly instead of through the debounced text
     * stream.
     */
    protected void setSearchQuery(String query, int caretPos) {
        if (hasBinding()) {
            binding.searchSuggestionsSearchBar.setTextInternal(query, false);
            binding.searchSuggestionsSearchBar.setCaretPosition(caretPos);
            startSearch(query);
        }
    }

    @Override
    protected void animateOut(Task task) {
        // The task runs only when the fade-out ends.
        disposables.add(ViewAnimator.zoomOut().animateViews(backButton));
        disposables.add(
                ViewAnimator.subtleFadeOut()
                        .withIds(
                                backButton,
                                binding.searchSuggestionsBackground,
                                binding.searchSuggestionsOverlay
                        )
                        .setEndListener(task::execute)
                        .animateChildren((ViewGroup) getContentView())
        );
    }

    @Override
    protected void animateIn() {
        withBinding(this::bindBackButton);
    }

    @Override
    protected boolean shouldDeferStart() {
        return true;
    }

    /**
     * Clears the search bar after the base class's pending actions have run.
     */
    @Override
    public void runPendingActions() {
        super.runPendingActions();
        withBinding(SearchSuggestionsFragment::resetSearchBar);
    }

    /**
     * Disposing also fires doFinally, so clearDisposable runs as well.
     */
    protected void disposeSearch() {
        Disposable searchDisposable = this.searchDisposable;
        if (searchDisposable != null) {
            searchDisposable.dispose();
            this.searchDisposable = null;
        }
    }

    @Override
    protected ImageView getBackgroundImage(FragmentSearchSuggestionsBinding binding) {
        return binding.searchSuggestionsBackground;
    }

    @Override
    protected View getBackgroundOverlay(FragmentSearchSuggestionsBinding binding) {
        return binding.searchSuggestionsOverlay;
    }

    protected boolean isSearching() {
        return searchDisposable != null && !searchDisposable.isDisposed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        // config must exist before the adapter, since the hint cell reads it when bound.
        config = createSearchConfig();

        binding.searchSuggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.searchSuggestionsRecyclerView.setAdapter(adapter = new SuggestionAdapter());
        binding.searchSuggestionsRecyclerView.addItemDecoration(new SpacingDecoration(context));

        // A scroll event with value 1 asks the host to close instead of loading a page.
        disposables.add(
                ScrollEvents.of(binding.searchSuggestionsRecyclerView)
                        .filter(SearchSuggestionsFragment::isFirstPage)
                        .subscribe(this::onPageRequested)
        );

        disposables.add(
                ((Observable<CharSequence>) binding.searchSuggestionsSearchBar.observeTextChanges())
                        .map(CharSequence::toString)
                        .debounce(this::createRequest)
                        .observeOn(scheduler.mainThread())
                        .subscribe(this::onQueryChanged)
        );

        disposables.add(
                ViewClicks.clicks(binding.searchSuggestionsOverlay).subscribe(this::onOverlayTapped)
        );

        String initQuery = config.initialQuery;
        // A restored screen, or one with no initial query, starts from empty text and so shows
        // either a cleared list or an empty-query search.
        if (savedInstanceState != null || initQuery == null) {
            onQueryChanged("");
        } else {
            binding.searchSuggestionsSearchBar.setText(initQuery);
        }

        tryStartPush();

    }

    @Override
    protected Class<FragmentSearchSuggestionsBinding> getBindingClass() {
        return FragmentSearchSuggestionsBinding.class;
    }

    /**
     * Fetches a further page only when no request is running and the last result reported more.
     */
    protected void loadMoreIfNeeded() {
        if (!isSearching() && hasMore) {
            fetchResults();
        }
    }

    protected void onQueryChanged(String query) {
        // Empty text that is not allowed cancels the running request and clears the rows, which
        // leaves the no-content cell showing.
        if (query.isEmpty() && !config.allowEmptyQuery) {
            disposeSearch();
            adapter.clearItems();
        } else {
            startSearch(query);
        }
    }

}
