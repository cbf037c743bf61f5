/*
 * Builds the screen for sharing a shopping list, where a search field filters contacts from
 * ContactSource and typed input that passes ValidationUtils.isValidEmail or isEightDigitNumber
 * appears as an extra result row. onViewCreated connects the search text stream, the result list
 * and its ResultAdapter, then loads the user's shopping lists, which decide the child fragment,
 * and loads contacts at once if READ_CONTACTS is already granted. Contacts move from loadEntries
 * through updateEntries into ResultAdapter.setEntries, and each text change runs
 * onSearchTextChanged, which updates the pending-input row and filters again. Tapping a row loads
 * the current list by the shopping_list_id argument and navigates to ShoppingListDetailScreen.
 * Every subscription made here is added to the shared disposables container.
 */
package app.shoppinglist.share;

import app.animation.ViewAnimator;
import decoration.ListDividerDecoration;
import language.LanguageCenter;
import logging.Logger;
import app.permission.PermissionManager;
import app.resources.AppResources;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.ResourceStrings;
import control.ShoppingListControl;
import app.ui.ThrottledClickListener;
import app.ui.ViewBindingInflater;
import app.util2.ValidationUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contacts.ContactSource;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.CellContactsDisclaimerBinding;
import dk.zalroza.rema1000.databinding.CellShoppingListShareSearchResultBinding;
import dk.zalroza.rema1000.databinding.FragmentShoppingListShareContainerBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.Single;

public class ShoppingListShareFragment extends ShoppingListShareBaseFragment<FragmentShoppingListShareContainerBinding> {

    /**
     * Created in onViewCreated and null before that, so each caller (refreshAdapter,
     * onSearchTextChanged, updateEntries) checks it first.
     */
    private ResultAdapter adapter;
    /**
     * Holds the user's shopping lists from loadShoppingList, not contacts; it stays null until
     * that load ends, and getChildFragmentClass reads it to pick the child.
     */
    private List entries;

    /**
     * This field and the next three are package-private so ShoppingListShareMembersInjector can
     * assign them; shoppingListRepository and permissionHelper are used as soon as onViewCreated
     * runs, so they must be injected before then.
     */
    ShoppingListControl shoppingListRepository;

    PermissionManager permissionHelper;

    ContactSource entryRepository;

    LanguageCenter textResolver;

    /**
     * Both outcomes refresh the adapter so the disclaimer header rebinds with the new permission
     * state; only a grant starts loading contacts.
     */
    private final PermissionManager.PermissionCallbacks permissionCallback = new PermissionManager.PermissionCallbacks() {
        @Override
        public void onPermissionsGranted(String[] permissions) {
            refreshAdapter();

            loadEntries();
        }

        @Override
        public void onPermissionsDenied(String[] permissions) {
            refreshAdapter();
        }
    };

    /**
     * Does nothing while the adapter has not been created yet.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshAfterPermissionChange();
        }
    }

    /**
     * When the search field has focus, this call only clears that focus and returns true;
     * otherwise the base class decides.
     */
    @Override
    public boolean hasCustomPush() {
        if (binding.shoppingListShareSearchWidget.hasFocus()) {
            binding.shoppingListShareSearchWidget.clearFocus();
            return true;
        }
        return super.hasCustomPush();
    }

    /**
     * Loads the current shopping list fresh because the detail screen needs its id and name; a
     * load error is only logged, so the tap then leads nowhere.
     */
    private void openEntryDetails(@NonNull ContactSource.Contact entry) {
        hideKeyboard();

        disposables.add(loadCurrentShoppingList()
                .subscribe(shoppingList -> navigateToEntry(entry, (ShoppingList) shoppingList), error -> Logger.error((Throwable) error)));
    }

    /**
     * openNewItemForText and openNewItemForName both hand the text to openNewItem unchanged; the
     * row kind affects only the avatar, not where navigation goes.
     */
    private void openNewItemForText(@NonNull String text) {
        openNewItem(text);
    }

    private void openNewItem(@NonNull String text) {
        hideKeyboard();

        disposables.add(loadCurrentShoppingList()
                .subscribe(shoppingList -> navigateToNewItem(text, (ShoppingList) shoppingList), error -> Logger.error((Throwable) error)));
    }

    private void openNewItemForName(@NonNull String text) {
        openNewItem(text);
    }

    @Override
    protected int getContainerId() {
        return ResourceIds.shopping_list_share_child_container;
    }

    @Override
    protected Class getBindingClass() {
        return FragmentShoppingListShareContainerBinding.class;
    }

    /**
     * Uses requestFromFragmentNow when the permission was previously dismissed and
     * requestFromFragment otherwise; both report back through permissionCallback.
     */
    private void requestContactsPermission() {
        //Check if we should show a rationale first
        if (shouldShowContactsRationale()) {
            permissionHelper.requestFromFragmentNow(this, permissionCallback, "android.permission.READ_CONTACTS");
        } else {
            permissionHelper.requestFromFragment(this, permissionCallback, "android.permission.READ_CONTACTS");
        }
    }

    /**
     * Forwards the system result to permissionHelper; the result is dropped when the fragment has
     * no activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Sorts the raw text into a case: an email becomes an SI_TEXT row, text passing
     * isEightDigitNumber becomes an SI_NEW_ITEM row, and anything else removes the input row. The
     * contact filter then runs again against the widget's current text.
     */
    private void onSearchTextChanged(@NonNull String text) {
        if (adapter != null) {
            //Validate the text
            if (ValidationUtils.isValidEmail(text)) {
                adapter.setSearchText(text);
            } else if (ValidationUtils.isEightDigitNumber(text, 45)) {
                adapter.setNewItemText(text);
            } else {
                adapter.clearPendingInput();
            }

            adapter.applyFilter();
        }

        // Fades only on a transition: the list starts GONE, so the first non-empty text fades it
        // in and clearing the text fades it out, while further keystrokes leave visibility alone.
        if (!text.isEmpty() && binding.shoppingListShareSearchResultsRecyclerView.getVisibility() != View.VISIBLE) {
            disposables.add(ViewAnimator.fadeIn().animateViews(binding.shoppingListShareSearchResultsRecyclerView));
        } else if (text.isEmpty() && binding.shoppingListShareSearchResultsRecyclerView.getVisibility() == View.VISIBLE) {
            disposables.add(ViewAnimator.fadeOut().animateViews(binding.shoppingListShareSearchResultsRecyclerView));
        }
    }

    /**
     * Returns null while the shopping lists are still loading, so no child is shown yet; an empty
     * result picks ShoppingListShareSplashFragment, otherwise ShoppingListShareFragment2.
     */
    @Nullable
    @Override
    protected Class getChildFragmentClass() {
        if (entries == null) {
            return null;
        }
        return entries.isEmpty() ? ShoppingListShareSplashFragment.class : ShoppingListShareFragment2.class;
    }

    /**
     * Whichever class is chosen, the child receives only the shopping_list_id copied from this
     * fragment's arguments.
     */
    @Override
    protected Bundle createChildArguments(Class fragmentClass) {
        Bundle bundle = new Bundle();
        bundle.putLong("shopping_list_id", getSafeArguments().getLong("shopping_list_id"));
        return bundle;
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Context context = v.getContext();

        //We pad the bottom of the list
        addContentMarginBottomPadding(binding.shoppingListShareSearchResultsRecyclerView);

        //Add search listener
        disposables.add(binding.shoppingListShareSearchWidget
                .observeTextChanges()
                .map(Object::toString)
                .subscribe(text -> onSearchTextChanged((String) text)));

        binding.shoppingListShareSearchResultsRecyclerView.setHasFixedSize(true);
        binding.shoppingListShareSearchResultsRecyclerView.addItemDecoration(new ListDividerDecoration(context, false));
        binding.shoppingListShareSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        //Add the adapter
        binding.shoppingListShareSearchResultsRecyclerView.setAdapter(adapter = new ResultAdapter());
        //Initially invisible
        binding.shoppingListShareSearchResultsRecyclerView.setVisibility(View.GONE);

        //Add a scroll listener so we can dismiss the keyboard when items are scrolled
        binding.shoppingListShareSearchResultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the start of a user drag hides the keyboard; settling or idle scroll states
                // do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //Dismiss the keyboard
                    ShoppingListShareFragment.this.hideKeyboard();
                }
            }
        });

        // Order matters: the adapter is installed above before loading, so updateEntries finds it
        // non-null; without permission, contacts load later, after a grant arrives through
        // permissionCallback.
        loadShoppingList();

        if (hasContactsPermission()) {
            loadEntries();
        }
    }

    /**
     * True when permissionHelper reports READ_CONTACTS as dismissed; it sets both the request
     * style and the disclaimer wording.
     */
    private boolean shouldShowContactsRationale() {
        return permissionHelper.isPermissionDismissed("android.permission.READ_CONTACTS");
    }

    private boolean hasContactsPermission() {
        return permissionHelper.isPermissionGranted("android.permission.READ_CONTACTS");
    }

    /**
     * Read when filtering runs, so applyFilter always uses what the widget shows at that moment.
     */
    @NonNull
    private CharSequence getSearchText() {
        return binding.shoppingListShareSearchWidget.getText();
    }

    /**
     * Bundle.getLong yields 0 when the argument is absent; the returned Single feeds both
     * navigation paths.
     */
    private Single loadCurrentShoppingList() {
        long shoppingListId = getSafeArguments().getLong("shopping_list_id");
        return shoppingListRepository.getListSynced(shoppingListId);
    }

    /**
     * Changes the list it receives. Going backwards keeps indices valid while removing: for [A
     * without email or phone, B with phones], i=1 formats B's phones and i=0 removes A, leaving
     * [B].
     */
    private void updateEntries(List<ContactSource.Contact> entries) {
        //Only show those with either emails or phones
        for (int i = entries.size() - 1; i >= 0; i--) {
            ContactSource.Contact entry = entries.get(i);
            if (!entry.hasEmails() && !entry.hasPhones()) {
                entries.remove(i);
            } else if (entry.hasPhones()) {
                entry.formatPhones();
            }
        }
        if (adapter != null) {
            adapter.setEntries(entries);
        }
    }

    /**
     * Static, so it uses only its arguments; it passes the list id and name plus the contact as a
     * parcelable to ShoppingListDetailScreen.
     */
    private static void showEntryScreen(@NonNull ShoppingList shoppingList, @NonNull ContactSource.Contact entry, @NonNull NavigationController navigator) {
        navigator.navigateTo(ShoppingListDetailScreen.class)
                .withLong("shopping_list_id", shoppingList.getId())
                .withString("arg_shopping_list_name", shoppingList.getName())
                .withParcelable("arg_entry", entry);
    }

    /**
     * Navigation is skipped when host is null at the moment the list load completes.
     */
    private void navigateToEntry(@NonNull ContactSource.Contact entry, @NonNull ShoppingList shoppingList) {
        if (host != null) showEntryScreen(shoppingList, entry, host.getNavigator2());
    }

    /**
     * Goes to the same screen as showEntryScreen but carries the typed input under arg_input in
     * place of a contact.
     */
    private static void showNewItemScreen(@NonNull ShoppingList shoppingList, @NonNull String input, @NonNull NavigationController navigator) {
        navigator.navigateTo(ShoppingListDetailScreen.class)
                .withLong("shopping_list_id", shoppingList.getId())
                .withString("arg_shopping_list_name", shoppingList.getName())
                .withString("arg_input", input);
    }

    private void navigateToNewItem(@NonNull String input, @NonNull ShoppingList shoppingList) {
        if (host != null) showNewItemScreen(shoppingList, input, host.getNavigator2());
    }

    /**
     * Fallback for onErrorReturn: the error is discarded, and the empty list makes
     * getChildFragmentClass pick the splash child.
     */
    private static <T> List<T> emptyListOnError(Throwable throwable) {
        return Collections.emptyList();
    }

    /**
     * The lists must be stored before reloadChildFragment so getChildFragmentClass sees them.
     */
    private void onShoppingListLoaded(@NonNull List shoppingListItems) {
        entries = shoppingListItems;
        reloadChildFragment();
    }

    private void loadShoppingList() {
        disposables.add(shoppingListRepository.getShoppingLists()
                .onErrorReturn(ShoppingListShareFragment::emptyListOnError)
                .subscribe(this::onShoppingListLoaded));
    }

    /**
     * Runs from onViewCreated when permission is already granted and again on each grant; an error
     * is only logged, which leaves the disclaimer showing progress because the adapter never gets
     * contacts.
     */
    private void loadEntries() {
        //Load the entries
        disposables.add(entryRepository.getLoader()
                .subscribe(entries -> updateEntries((List<ContactSource.Contact>) entries), error -> Logger.error((Throwable) error)));
    }

    /**
     * One row of the results: either a contact (entry set, text null) or typed input (text and
     * kind set, entry null); getViewTypeOf relies on which field is set.
     */
    static class SearchEntry {

        ContactSource.Contact entry;
        String text;
        /**
         * SI_TEXT or SI_NEW_ITEM, meaningful only when text is set.
         */
        int kind;

        SearchEntry(String text, int kind) {
            this.text = text;
            this.kind = kind;
        }

        SearchEntry(ContactSource.Contact entry) {
            this.entry = entry;
        }
    }

    /**
     * Sectioned adapter keyed by Integer constants: VT_SEARCH_ITEM holds at most one pending-input
     * row, and VT_ENTRY holds filtered contacts under a disclaimer header. RecyclerAdapter calls
     * the overrides below to map sections, headers and spacers to view types.
     */
    class ResultAdapter extends RecyclerAdapter implements Filterable {

        /**
         * Pixel height from share_spacer_height, applied to spacer rows.
         */
        private final int minHeight;

        /**
         * All loaded contacts wrapped as SearchEntry; null until setEntries runs, which the
         * disclaimer reads as contacts still loading.
         */
        private List<SearchEntry> entries;
        private Filter filter;
        /**
         * Last constraint applied to the contact section; null after a reset through applyFilter.
         */
        private CharSequence filterText;

        /**
         * The single typed-input row, kept and changed in place while input stays valid; null when
         * no input row is shown.
         */
        private SearchEntry pendingInput;

        public ResultAdapter() {
            minHeight = ShoppingListShareFragment.this.getDimensionPixelSize3(DimenRes.share_spacer_height);

            // The contact section is added up front so its disclaimer header can show before
            // contacts load or permission is granted.
            addSection(VT_ENTRY);
        }

        @Override
        protected int getDefaultViewType(Object type) {
            return getSearchItemType(((Integer) type));
        }

        /**
         * Sections compare by their integer keys in ascending order, so VT_SEARCH_ITEM (1) ranks
         * before VT_ENTRY (2).
         */
        @Override
        protected int compareSections(Object left, Object right) {
            return compareViewTypes(((Integer) left), ((Integer) right));
        }

        protected int compareViewTypes(int left, int right) {
            return Integer.compare(left, right);
        }

        @Override
        protected int getSpacerViewType(Object type, int section) {
            return getViewTypeSize(((Integer) type), section);
        }

        protected int getViewTypeSize(int type, int section) {
            return VT_SPACER;
        }

        @Override
        protected int getSectionItemViewType(Object type) {
            return getViewTypeGroup(((Integer) type));
        }

        protected int getViewTypeGroup(int type) {
            return VT_SEARCH_ITEM;
        }

        @Override
        protected int getHeaderViewType(Object type) {
            return getDisclaimerType(((Integer) type));
        }

        protected int getDisclaimerType(int type) {
            return VT_DISCLAIMER;
        }

        protected int getSearchItemType(int type) {
            return VT_SEARCH_ITEM;
        }

        /**
         * Routes each SearchEntry to a section by which field is set; text wins if both are set,
         * and -1 marks an entry with neither.
         */
        @Override
        protected Object getSectionOf(Object data) {
            return getViewTypeOf(((SearchEntry) data));
        }

        protected Integer getViewTypeOf(SearchEntry entry) {
            if (entry.text != null) {
                return VT_SEARCH_ITEM;
            }
            if (entry.entry != null) {
                return VT_ENTRY;
            }
            return -1;
        }

        /**
         * Only the contact section gets a header, and getHeaderViewType makes that header the
         * disclaimer.
         */
        @Override
        protected boolean hasHeader(Object type) {
            return isSpacerType(((Integer) type));
        }

        protected boolean isSpacerType(int type) {
            return type == VT_ENTRY;
        }

        @Override
        protected boolean isSorted() {
            return true;
        }

        /**
         * An unknown view type throws IllegalArgumentException and never yields a blank holder.
         */
        @Override
        public RecyclerAdapter.HeaderHolder createHolder(Context context, ViewGroup parent, int viewType) {
            switch (viewType) {
                case VT_SPACER:
                    return new SpaceViewHolder(new Space(context));
                case VT_SEARCH_ITEM:
                    return new ResultViewHolder(ViewBindingInflater.inflate(parent, CellShoppingListShareSearchResultBinding.class, ShoppingListShareFragment.this.getComponentThemeStyleResource()));
                case VT_DISCLAIMER:
                    return new DisclaimerViewHolder(ViewBindingInflater.inflate(parent, CellContactsDisclaimerBinding.class, ShoppingListShareFragment.this.getComponentThemeStyleResource()));
            }
            throw new IllegalArgumentException(String.format("Unknown view type: %d", viewType));
        }

        /**
         * Filters again and posts UPDATE_PERMISSION_CHANGED for the contact section so the
         * disclaimer can rebind; ResultViewHolder does nothing for that payload.
         */
        public void refreshAfterPermissionChange() {
            applyFilter();
            notifySectionChanged(VT_ENTRY, UPDATE_PERMISSION_CHANGED);
        }

        /**
         * Without contacts or host the Filter is bypassed and the section is emptied at once;
         * otherwise Android's Filter works asynchronously and publishResults applies the outcome
         * later.
         */
        public void applyFilter() {
            if (entries == null || ShoppingListShareFragment.this.host == null) {
                applyFilterResults(null, null);
                return;
            }
            //Perform filter again
            getFilter().filter(getSearchText());
        }

        /**
         * Replaces and does not merge: each call builds a fresh wrapper list, then refreshes so
         * results and disclaimer reflect the loaded contacts.
         */
        public void setEntries(List<ContactSource.Contact> entries) {
            this.entries = new ArrayList<>(entries.size());
            for (ContactSource.Contact entry : entries) {
                this.entries.add(new SearchEntry(entry));
            }

            refreshAfterPermissionChange();
        }

        public void setSearchText(String text) {
            updateSearchItem(text, SI_TEXT);
        }

        public void setNewItemText(String itemName) {
            updateSearchItem(itemName, SI_NEW_ITEM);
        }

        private boolean hasEntries() {
            return entries != null;
        }

        /**
         * The first call creates the row and its section; later calls update that row in place.
         * Example: the row holds an email as SI_TEXT, then the kind flips to SI_NEW_ITEM with new
         * text, so one UPDATE_INPUT notification goes out; the same text and kind send nothing.
         */
        private void updateSearchItem(String text, int kind) {
            if (pendingInput == null) {
                pendingInput = new SearchEntry(text, kind);
                List<SearchEntry> list = new ArrayList<>();
                list.add(pendingInput);
                setSectionItems(VT_SEARCH_ITEM, list);
            } else {
                boolean changed = false;

                if (pendingInput.kind != kind) {
                    pendingInput.kind = kind;
                    changed = true;
                }
                if (!pendingInput.text.equals(text)) {
                    pendingInput.text = text;
                    changed = true;
                }

                if (changed) {
                    notifyInputChanged();
                }
            }
        }

        private void notifyInputChanged() {
            notifyItemUpdated(pendingInput, UPDATE_INPUT);
        }

        /**
         * After clearing, the next setSearchText or setNewItemText builds a new row and section.
         */
        public void clearPendingInput() {
            pendingInput = null;
            clearSection(VT_SEARCH_ITEM);
        }

        /**
         * Created lazily on the first call and reused by every later filter call.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new Filter() {

                    // Android's Filter runs this off the main thread; it reads the adapter's
                    // entries list, and an empty or null constraint yields no matches.
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();

                        if (constraint == null || constraint.length() <= 0) {
                            results.values = new ArrayList(0);
                            results.count = 0;
                            return results;
                        }

                        // Matching ignores case: a name matches if it contains the query anywhere,
                        // while emails and phones match only by prefix. Example: query "jo"
                        // matches the name "Bjorn", but an email must start with "jo".
                        String query = constraint.toString().toLowerCase();

                        List<SearchEntry> filteredResult = new ArrayList<>();
                        List<String> emails;
                        List<String> phones;
                        // entry.entry is non-null here, because setEntries only creates
                        // contact-backed entries.
                        for (SearchEntry entry : entries) {
                            if (entry.entry.getName().toLowerCase().contains(query)) {
                                filteredResult.add(entry);
                            } else {
                                boolean added = false;
                                if (entry.entry.hasEmails()) {
                                    emails = entry.entry.getEmails();
                                    for (String email : emails) {
                                        //We find FIRST result based on e-mail
                                        if (email.toLowerCase().startsWith(query)) {
                                            filteredResult.add(entry);
                                            added = true;
                                            break;
                                        }
                                    }
                                }

                                // A contact already added by email skips the phone check, so each
                                // contact is added at most once.
                                if (added) {
                                    continue;
                                }
                                if (entry.entry.hasPhones()) {
                                    phones = entry.entry.getPhones();
                                    for (String phone : phones) {
                                        //We find FIRST result based on phone number
                                        if (phone.toLowerCase().startsWith(query)) {
                                            filteredResult.add(entry);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        results.values = filteredResult;
                        results.count = filteredResult.size();

                        return results;
                    }

                    // Runs on the main thread; a null results object counts as no matches.
                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        List<SearchEntry> filteredResult;
                        if (results != null) {
                            filteredResult = (List<SearchEntry>) results.values;
                            applyFilterResults(constraint, filteredResult);
                        } else {
                            applyFilterResults(constraint, null);
                        }
                    }
                };
            }

            return filter;
        }

        /**
         * Null becomes an empty list so the section is always set, and the
         * UPDATE_PERMISSION_CHANGED payload is reused to notify the section.
         */
        private void applyFilterResults(@Nullable CharSequence constraint, @Nullable List<SearchEntry> filteredResult) {
            if (filteredResult == null) {
                filteredResult = Collections.emptyList();
            }

            filterText = constraint;

            setSectionItems(VT_ENTRY, filteredResult);

            notifySectionChanged(VT_ENTRY, UPDATE_PERMISSION_CHANGED);
        }

        /**
         * Blank spacer row whose Space view gets minHeight as its minimum height.
         */
        class SpaceViewHolder extends RecyclerAdapter.HeaderHolder {

            SpaceViewHolder(View itemView) {
                super(itemView);

                itemView.setMinimumHeight(minHeight);
            }
        }

        class DisclaimerViewHolder extends RecyclerAdapter.HeaderHolder {

            private final CellContactsDisclaimerBinding binding;

            DisclaimerViewHolder(CellContactsDisclaimerBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                // Asks for READ_CONTACTS only while it is not granted; once granted, taps do
                // nothing.
                this.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        if (!hasContactsPermission()) {
                            requestContactsPermission();
                        }
                    }
                });
            }

            /**
             * Progress replaces the text while permission is granted but contacts have not arrived
             * (entries null); the text picks granted, rationale (dismissed) or request strings,
             * each resolved with a fallback key.
             */
            @Override
            public void bind(int section) {
                boolean hasContactsPermission = hasContactsPermission();
                boolean hasEntries = hasEntries();
                boolean showProgress = hasContactsPermission && !hasEntries;

                binding.contactsDisclaimerProgress.setProgressVisible(showProgress);
                binding.contactsDisclaimerText.setVisibility(showProgress ? View.GONE : View.VISIBLE);

                if (hasContactsPermission) {
                    binding.contactsDisclaimerText.setText(textResolver.resolve(ResourceStrings.contacts_disclaimer_granted, ResourceStrings.contacts_disclaimer_granted_fallback));
                } else if (shouldShowContactsRationale()) {
                    binding.contactsDisclaimerText.setText(textResolver.resolve(ResourceStrings.contacts_disclaimer_rationale, ResourceStrings.contacts_disclaimer_rationale_fallback));
                } else {
                    binding.contactsDisclaimerText.setText(textResolver.resolve(ResourceStrings.contacts_disclaimer_request, ResourceStrings.contacts_disclaimer_request_fallback));
                }
            }
        }

        class ResultViewHolder extends RecyclerAdapter.ItemHolder {

            private final CellShoppingListShareSearchResultBinding binding;

            ResultViewHolder(CellShoppingListShareSearchResultBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                this.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        // A null item ignores the click; contact rows open details, and input rows
                        // open a new item by their kind.
                        SearchEntry entry = (SearchEntry) ResultViewHolder.this.getItem();
                        if (entry != null) {
                            if (entry.entry != null) {
                                ShoppingListShareFragment.this.openEntryDetails(entry.entry);
                            } else if (entry.text != null) {
                                switch (entry.kind) {
                                    case SI_TEXT:
                                        ShoppingListShareFragment.this.openNewItemForText(entry.text);
                                        break;
                                    case SI_NEW_ITEM:
                                        ShoppingListShareFragment.this.openNewItemForName(entry.text);
                                        break;
                                }
                            }
                        }
                    }
                });
            }

            /**
             * Full binds go through bindEntry; binds with payloads go through bindUpdate.
             */
            @Override
            public void bindItem(int section, Object type, Object data) {
                bindEntry(section, (Integer) type, (SearchEntry) data);
            }

            @Override
            public void bindItemPayloads(int section, Object type, Object data, List list) {
                bindUpdate(section, (Integer) type, (SearchEntry) data, list);
            }

            /**
             * Input rows show the text with an avatar chosen by kind; contact rows show the
             * display name with the photo if present, else initials from that same name.
             */
            public void bindEntry(int section, int type, SearchEntry entry) {
                if (entry.text != null) {
                    binding.cellSearchResultTitle.setText(entry.text);
                    switch (entry.kind) {
                        case SI_TEXT:
                            binding.cellSearchResultAvatar.setDrawable(AppResources.avatar_email);
                            break;
                        case SI_NEW_ITEM:
                            binding.cellSearchResultAvatar.setDrawable(AppResources.avatar_phone);
                            break;
                    }
                } else if (entry.entry != null) {
                    String title = entry.entry.getDisplayName();
                    binding.cellSearchResultTitle.setText(title);
                    Uri photo = entry.entry.getPhoto();
                    if (photo != null) {
                        binding.cellSearchResultAvatar.setPhoto(photo);
                    } else {
                        binding.cellSearchResultAvatar.setInitials(title);
                    }
                }
            }

            /**
             * Refreshes only the title, from the SearchEntry that updateSearchItem changed in
             * place.
             */
            public void bindUpdate(int section, int type, SearchEntry entry, List payloads) {
                if (payloads.contains(UPDATE_INPUT)) {
                    binding.cellSearchResultTitle.setText(entry.text);
                }

                //Nothing to be done on permission change
            }
        }
    }

    /**
     * These keys serve both as section keys and as the view types returned to RecyclerAdapter.
     */
    private static final int VT_SPACER = 2;
    private static final int VT_SEARCH_ITEM = 1;
    private static final int VT_ENTRY = 2;
    private static final int VT_DISCLAIMER = 3;

    /**
     * Kind of a pending-input row: SI_TEXT for input passing the email check, SI_NEW_ITEM for
     * input passing isEightDigitNumber.
     */
    private static final int SI_TEXT = 0;
    private static final int SI_NEW_ITEM = 1;

    /**
     * Payloads passed to the notify calls; bindUpdate acts only on UPDATE_INPUT.
     */
    private static final String UPDATE_INPUT = "update_input";
    private static final String UPDATE_PERMISSION_CHANGED = "update_permission_changed";
}
