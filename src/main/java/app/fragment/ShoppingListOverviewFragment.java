/*
 * Lists the user's shopping lists in a RecyclerView fed by the repository's observeShoppingLists
 * stream, with a button that opens the DialogHost name dialog to create a list. Each row is a
 * DragView with a DeleteSwipeCell delegate: a swipe copies the list, a tap activates it, and the
 * delete action removes it. Creating, copying and activating a list close the screen through
 * popCurrent, while deleting leaves it open. ShoppingListAdapter keeps every list in one Unit
 * section, sorts lists by their natural order and enables a no-content cell. Each row's
 * subscriptions live in a per-row CompositeDisposable, which is itself added to the fragment's
 * disposables.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.ViewBindingInflater;

import clicks.ViewClicks;

import control.ShoppingListControl;

import decoration.ListDividerDecoration;

import diff.ChangeFlags;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.CellNoContentBinding;
import dk.zalroza.rema1000.databinding.CellShoppingListOverviewBinding;
import dk.zalroza.rema1000.databinding.FragmentShoppingListOverviewBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemAndMemberCount;
import dk.zalroza.rema1000.service.support.SupportSection;

import app.obtanix.BindingObtaNix;
import app.obtanix.DeleteSwipeCell;

import app.dragview.DragView;

import java.util.List;

import language.LanguageCenter;

import app.adapter2.RecyclerAdapter;

import res.PluralIds;
import resources.StringIds;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;

/**
 * Showing the shopping lists of the user
 */
public class ShoppingListOverviewFragment extends HiltFragmentB implements DialogHost, SupportSection {

    /**
     * Must be injected before onViewCreated, because that method, the name dialog and every row
     * binding read it.
     */
    ShoppingListControl repository;

    /**
     * Only the no-content cell reads this, for its empty-state text.
     */
    LanguageCenter strings;

    //region - UI related
    class NoContentViewHolder extends RecyclerAdapter.BaseHolder {

        /**
         * This is an inner class so it can read the fragment's strings field. The text is set once
         * at creation because the cell carries no per-item data.
         */
        NoContentViewHolder(CellNoContentBinding cellNoContentBinding) {
            super(cellNoContentBinding.getRoot());
            cellNoContentBinding.cellNoContent.setText(strings.getString(StringIds.shopping_list_overview_empty_key, StringIds.shopping_list_overview_empty));
        }
    }

    /**
     * Row holder that passes DeleteSwipeCell gestures on to the fragment's copy, choose and delete
     * actions.
     */
    class ShoppingListViewHolder extends RecyclerAdapter<Unit, ShoppingList>.ItemHolder implements DeleteSwipeCell.DeleteSwipeListener {

        //region - Views
        private final DragView cellView;
        private final CellShoppingListOverviewBinding binding;
        //endregion

        //region - Local properties
        private final CompositeDisposable gestures = new CompositeDisposable();
        //endregion

        ShoppingListViewHolder(ShoppingListAdapter adapter, Context context) {
            // The qualified adapter.super(...) call is needed because ItemHolder is an inner class
            // of RecyclerAdapter. Each row's item view is a new DragView.
            adapter.super(new DragView(context));
            this.cellView = (DragView) itemView;
            // The row layout belongs to the DeleteSwipeCell delegate, and its top binding is where
            // the title, badge and detail text are written.
            BindingObtaNix delegate = new DeleteSwipeCell(this, CellShoppingListOverviewBinding.class);
            cellView.setDelegate(delegate);
            binding = (CellShoppingListOverviewBinding) delegate.getTopBinding();
            // Adding the row's container to the fragment's disposables means that disposing the
            // fragment's container also ends the row's counts subscription.
            disposables.add(gestures);
        }

        //region - ItemHolder
        @Override
        public void bind(int position, Unit section, ShoppingList item) {
            bindItem(position, section, item);
        }
        //endregion

        //region - DeleteSwipeListener
        @Override
        public void onSwiped() {
            // Copy the list
            ShoppingList item = getItem();
            // A null item leaves no list to act on, so the gesture is dropped; the same check
            // guards tap and delete.
            if (item != null) {
                copyList(item);
            }
        }

        @Override
        public void onClick() {
            // Choose this list
            ShoppingList item = getItem();
            if (item != null) {
                chooseList(item);
            }
        }

        @Override
        public void onDeleteClicked() {
            // Delete this list
            ShoppingList item = getItem();
            if (item != null) {
                deleteList(item);
            }
        }
        //endregion

        //region - Binding
        public void bindItem(int position, Unit section, ShoppingList item) {
            // Clearing first drops the counts subscription of the list that this recycled row
            // showed before, so that list's counts cannot overwrite the new one.
            gestures.clear();
            cellView.reset();
            binding.cellTitle.setText(item.getName());
            gestures.add(repository.observeCounts(item)
                    .subscribe(this::bindCounts)
            );
        }

        private void bindCounts(ShoppingListItemAndMemberCount counts) {
            // Each emission from observeCounts updates both the badge and the member line.
            binding.cellBadge.setCountAnimated(counts.getItemCount(), false);
            bindMemberCount(counts.getMemberCount());
        }

        private void bindMemberCount(int memberCount) {
            // Counts of zero or below hide the detail line. For example, 3 members fill the
            // shopping_list_member_count template with 3 and with the plural string chosen for 3.
            if (memberCount > 0) {
                Context context = itemView.getContext();
                binding.cellDetail.setText(String.format(context.getString(StringIds.shopping_list_member_count),
                        memberCount,
                        context.getResources().getQuantityString(PluralIds.members, memberCount))
                );
                binding.cellDetail.setVisibility(View.VISIBLE);
            } else {
                binding.cellDetail.setVisibility(View.GONE);
            }

        }
        //endregion

    }

    class ShoppingListAdapter extends RecyclerAdapter<Unit, ShoppingList> {

        @Override
        public RecyclerAdapter.BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            // View type 1 is a list row and 2 is the no-content cell; any other value throws.
            switch (viewType) {
                case 2:
                    // The no-content cell is inflated with the component theme style, while list
                    // rows build their own DragView from the context.
                    return new NoContentViewHolder(ViewBindingInflater.inflate(parent, CellNoContentBinding.class, getComponentThemeStyleResource()));
                case 1:
                    return new ShoppingListViewHolder(this, context);
                default:
                    throw new IllegalArgumentException(String.format("Unknown view type: %d", viewType));
            }
        }

        //region - Adapter - Configuration
        @Override
        protected int getSectionViewType(Unit section) {
            return 1;
        }

        @Override
        protected boolean showsNoContentCell() {
            return true;
        }

        @Override
        protected int getNoContentViewType() {
            return 2;
        }


        @Override
        protected Unit getSectionKey(ShoppingList item) {
            // Every list maps to Unit.INSTANCE, so all lists share one section with span 1.
            return Unit.INSTANCE;
        }

        @Override
        protected int getSectionSpan(Unit section) {
            return 1;
        }

        @Override
        protected int compareItems(Unit section, ShoppingList left, ShoppingList right) {
            // Order within the section follows ShoppingList's compareTo.
            return left.compareTo(right);
        }
        //endregion

        //region - Adapter - Diffing items
        @Override
        public boolean areContentsEqual(ShoppingList oldItem, ShoppingList newItem, Unit oldSection, Unit newSection) {
            // Only the name is compared for content. Counts are not compared here, because each
            // row gets them from its own observeCounts subscription.
            return TextUtils.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areItemsEqual(ShoppingList oldItem, ShoppingList newItem, Unit oldSection, Unit newSection) {
            // Row identity is the list id, so a renamed list keeps the same row.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public Object createChangePayload(ShoppingList oldItem, ShoppingList newItem, Unit oldSection, Unit newSection) {
            // Flag 1 marks a name change; when the name is unchanged, the payload stays empty.
            ChangeFlags payload = ChangeFlags.create();
            if (!TextUtils.equals(oldItem.getName(), newItem.getName())) {
                payload.add(1);
            }
            return payload;
        }

        //endregion
    }
    //endregion

    //region - Views
    private ShoppingListAdapter adapter;
    //endregion

    //region - Fragment lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();

        ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.setHasFixedSize(true);
        ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.addItemDecoration(new ListDividerDecoration(context, false));
        ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.setAdapter(adapter = new ShoppingListAdapter());

        // Create new shopping list
        disposables.add(ViewClicks.clicks(((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewBtnNewList)
                .subscribe(this::onNewListClicked));

        // Show lists
        disposables.add(repository.observeShoppingLists()
                .subscribe(this::showLists));

        // Adds the bottom inset to the existing bottom padding so the last row can scroll clear of
        // it. For example, 16 px of padding and a 48 px inset give 64 px.
        int bottomY = insetsController.getBottomInset();
        ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.setPadding(((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.getPaddingLeft(),
                ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.getPaddingTop(),
                ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.getPaddingRight(),
                ((FragmentShoppingListOverviewBinding) binding).shoppingListOverviewRecyclerView.getPaddingBottom() + bottomY);
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST_OVERVIEW;
    }

    @Override
    public Name getSectionName() {
        return Name.SHOPPING_LIST_OVERVIEW;
    }
    //endregion

    //region - Data binding
    private void showLists(List<ShoppingList> lists) {
        // Hands the whole list to the adapter, which applies the section, ordering and diff rules
        // defined above.
        adapter.setItems(lists);
    }
    //endregion

    //region - Event handlers
    private void onNewListClicked(Unit unit) {
        showDialog(repository, this::createListNamed);
    }

    private void onListCreated(ShoppingList shoppingList) {
        // A newly created list closes the overview instead of staying on it.
        dismiss();
    }

    private void dismiss() {
        popCurrent();
    }

    private static void onDeleteDone() {

    }

    /**
     * Deletion failures go to reportError, just as copy and activate failures do.
     */
    private void onDeleteError(Throwable throwable) {
        reportError(throwable);
    }
    //endregion

    //region - Support
    @Override
    protected Class<FragmentShoppingListOverviewBinding> getBindingClass() {
        return FragmentShoppingListOverviewBinding.class;
    }
    //endregion

    //region - Local functions
    private void createListNamed(String text) {

        // Create list
        disposables.add(repository.createList(text)
                .subscribe(this::onListCreated));
    }

    /**
     * The success handler takes no value, so the screen closes once the copy completes.
     */
    private void copyList(ShoppingList list) {

        // Copy the list
        disposables.add(repository.copy(list)
                .subscribe(this::dismiss, this::reportError));
    }

    /**
     * Makes the chosen list the active one and closes the overview. On failure the screen stays
     * open and the error is reported.
     */
    private void chooseList(ShoppingList list) {

        // Make it the active list
        disposables.add(repository.activateList(list)
                .subscribe(this::dismiss, this::reportError));
    }

    /**
     * Unlike copy and activate, deletion keeps the overview open.
     */
    private void deleteList(ShoppingList item) {

        // Delete the list
        disposables.add(repository.deleteShoppingList(item)
                .subscribe(ShoppingListOverviewFragment::onDeleteDone, this::onDeleteError));
    }
    //endregion

}
