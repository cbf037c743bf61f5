/*
 * Shows the active shopping list and forwards the user's changes on it to shoppingListRepo, the
 * ShoppingListControl field inherited from VisibleFragment. Each emission of observeActiveLists is
 * stored in shoppingList, and a copy of its items goes to ContentAdapter. The adapter lays out a
 * title row, an add row, one row per item and a total row. Item rows are ItemHolder cells whose
 * swipe callbacks call setBought or delete, which only send the change to the repository. The
 * adapter is never edited locally, so rows change only when the list stream emits again. Every
 * subscription is added to disposables.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dragview.DragView;
import app.garvevik.GarveVikItemFragment;
import app.garvevik.list.FavoritesItemList;
import app.garvevik.list.ItemListSource;
import app.garvevik.list.OffersItemList;
import app.garvevik.list.ShoppingListSearchItemList;
import app.obtanix.ShoppingListSwipeCell;
import app.obtanix.SwipeActionCell;
import app.ui.ViewBindingInflater;
import clicks.ViewClicks;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.activity.ShoppingListShareActivity;
import dk.zalroza.rema1000.databinding.CellShoppingListAddViewBinding;
import dk.zalroza.rema1000.databinding.CellShoppingListItemBinding;
import dk.zalroza.rema1000.databinding.CellShoppingListTitleBinding;
import dk.zalroza.rema1000.databinding.CellShoppingListTotalBinding;
import dk.zalroza.rema1000.databinding.FragmentShoppingListContentBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.service.support.SupportSection;

/**
 * The active shopping list: its name, the add buttons (search, favourites, offers), the items (a
 * right swipe checks or unchecks an item, the button behind a left swipe removes it) and the
 * total. Shown by ShoppingListFragment once lists exist.
 */
public class ShoppingListContentFragment extends VisibleFragment implements SupportSection {
    /**
     * View types by adapter position for n items: 0 is the title, 1 is the add row, 2 to n+1 are
     * the items and n+2 is the total.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_TOTAL = 3;

    /**
     * Created once per fragment and attached again in each onViewCreated, so it keeps the items of
     * the last emission.
     */
    private final ContentAdapter adapter = new ContentAdapter();
    /**
     * Null until the first emission; the share and order buttons and the title and total rows all
     * check for that.
     */
    private ShoppingList shoppingList;

    @Override
    protected Class<FragmentShoppingListContentBinding> getBindingClass() {
        return FragmentShoppingListContentBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST;
    }

    @Override
    public Name getSectionName() {
        return Name.SHOPPING_LIST_LOGGED_IN;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited binding is cast to the type returned by getBindingClass.
        FragmentShoppingListContentBinding binding = (FragmentShoppingListContentBinding) this.binding;
        binding.shoppingListRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.shoppingListRecyclerView.setAdapter(adapter);

        disposables.add(ViewClicks.clicks(binding.shoppingListBtnShare).subscribe(v -> openShare()));
        disposables.add(ViewClicks.clicks(binding.shoppingListBtnOrder).subscribe(v -> openShoppingOptions()));
        // Each emission replaces the shown list. An error goes to reportError and, as with any
        // RxJava stream, ends this subscription.
        disposables.add(shoppingListRepo.observeActiveLists().subscribe(list -> showList(list), this::reportError));
    }

    public ShoppingList getShoppingList() {
        return shoppingList;
    }

    private void showList(ShoppingList list) {
        shoppingList = list;
        // The adapter gets its own copy, so it keeps the items as they were at this emission.
        adapter.setItems(new ArrayList<>(list.getItems()));
    }

    private void openShare() {
        // Before the first emission there is no list id, so the tap does nothing.
        if (shoppingList != null) {
            ShoppingListShareActivity.start(requireContext(), shoppingList.getId());
        }
    }

    private void openShoppingOptions() {
        if (host != null && shoppingList != null) {
            host.getNavigator2().navigateTo(ShoppingOptionsFragment.class).withLong("shopping_list_id", shoppingList.getId());
        }
    }

    private void openItemList(ItemListSource source) {
        if (host != null) {
            // The source travels as a serializable argument under "arg_presenter", the key
            // GarveVikItemFragment reads back as ARG_PRESENTER.
            host.getNavigator2()
                    .navigateTo(GarveVikItemFragment.class)
                    .withSerializableValue("arg_presenter", source);
        }
    }

    private void setBought(ShoppingListItem item, boolean bought) {
        // The completion result is ignored; the row's look changes only when the active list is
        // emitted again.
        disposables.add(shoppingListRepo.setItemBoughtState(item, bought).subscribe(() -> {}, this::reportError));
    }

    private void delete(ShoppingListItem item) {
        disposables.add(shoppingListRepo.deleteItem(item).subscribe(() -> {}, this::reportError));
    }

    class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShoppingListItem> items = new ArrayList<>();

        void setItems(List<ShoppingListItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Three fixed rows are added to the items. For example, 2 items give 5 rows: title,
            // add, two items and total. An empty list still shows 3 rows.
            return items.size() + 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_TITLE;
            if (position == 1) return TYPE_ADD;
            // With 2 items, position 3 gives index 1, which is below 2, so it is an item; position
            // 4 gives index 2, which is not, so it is the total.
            return position - 2 < items.size() ? TYPE_ITEM : TYPE_TOTAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The theme is used for the inflated cells; item cells build their own views from the
            // parent's context.
            int theme = getComponentThemeStyleResource();
            switch (viewType) {
                case TYPE_TITLE:
                    return new TitleHolder((CellShoppingListTitleBinding) ViewBindingInflater.inflate(parent, CellShoppingListTitleBinding.class, theme));
                case TYPE_ADD:
                    return new AddHolder((CellShoppingListAddViewBinding) ViewBindingInflater.inflate(parent, CellShoppingListAddViewBinding.class, theme));
                case TYPE_ITEM:
                    return new ItemHolder(parent.getContext());
                default:
                    return new TotalHolder((CellShoppingListTotalBinding) ViewBindingInflater.inflate(parent, CellShoppingListTotalBinding.class, theme));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // AddHolder needs no binding, because its listeners are set once in its constructor
            // and do not depend on position. Without a list, the title is empty and the total is
            // 0.
            if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).binding.cellHeaderName.setText(shoppingList != null ? shoppingList.getName() : "");
            } else if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(items.get(position - 2));
            } else if (holder instanceof TotalHolder) {
                ((TotalHolder) holder).binding.cellTotalPrice.setPrice(shoppingList != null ? shoppingList.getTotalPrice() : 0);
            }
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final CellShoppingListTitleBinding binding;

        TitleHolder(CellShoppingListTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Not static, because its click listeners call the fragment's openItemList; the title and
     * total holders need no fragment access.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(CellShoppingListAddViewBinding binding) {
            super(binding.getRoot());
            // Each tap creates a new source instance, which is handed on to the item list screen.
            binding.cellAddBtnAdd.setOnClickListener(v -> openItemList(new ShoppingListSearchItemList()));
            binding.cellAddBtnFavourites.setOnClickListener(v -> openItemList(new FavoritesItemList()));
            binding.cellHeaderOffersButton.setOnClickListener(v -> openItemList(new OffersItemList()));
        }
    }

    static class TotalHolder extends RecyclerView.ViewHolder {
        final CellShoppingListTotalBinding binding;

        TotalHolder(CellShoppingListTotalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The item field stays null until bind runs, so both swipe callbacks check it before acting.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements SwipeActionCell.SwipeListener {
        private final DragView dragView;
        private final CellShoppingListItemBinding binding;
        private ShoppingListItem item;

        ItemHolder(Context context) {
            super(new DragView(context));
            dragView = (DragView) itemView;
            // The swipe cell gets this holder as its listener, and its top binding supplies the
            // views that bind fills.
            ShoppingListSwipeCell cell = new ShoppingListSwipeCell(this);
            dragView.setDelegate(cell);
            binding = (CellShoppingListItemBinding) cell.getTopBinding();
        }

        void bind(ShoppingListItem item) {
            this.item = item;
            // Holders are reused for other items, so the drag view is reset before each new item
            // is shown.
            dragView.reset();
            binding.cellTitle.setText(item.getName());
            binding.cellBadge.setCount(item.getAmount());
            binding.cellPrice.setPrice(item.getPrice());
            // Bought items are drawn at half opacity.
            binding.getRoot().setAlpha(item.isBought() ? 0.5f : 1f);
        }

        @Override
        public void onAttached() {
        }

        @Override
        public void onActionTapped() {
            if (item != null) delete(item);
        }

        @Override
        public void onSwipeAccepted() {
            // Sends the opposite of the item's current state. For example, an unbought item is
            // marked bought.
            if (item != null) setBought(item, !item.isBought());
        }
    }
}
