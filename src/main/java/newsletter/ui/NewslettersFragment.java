/*
 * Screen that lists newsletters with a subscribe toggle on each row, followed by a baby club row
 * and a disclaimer row. onViewCreated sets up the recycler view and adapter, then loads the
 * newsletters and, once they arrive, the user's subscriptions. Only then are the items handed to
 * the adapter and the fixed rows added again. The subscriptions list is shared state: cells read
 * it to set their toggles, and a toggle change adds to or removes from it after the matching
 * service call succeeds. Every failure goes through reportError, which shows the error view, whose
 * retry button restarts the load.
 */
package newsletter.ui;

import app.resources.ResourceIds2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter2.RecyclerAdapter;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import app.ui.ViewBindingInflater;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.CellNewsletterBabyClubBinding;
import dk.zalroza.rema1000.databinding.CellNewsletterBinding;
import dk.zalroza.rema1000.databinding.CellNewsletterDisclaimerBinding;
import dk.zalroza.rema1000.databinding.CellNoContentBinding;
import dk.zalroza.rema1000.databinding.FragmentNewslettersBinding;
import dk.zalroza.rema1000.model.newsletter.Newsletter;
import dk.zalroza.rema1000.model.newsletter.NewsletterSubscription;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import decoration.DividerItemDecoration;

import kotlin.Unit;

import network.NewsletterApi;

import language.LanguageCenter;

import java.util.Iterator;
import java.util.List;

public class NewslettersFragment extends InjectableFragment {
    private NewsletterAdapter adapter;
    NewsletterApi newsletterService;
    /**
     * Raw list of NewsletterSubscription. It is null until the first successful load and is
     * replaced on each reload. Newsletter cells read it in bind and change it after subscribe or
     * unsubscribe calls.
     */
    private List subscriptions;
    LanguageCenter languageCenter;

    class NewsletterAdapter extends RecyclerAdapter {
        static void refreshAdapter(NewsletterAdapter adapter) {
            adapter.registerViewTypes();
        }

        // Re-adds the baby club row (view type 2) and the disclaimer row (view type 4)
        private void registerViewTypes() {
            // Removing before adding keeps the baby club row ahead of the disclaimer, because
            // putting an existing key into a LinkedHashMap keeps its old place. Each add and
            // remove calls notifyDataSetChanged.
            if (hasExtraItem(1)) {
                removeExtraItem(1);
            }
            if (hasExtraItem(2)) {
                removeExtraItem(2);
            }
            addExtraItem(1, 2);
            addExtraItem(2, 4);
        }

        // Fixed rows after the newsletters (or after the no-content row), keyed, in insertion order
        private final java.util.LinkedHashMap<Integer, Integer> extraItems = new java.util.LinkedHashMap<>();

        boolean hasExtraItem(int key) {
            return extraItems.containsKey(key);
        }

        void addExtraItem(int key, int viewType) {
            extraItems.put(key, viewType);
            notifyDataSetChanged();
        }

        void removeExtraItem(int key) {
            extraItems.remove(key);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Extra rows come after all rows that the base adapter counts.
            return super.getItemCount() + extraItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = super.getItemCount();
            // Positions past the base count index into the extra rows in insertion order. For
            // example, with a base count of 3 and both extras present, position 3 gives view type
            // 2 (baby club) and position 4 gives type 4 (disclaimer).
            return position < count ? super.getItemViewType(position) : new java.util.ArrayList<>(extraItems.values()).get(position - count);
        }

        @Override
        public void onBindViewHolder(RecyclerAdapter.BaseHolder holder, int position) {
            if (position < super.getItemCount()) {
                super.onBindViewHolder(holder, position);
            } else {
                // Extra rows have no item, so their holders are bound with the position only.
                holder.bind(position);
            }
        }

        @Override
        public RecyclerAdapter.BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int itemViewType) {
            // Each cell is inflated with the fragment's component theme. Types 1, 2, 4 and 5 are
            // the newsletter, baby club, disclaimer and no-content cells, and the extra-row types
            // match those added in registerViewTypes.
            if (itemViewType == 1) {
                return new NewsletterViewHolder((CellNewsletterBinding) ViewBindingInflater.inflate(parent, CellNewsletterBinding.class, NewslettersFragment.this.getComponentThemeStyleResource()));
            }
            if (itemViewType == 2) {
                return new BabyClubViewHolder((CellNewsletterBabyClubBinding) ViewBindingInflater.inflate(parent, CellNewsletterBabyClubBinding.class, NewslettersFragment.this.getComponentThemeStyleResource()));
            }
            if (itemViewType == 4) {
                return new DisclaimerViewHolder((CellNewsletterDisclaimerBinding) ViewBindingInflater.inflate(parent, CellNewsletterDisclaimerBinding.class, NewslettersFragment.this.getComponentThemeStyleResource()));
            }
            if (itemViewType == 5) {
                return new NoContentViewHolder((CellNoContentBinding) ViewBindingInflater.inflate(parent, CellNoContentBinding.class, NewslettersFragment.this.getComponentThemeStyleResource()));
            }
            // Any other view type, for example 3, is rejected with an IllegalArgumentException.
            throw new IllegalArgumentException(String.format("Unknown view type: %d", Integer.valueOf(itemViewType)));
        }

        @Override
        protected boolean showsNoContentCell() {
            return true;
        }

        @Override
        protected int getNoContentViewType() {
            // Matches the type that onCreateViewHolder builds as the no-content cell.
            return 5;
        }

        @Override
        protected Object getSectionKey(Object item) {
            // Every newsletter maps to Unit.INSTANCE, so all items share one section key.
            return sectionOf((Newsletter) item);
        }

        protected Unit sectionOf(Newsletter newsletter) {
            return Unit.INSTANCE;
        }

        protected int getNewsletterViewType(Unit unit) {
            return 1;
        }

        @Override
        protected int getSectionViewType(Object sectionKey) {
            Unit row = (Unit) sectionKey;
            // Whatever the key, the section view type is 1, the newsletter cell.
            return getNewsletterViewType(row);
        }

        class BabyClubViewHolder extends RecyclerAdapter.HeaderHolder {
            BabyClubViewHolder(CellNewsletterBabyClubBinding binding) {
                super(binding.getRoot());
                binding.cellNewsletterBabyClubSubscribe.setOnClickListener(view -> openBabyClubLink(view));
            }

            private void openBabyClubLink(View view) {
                // The link comes from the language center, falling back to the default resource,
                // and opens in whichever app handles a view intent for that URI.
                String link = NewslettersFragment.this.languageCenter.getText(ResourceIds2.babyClubLink, ResourceIds2.babyClubLinkDefault);
                Intent openURL = new Intent(Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(link));
                NewslettersFragment.this.startActivity(openURL);
            }
        }

        class DisclaimerViewHolder extends RecyclerAdapter.HeaderHolder {
            DisclaimerViewHolder(CellNewsletterDisclaimerBinding binding) {
                super(binding.getRoot());
            }
        }

        class NewsletterViewHolder extends RecyclerAdapter.ItemHolder {
            private final CellNewsletterBinding binding;
            /**
             * Holds the toggle listener of the current binding. It is cleared at the start of each
             * bind so that a recycled cell stops acting for the newsletter it showed before.
             */
            private final CompositeDisposable subscriptionState = new CompositeDisposable();
            // Set while the toggle is updated from code, so that its change events are ignored
            private boolean updatingToggle = false;

            NewsletterViewHolder(CellNewsletterBinding cellBinding) {
                super(cellBinding.getRoot());
                this.binding = cellBinding;
            }

            private boolean isUserToggle(Boolean checked) {
                // The checked value itself is ignored; only the flag decides.
                return !this.updatingToggle;
            }

            private void addSubscription(NewsletterSubscription subscription) {
                // Appends to the fragment's shared list, so cells bound later show this newsletter
                // as subscribed.
                NewslettersFragment.this.subscriptions.add(subscription);
            }

            private static boolean matchesNewsletter(Newsletter newsletter, NewsletterSubscription subscription) {
                return subscription.getNewsletter().getId() == newsletter.getId();
            }

            private void removeSubscription(Newsletter newsletter) {
                // Removes every subscription for the newsletter's id, not just the first one.
                NewslettersFragment.this.subscriptions.removeIf(subscription -> matchesNewsletter(newsletter, (NewsletterSubscription) subscription));
            }

            private void toggleSubscription(Newsletter newsletter, Boolean isChecked) {
                int subscriptionId = -1;
                // Turning the toggle on calls subscribeTo and records the returned subscription on
                // success. On failure, reportError shows the error view and the toggle keeps its
                // checked state.
                if (isChecked) {
                    NewslettersFragment.this.disposables.add(NewslettersFragment.this.newsletterService.subscribeTo(newsletter.getId())
                            .subscribe(newSubscription -> addSubscription((NewsletterSubscription) newSubscription),
                                    error -> NewslettersFragment.this.reportError((Throwable) error)));
                    return;
                }
                // Turning it off needs the subscription id rather than the newsletter id, so the
                // first subscription for this newsletter is looked up; -1 marks that none was
                // found.
                Iterator it = NewslettersFragment.this.subscriptions.iterator();
                while (true) {
                    if (it.hasNext()) {
                        NewsletterSubscription subscription = (NewsletterSubscription) it.next();
                        if (subscription.getNewsletter().getId() == newsletter.getId()) {
                            subscriptionId = subscription.getNewsletterSubscriptionId();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // With no matching subscription, nothing is sent and the list is unchanged.
                if (subscriptionId != -1) {
                    NewslettersFragment.this.disposables.add(NewslettersFragment.this.newsletterService.unsubscribeFrom(subscriptionId)
                            .subscribe(() -> removeSubscription(newsletter),
                                    error -> NewslettersFragment.this.reportError(error)));
                }
            }

            @Override
            public void bind(int position, Object sectionKey, Object item) {
                bind(position, (Unit) sectionKey, (Newsletter) item);
            }

            public void bind(int position, Unit unit, Newsletter newsletter) {
                // Clearing first drops the previous newsletter's listener before a new one is
                // attached.
                this.subscriptionState.clear();
                // skipInitialValue stops the current state from counting as a change when the
                // listener attaches, and the filter drops changes made while updatingToggle is
                // set.
                this.subscriptionState.add(RxCompoundButton.checkedChanges(this.binding.cellNewsletterToggle).skipInitialValue()
                        .filter(checked -> isUserToggle(checked))
                        .subscribe(checked -> toggleSubscription(newsletter, checked)));
                this.binding.cellNewsletterName.setText(newsletter.getName());
                this.binding.cellNewsletterDescription.setText(newsletter.getDescription());
                boolean isSubscribed = false;
                // The flag is raised around setChecked because the listener above is already
                // active; without it, setting the toggle from data would call subscribe or
                // unsubscribe. For example, if the list holds a subscription for newsletter 7,
                // binding newsletter 7 checks the toggle silently.
                this.updatingToggle = true;
                Iterator it = NewslettersFragment.this.subscriptions.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((NewsletterSubscription) it.next()).getNewsletter().getId() == newsletter.getId()) {
                            isSubscribed = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                this.binding.cellNewsletterToggle.setChecked(isSubscribed);
                this.updatingToggle = false;
            }
        }

        class NoContentViewHolder extends RecyclerAdapter.HeaderHolder {
            NoContentViewHolder(CellNoContentBinding binding) {
                super(binding.getRoot());
                // The text is set once at creation, from the language center with a default
                // fallback.
                binding.cellNoContent.setText(NewslettersFragment.this.languageCenter.getText(ResourceIds2.noNewsletters, ResourceIds2.noNewslettersDefault));
            }
        }
    }

    private void onSubscriptionsLoaded(List newsletters, List newSubscriptions) {
        // Assigned before setItems so that cells bound for the new items read the matching
        // subscriptions.
        this.subscriptions = newSubscriptions;
        this.adapter.setItems(newsletters);
        // Adds the baby club and disclaimer rows again after the new items.
        NewsletterAdapter.refreshAdapter(this.adapter);
    }

    private static void showError(Throwable error, FragmentNewslettersBinding binding) {
        // Hiding progress here also covers failures that happen before hideLoading runs.
        binding.newslettersErrorView.showError(error);
        binding.newslettersProgressView.setProgressVisible(false);
    }

    private void onRetryClicked(Unit unit) {
        refreshNewsletters();
    }

    private void refreshNewsletters() {
        // The load runs with the fragment's current view binding, passed in by withBinding.
        withBinding(binding -> fetchNewsletters((FragmentNewslettersBinding) binding));
    }

    private void setupList(FragmentNewslettersBinding binding) {
        binding.newslettersProgressView.bindLifecycle(getViewLifecycleOwner());
        // The error view's button restarts the whole load, newsletters first.
        disposables.add(binding.newslettersErrorView.observeButtonClicks().subscribe(unit -> onRetryClicked((Unit) unit)));
        binding.newslettersRecyclerView.setHasFixedSize(true);
        binding.newslettersRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.newslettersRecyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), false));
        // A new adapter is made each time the view is set up, then the first load starts.
        this.adapter = new NewsletterAdapter();
        binding.newslettersRecyclerView.setAdapter(this.adapter);
        refreshNewsletters();
    }

    private static void hideLoading(FragmentNewslettersBinding binding, List list) {
        // Runs from doOnSuccess, so progress hides before onSubscriptionsLoaded sets the items.
        binding.newslettersProgressView.setProgressVisible(false);
    }

    private static void showLoading(FragmentNewslettersBinding binding, Disposable disposable) {
        binding.newslettersProgressView.setProgressVisible(true);
        // Hiding the error view at the start of a load clears an earlier failure on retry.
        binding.newslettersErrorView.setVisibility(View.GONE);
    }

    private void fetchSubscriptions(FragmentNewslettersBinding binding, List newsletters) {
        // Runs only after the newsletters arrive, so both lists are in hand before the adapter
        // gets any items.
        disposables.add(this.newsletterService.fetchSubscriptionsForUser()
                .doOnSuccess(loaded -> hideLoading(binding, (List) loaded))
                .subscribe(newSubscriptions -> onSubscriptionsLoaded(newsletters, (List) newSubscriptions),
                        error -> reportError((Throwable) error)));
    }

    private void fetchNewsletters(FragmentNewslettersBinding binding) {
        // doOnSubscribe shows progress as soon as the request starts; a failure here skips loading
        // subscriptions.
        disposables.add(this.newsletterService.loadNewsletters()
                .doOnSubscribe(disposable -> showLoading(binding, (Disposable) disposable))
                .subscribe(newsletters -> fetchSubscriptions(binding, (List) newsletters),
                        error -> reportError((Throwable) error)));
    }

    @Override
    protected Class getBindingClass() {
        return FragmentNewslettersBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.NEWSLETTERS;
    }

    @Override
    public void reportError(Throwable error) {
        // Shared by load failures and by subscribe or unsubscribe failures.
        withBinding(binding -> showError(error, (FragmentNewslettersBinding) binding));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup waits until the view exists, since it needs the view binding and the view
        // lifecycle owner.
        withBinding(binding -> setupList((FragmentNewslettersBinding) binding));
    }
}
