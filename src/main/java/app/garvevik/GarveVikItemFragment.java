/*
 * Lists the store items of one ItemListSource that is read from the fragment arguments.
 * onViewCreated configures the list widget from the source, wires the back button, search field,
 * item selection and error retry, and then calls load. load waits for the source's prepare step
 * and then runs a search with the current field text. Success hides the progress and error views,
 * and failure shows the error. Later text changes run only the search, and a selected item opens
 * its details screen.
 */
package app.garvevik;

import android.os.Bundle;
import android.view.View;

import app.garvevik.list.ItemListSource;
import app.notifications.SignalBus;
import app.permission.PermissionLauncher;
import app.screens.SectionFragment;
import clicks.ViewClicks;
import control.ShoppingListControl;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentGarveVikItemListBinding;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.widget.GarveVikItemList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import language.LanguageCenter;
import services.PushService;
import services.SessionManager;

/**
 * A list of store items, chosen by the {@link ItemListSource} in "arg_presenter" (a category, the
 * offers, the favourites, a search). Swiping an item adds it to or takes it off the shopping
 * list; tapping it opens its details.
 */
public class GarveVikItemFragment extends HiltViewBindingFragment<FragmentGarveVikItemListBinding, SectionFragment.SectionHost> {
    /**
     * Must match the literal "arg_presenter" that ShoppingListContentFragment uses when it opens
     * this screen.
     */
    public static final String ARG_PRESENTER = "arg_presenter";

    ShoppingListControl shoppingListControl;
    SessionManager favoritesStore;
    ImageLoader.Loader imageLoader;
    PermissionLauncher postNotificationsPermissionHandler;
    SignalBus inAppMessageEventBus;
    LanguageCenter languageCenter;
    PushService offerRepository;

    /**
     * Set in onViewCreated; null before that.
     */
    private ItemListSource presenter;

    @Override
    protected Class<FragmentGarveVikItemListBinding> getBindingClass() {
        return FragmentGarveVikItemListBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOP_ITEM_LIST_CATEGORY;
    }

    public ItemListSource getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the arguments hold an ItemListSource under this key, because getTitle is
        // called on it on the next line.
        presenter = (ItemListSource) getSafeArguments().getSerializable(ARG_PRESENTER);
        binding.toolbarHeader.setText(presenter.getTitle(languageCenter));
        binding.garveVikItemList.setConfig(presenter.getConfig());
        if (host != null) binding.garveVikItemList.setTransitionManager(host.getNavigator2());
        binding.garveVikItemListSearch.setVisibility(presenter.isSearchEnabled() ? View.VISIBLE : View.GONE);
        binding.garveVikItemListSearch.setHint(presenter.getPlaceholder(languageCenter));
        binding.garveVikItemListProgressView.bindLifecycle(getViewLifecycleOwner());

        disposables.add(ViewClicks.clicks(binding.btnBack).subscribe(v -> popCurrent()));
        disposables.add(binding.garveVikItemListSearch.observeTextChanges()
                .subscribe(text -> search(String.valueOf(text))));
        disposables.add(binding.garveVikItemList.getSelectionEvents()
                .subscribe(event -> {
                    if (event instanceof GarveVikItemList.Event.ItemSelection) {
                        openItem(((GarveVikItemList.Event.ItemSelection) event).getItem());
                    }
                }));
        // The retry button runs load again, including the source's prepare step.
        disposables.add(binding.garveVikItemListErrorView.observeButtonClicks().subscribe(v -> load()));
        load();
    }

    private void load() {
        binding.garveVikItemListProgressView.setProgressVisible(true);
        // andThen starts the search only after prepare completes. The search text is read when
        // load is called, not when prepare finishes.
        disposables.add(presenter.prepare(requireContext())
                .andThen(binding.garveVikItemList.search(String.valueOf(binding.garveVikItemListSearch.getText())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, this::onLoadFailed));
    }

    private void search(String filter) {
        // Search failures share onLoadFailed. On success nothing is hidden, so an error view left
        // by an earlier failure stays until load succeeds.
        disposables.add(binding.garveVikItemList.search(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {}, this::onLoadFailed));
    }

    private void onLoaded() {
        binding.garveVikItemListProgressView.setProgressVisible(false);
        binding.garveVikItemListErrorView.setVisibility(View.GONE);
    }

    private void onLoadFailed(Throwable error) {
        binding.garveVikItemListProgressView.setProgressVisible(false);
        binding.garveVikItemListErrorView.setVisibility(View.VISIBLE);
        binding.garveVikItemListErrorView.showError(error);
    }

    /**
     * The details screen gets the item id, with enable_controls set to true.
     */
    private void openItem(GarveVikItem item) {
        if (host != null) {
            host.getNavigator2()
                    .navigateTo(GarveVikItemDetailsFragment.class)
                    .withInt("item_id", item.getId())
                    .withBoolean("enable_controls", true);
        }
    }
}
