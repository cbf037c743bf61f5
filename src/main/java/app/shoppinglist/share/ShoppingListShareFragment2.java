/*
 * Shows the people a shopping list is shared with and the people it was shared with before, and
 * opens a detail screen when one of the earlier people is tapped. onViewCreated sets up a grid
 * whose header rows span the full width, then follows the list whose id came in the arguments.
 * That list is made to wait for one sync status if needed, reloaded with its members and zipped
 * with the previous members. applyData copies both lists, drops previous people who are already
 * members and the current user's own entry, then refreshes MemberAdapter. The outer grid holds a
 * title, a horizontal list of current members driven by InvitedAdapter, an optional second title
 * and then the previous people; both adapters read this fragment's members and invites fields.
 */
package app.shoppinglist.share;

import app.resources.AppResources;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.IntRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.ViewBindingInflater;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.functions.BiFunction;

import io.reactivex.disposables.CompositeDisposable;

import language.LanguageCenter;

import app.decoration.SpacingItemDecoration;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.CellHeader1Binding;
import dk.zalroza.rema1000.databinding.CellShoppingListShareMemberInvitedBinding;
import dk.zalroza.rema1000.databinding.CellShoppingListShareMemberPreviousBinding;
import dk.zalroza.rema1000.databinding.FragmentShoppingListShareBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.sync.Syncable;
import dk.zalroza.rema1000.widget.AvatarView;

import kotlin.Unit;

import control.ShoppingListControl;

import org.jetbrains.annotations.NotNull;

import com.jakewharton.rxbinding3.view.RxView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoppingListShareFragment2 extends BindingBaseFragment {
    /**
     * Set by applyData and read by addMemberArgs, so a member can only be opened after the first
     * data arrives.
     */
    private ShoppingList list;
    /**
     * Current members of the list without the user's own entry; null until applyData runs, which
     * InvitedAdapter uses to decide whether it shows anything.
     */
    private List members;
    /**
     * People from earlier shares who are not members of this list now; these are the cells of the
     * outer grid.
     */
    private List invites;
    /**
     * Assigned in onViewCreated before the grid is laid out, because the span lookup reads its
     * header count on every layout pass.
     */
    private MemberAdapter adapter;

    /**
     * Source of the observed lists, the sync status, a list reloaded with its members, and the
     * previous members.
     */
    ShoppingListControl repository;


    /**
     * One listener instance is shared by the outer grid and the inner horizontal list, so dragging
     * either one hides the keyboard.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the start of a user drag triggers this, not settling or flinging.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ShoppingListShareFragment2.this.hideKeyboard();
            }
        }
    };
    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST_SHARE;
    }

    /**
     * Passes the list id, its name and the chosen member as a serializable value to the detail
     * screen, so list must already have been set by applyData.
     */
    private void addMemberArgs(ShoppingListMember member, NavigationController n) {
        n.navigateTo(ShoppingListDetailScreen.class)
                .withLong("shopping_list_id", list.getId())
                .withString("arg_shopping_list_name", list.getName())
                .withSerializableValue("arg_member", member);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = view.getContext();

        addContentMarginBottomPadding(((FragmentShoppingListShareBinding) binding).shoppingListSharePreviousInvitesRecyclerView);

        // Number of grid columns, read from an integer resource; header rows take all of them and
        // each other cell takes one.
        final int spanCount = getInteger(IntRes.share_grid_span_count);

        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        // With a span count of 3 and three headers, positions 0 to 2 fill a whole row each, and
        // position 3 onward fills one column each.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span the whole grid
                if (position < adapter.getHeaderCount()) {
                    return spanCount;
                }
                return 1;
            }
        });
        ((FragmentShoppingListShareBinding) binding).shoppingListSharePreviousInvitesRecyclerView.setHasFixedSize(true);
        ((FragmentShoppingListShareBinding) binding).shoppingListSharePreviousInvitesRecyclerView.setLayoutManager(manager);
        ((FragmentShoppingListShareBinding) binding).shoppingListSharePreviousInvitesRecyclerView.setAdapter(adapter = new MemberAdapter());
        ((FragmentShoppingListShareBinding) binding).shoppingListSharePreviousInvitesRecyclerView.addOnScrollListener(this.scrollListener);

        // The same key that addMemberArgs later writes for the detail screen.
        final long shoppingListSyncableId = getSafeArguments().getLong("shopping_list_id");
        // Each emission of the observed collection is flattened to single lists and only the one
        // with the matching id goes on. Because flatMapSingle is used, every new emission triggers
        // a fresh reload and a fresh applyData. An error from any step reaches reportError and
        // ends this subscription.
        disposables.add(this.repository.observeShoppingLists()
                .flatMapIterable((v) -> v)
                .filter((l) -> l.getId() == shoppingListSyncableId)
                .flatMapSingle(ShoppingListShareFragment2.this::ensureSynced)
                .filter(Syncable::isSynced)
                .flatMapSingle(ShoppingListShareFragment2.this::combineWithInvites)
                .subscribe(ShoppingListShareFragment2.this::applyData, v -> ShoppingListShareFragment2.this.reportError(v)));
    }

    @Override
    protected Class<FragmentShoppingListShareBinding> getBindingClass() {
        return FragmentShoppingListShareBinding.class;
    }

    /**
     * A synced list passes straight through. An unsynced one is emitted again after the
     * repository's sync status arrives, and the isSynced filter after this step drops it if it is
     * still not synced.
     */
    private @NonNull SingleSource<ShoppingList> ensureSynced(@NonNull ShoppingList shoppingList) {
        if (!shoppingList.isSynced()) {
            // Wait for a sync, then emit the same list again
            return this.repository.getSyncStatus()
                    .map((status) -> shoppingList);
        } else {
            return Single.just(shoppingList);
        }
    }

    /**
     * The incoming list is only used for its id. The list is loaded again by that id, with its
     * members, and paired with the previous members through ShareDataCombiner.
     */
    private @NonNull SingleSource<ShareData> combineWithInvites(@NonNull ShoppingList list) {
        // Single.zip waits for both loads and calls ShareDataCombiner.apply once; if either load
        // fails the zip fails and the error goes to reportError.
        return Single.zip(
                this.repository.getListWithMembers(list.getId()),
                this.repository.getPreviousMembers(),
                new ShareData.ShareDataCombiner()
        );
    }

    private void applyData(@NonNull ShareData data) {
        this.list = data.list;
        // Copies are taken so the removals below do not change the lists held by the data object.
        this.members = new ArrayList(data.list.getMembers());
        this.invites = new ArrayList(data.invites);

        // Ids of current members, used to filter the previous members in one pass.
        Set memberIds = new HashSet();

        for (ShoppingListMember m : data.list.getMembers()) {
            memberIds.add(m.getId());
        }

        // Previous invites that are already members are not shown again
        for (int i = invites.size() - 1; i >= 0; i--) {
            // The loop walks backwards so removing an entry does not shift the ones not yet
            // checked. For example, invite ids 5, 7 and 9 with member ids {7} leave 5 and 9.
            if (memberIds.contains(((ShoppingListMember) invites.get(i)).getId())) {
                invites.remove(i);
            }
        }

        // The current user is left out of the member list
        for (int i = members.size() - 1; i >= 0; i--) {
            // Stops after the first entry marked as self, so at most one entry is removed.
            if (((ShoppingListMember) members.get(i)).isSelf()) {
                members.remove(i);
                break;
            }
        }

        // Refreshes both the inner member list (through a header payload) and the grid of previous
        // people.
        this.adapter.update();
    }

    private void openMember(@NonNull ShoppingListMember member) {
        hideKeyboard();
        // Without a host there is no navigator, so the tap is ignored.
        if (host != null) addMemberArgs(member, host.getNavigator2());
    }

    /**
     * Pairs the reloaded list with the previous members so both can travel as one emission through
     * the stream.
     */
    private static class ShareData {
        final ShoppingList list;
        final List invites;

        private ShareData(ShoppingList list, List invites) {
            this.list = list;
            this.invites = invites;
        }

        static class ShareDataCombiner implements BiFunction {
            /**
             * Typed form of apply; takes the list and the previous members in the order Single.zip
             * passes them.
             */
            public ShareData combine(ShoppingList list, List invites) {
                return new ShareData(list, invites);
            }

            @Override
            public Object apply(Object o, Object o1) {
                // Raw BiFunction entry point called by Single.zip; the casts rely on the zip order
                // list, then previous members.
                return combine((ShoppingList) o, (List) o1);
            }
        }
    }

    /**
     * Outer grid adapter. Header 0 and header 2 are text cells set up in HeaderHolder.onBind,
     * header 1 is the horizontal member list, and the items are the invites.
     */
    class MemberAdapter extends BaseMemberAdapter {
        MemberAdapter() {
            super();

            // Header positions 0 and 1 are always present; their second arguments match the view
            // types built in onCreateViewHolder, 1 for a text header and 2 for the member list.
            addHeader(0, 1);
            addHeader(1, 2);
        }

        @NonNull
        @Override
        public RecyclerAdapter.BaseHolder onCreateViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
            RecyclerAdapter.BaseHolder holder;
            // View type 0 is a previous-person cell, 1 a text header and 2 the horizontal member
            // list; any other type throws.
            switch (viewType) {
                case 0:
                    holder = new PreviousMemberHolder((CellShoppingListShareMemberPreviousBinding) ViewBindingInflater.inflate(parent, CellShoppingListShareMemberPreviousBinding.class, getComponentThemeStyleResource()));
                    break;
                case 1:
                    holder = new HeaderHolder((CellHeader1Binding) ViewBindingInflater.inflate(parent, CellHeader1Binding.class, ShoppingListShareFragment2.this.getComponentThemeStyleResource()));
                    break;
                case 2:
                    holder = new InvitesListHolder(new RecyclerView(parent.getContext()));
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            return holder;
        }

        void update() {
            // Rebinding header 1 with this payload makes InvitesListHolder reload the member list
            // without rebuilding the row.
            notifyHeaderChanged(1, "update_invited");

            // The second title is shown only when there are previous people to list under it.
            if (invites.isEmpty()) {
                removeHeader(2);
            } else {
                addHeader(2, 1);
            }

            setItems(invites);
        }

        /**
         * Grid cell for one previous person; tapping it opens that person's detail screen.
         */
        class PreviousMemberHolder extends BaseMemberAdapter.BaseMemberHolder {
            /**
             * Holds the click subscription between attach and detach, so a recycled cell does not
             * keep a listener from its earlier use.
             */
            private final CompositeDisposable disposables;

            PreviousMemberHolder(CellShoppingListShareMemberPreviousBinding binding) {
                super(binding);
                this.disposables = new CompositeDisposable();
            }

            @Override
            public void bind(int position, Object key, Object item) {
                bindMember(position, (Unit) key, (ShoppingListMember) item);
            }

            @Override
            protected TextView nameView() {
                return ((CellShoppingListShareMemberPreviousBinding) this.binding).cellMemberName;
            }

            @Override
            protected AvatarView avatarView() {
                return ((CellShoppingListShareMemberPreviousBinding) this.binding).cellMemberAvatar;
            }

            @Override
            public void bindMember(int position, Unit marker, @NonNull ShoppingListMember member) {
                super.bindMember(position, marker, member);
            }

            @Override
            public void onAttach() {
                super.onAttach();
                // Subscribed on each attach and cleared on each detach, so one click subscription
                // is live while the cell is on screen.
                this.disposables.add(RxView.clicks(this.itemView).subscribe((v) -> {
                    this.onMemberClick(v);
                }));
            }

            @Override
            public void onDetach() {
                this.disposables.clear();
                super.onDetach();
            }

            private void onMemberClick(Unit variation) {
                // The item can be null if the cell is not bound to an entry, in which case the tap
                // does nothing.
                ShoppingListMember member = (ShoppingListMember) this.getItem();
                if (member != null) {
                    ShoppingListShareFragment2.this.openMember(member);
                }
            }
        }

        class HeaderHolder extends RecyclerAdapter.BaseHolder {
            private final CellHeader1Binding binding;

            HeaderHolder(CellHeader1Binding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onBind(int position) {
                // Position 0 is the member title with accent background and on-accent text, and
                // position 2 is the previous-people title with accent text on a transparent
                // background. Position 1 and any other position leave the cell as inflated.
                switch (position) {
                    case 0:
                        this.binding.cellHeader.setText(LanguageCenter.getInstance().getString(
                                ResourceIds2.share_members_header,
                                ResourceIds2.share_members_header_default
                        ));
                        this.binding.cellHeader.setTextColor(ShoppingListShareFragment2.this.getColor(ColorRes.share_on_accent));
                        this.binding.cellHeader.setBackgroundColor(ShoppingListShareFragment2.this.getColor(ColorRes.share_accent));
                        break;
                    case 1:
                    default:
                        break;
                    case 2:
                        this.binding.cellHeader.setText(LanguageCenter.getInstance().getString(
                                ResourceIds2.share_previous_header,
                                ResourceIds2.share_previous_header_default
                        ));
                        this.binding.cellHeader.setTextColor(ShoppingListShareFragment2.this.getColor(ColorRes.share_accent));
                        this.binding.cellHeader.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        /**
         * Row that holds the horizontal list of current members inside the outer grid; it fills
         * the grid's width at a fixed height.
         */
        class InvitesListHolder extends RecyclerAdapter.BaseHolder {
            private final InvitedAdapter adapter;
            private final RecyclerView recyclerView;

            InvitesListHolder(RecyclerView view) {
                super(view);
                Context context = view.getContext();

                this.recyclerView = view;

                this.recyclerView.setBackgroundColor(ShoppingListShareFragment2.this.getColor(ColorRes.share_accent));
                // The height is fixed from the dimension resource.
                this.recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ShoppingListShareFragment2.this.getDimensionPixelSize3(DimenRes.share_invited_list_height)));
                this.recyclerView.setHasFixedSize(true);
                // Spacing between member cells comes from a dimension resource.
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(ShoppingListShareFragment2.this.getDimensionPixelSize3(DimenRes.share_invited_list_spacing)));
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                this.adapter = new InvitedAdapter();
                this.recyclerView.setAdapter(this.adapter);
            }

            private void refreshInvited() {
                this.adapter.update();
            }

            /**
             * The shared scroll listener is added when the row appears and removed when it leaves,
             * so each attach adds it exactly once.
             */
            @Override
            public void onAttach() {
                this.recyclerView.addOnScrollListener(ShoppingListShareFragment2.this.scrollListener);
            }

            @Override
            public void onDetach() {
                this.recyclerView.removeOnScrollListener(ShoppingListShareFragment2.this.scrollListener);
            }

            /**
             * A full bind always reloads the inner list from the fragment's members.
             */
            @Override
            public void onBind(int position) {
                this.refreshInvited();
            }

            @Override
            public void onBindWithPayloads(int position, List payloads) {
                // A partial rebind only reloads the inner list when the "update_invited" payload
                // sent by MemberAdapter.update is present.
                for (Object p : payloads) {
                    if ("update_invited".equals(p)) {
                        this.refreshInvited();
                    }
                }

            }
        }
    }

    /**
     * Shared base for both adapters. Every member item gets the same Unit key and view type 0, so
     * item identity is decided only by comparing member ids.
     */
    abstract static class BaseMemberAdapter extends RecyclerAdapter {
        BaseMemberAdapter() {
        }

        protected int viewTypeOf(@NonNull Unit v) {
            return 0;
        }

        @NonNull
        protected Unit memberKey(@NonNull ShoppingListMember item) {
            return Unit.INSTANCE;
        }

        @Override
        protected int getItemViewType(@NonNull Object item) {
            return this.viewTypeOf((Unit) item);
        }

        @Override
        protected Object getItemKey(@NonNull Object item) {
            return this.memberKey((ShoppingListMember) item);
        }

        /**
         * Two entries count as the same item when their ids are equal, whatever their names or
         * status.
         */
        public boolean isSameMember(@NonNull ShoppingListMember item1, @NonNull ShoppingListMember item2, @NonNull Unit key1, @NonNull Unit key2) {
            return item1.getId() == item2.getId();
        }

        @Override
        public boolean isSameItem(@NotNull final Object item1, @NotNull final Object item2, @NotNull final Object key1, @NotNull final Object key2) {
            return isSameMember((ShoppingListMember) item1, (ShoppingListMember) item2, (Unit) key1, (Unit) key2);
        }

        /**
         * Fills a name text and an avatar; subclasses only say which views of their own layout to
         * use.
         */
        protected abstract class BaseMemberHolder extends ItemHolder {
            protected final ViewBinding binding;

            BaseMemberHolder(ViewBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            protected abstract TextView nameView();

            protected abstract AvatarView avatarView();

            /**
             * The same name string sets both the visible text and the avatar initials.
             */
            public void bindMember(int position, @NonNull Unit variation, @NonNull ShoppingListMember member) {
                String name = member.getName();
                this.nameView().setText(name);
                this.avatarView().setInitials(name);
            }
        }
    }

    /**
     * Inner horizontal adapter showing the current members.
     */
    class InvitedAdapter extends BaseMemberAdapter {
        InvitedAdapter() {
            super();
        }

        @NonNull
        @Override
        public RecyclerAdapter.BaseHolder onCreateViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerAdapter.BaseHolder holder;
            switch (viewType) {
                // View type 0 is a member cell and 4 is the empty layout returned by
                // getSectionType; types 1 to 3 and any other type throw.
                case 0:
                    holder = new InvitedMemberHolder((CellShoppingListShareMemberInvitedBinding) ViewBindingInflater.inflate(parent, CellShoppingListShareMemberInvitedBinding.class, getComponentThemeStyleResource()));
                    break;
                case 4:
                    holder = new RecyclerAdapter.BaseHolder(inflater.inflate(LayoutIds.share_invited_empty, parent, false));
                    break;
                case 1:
                case 2:
                case 3:
                default:
                    throw new IllegalArgumentException();
            }

            return holder;
        }

        @Override
        protected int getSectionType() {
            return 4;
        }

        /**
         * Nothing is shown until applyData has loaded the members.
         */
        @Override
        protected boolean isVisible() {
            return members != null;
        }

        class InvitedMemberHolder extends BaseMemberAdapter.BaseMemberHolder {
            /**
             * The remove button and the status icon are hidden as soon as each cell is created.
             */
            InvitedMemberHolder(CellShoppingListShareMemberInvitedBinding binding) {
                super(binding);
                ((CellShoppingListShareMemberInvitedBinding) this.binding).cellMemberButtonRemove.setVisibility(View.GONE);
                ((CellShoppingListShareMemberInvitedBinding) this.binding).cellMemberStatus.setVisibility(View.GONE);
            }

            @Override
            public void bind(int position, Object key, Object item) {
                bindMember(position, (Unit) key, (ShoppingListMember) item);
            }

            @Override
            protected TextView nameView() {
                return ((CellShoppingListShareMemberInvitedBinding) this.binding).cellMemberName;
            }

            @Override
            protected AvatarView avatarView() {
                return ((CellShoppingListShareMemberInvitedBinding) this.binding).cellMemberAvatar;
            }

            @Override
            public void bindMember(int position, @NonNull Unit variation, @NonNull ShoppingListMember member) {
                super.bindMember(position, variation, member);
                // Approved members get the approved icon and all others the pending icon.
                int drawableRes = member.isApproved() ? AppResources.ic_member_approved : AppResources.ic_member_pending;
                ((CellShoppingListShareMemberInvitedBinding) this.binding).cellMemberStatus.setImageResource(drawableRes);
            }
        }

        /**
         * Skipped while members is still null, so the adapter keeps its items until the first data
         * arrives.
         */
        void update() {
            if (members != null) {
                setItems(members);
            }

        }
    }
}
