/*
 * Full-screen dialog that shows one store's address and lets the user choose that store. When the
 * view is created, the "store_id" argument is loaded through StoreControl, and the result fills
 * two address lines. Choosing calls SessionManager.getStoreDetails for that id and then getUser.
 * The user's favorite meta store id and address go into the "select_store_details" result, and
 * navigation pops to the root. Errors go to reportError, and a StoreNotFoundError also pops back
 * to the section.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.databinding.ContextDeliverySelectStoreDetailsBinding;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import services.SessionManager;

import kotlin.Unit;

import com.jakewharton.rxbinding3.view.RxView;

import ui.errors.ErrorHandler;

import io.reactivex.disposables.Disposable;

public class
DeliverySelectStoreFragment  extends HiltDeliveryDialogFragment  implements ErrorHandler {

    /**
     * Both fields are assigned by SelectStoreFragmentInjector before the view subscribes to them.
     */
    StoreControl storeControl;
    SessionManager userRepository;

    private Single<Integer> storeIdSingle() {
        // fromCallable defers reading the arguments until subscription, so each chain that uses
        // this Single reads "store_id" afresh.
        return Single.fromCallable(this::loadStoreId);
    }

    private Integer loadStoreId() {
        final Bundle args = getSafeArguments();
        // Gives -1 when the argument is missing, and that id is passed on unchanged to both store
        // calls.
        return args.getInt("store_id", -1);
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DEFAULT;
    }

    @Override
    protected Class getContentClass() {
        return ContextDeliverySelectStoreDetailsBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the store named by the argument and fills the address views. A load error, such as
        // StoreNotFoundError, goes to reportError.
        disposables.add(storeIdSingle()
            .flatMap((it) -> loadStore(it))
            .subscribe(this::showStoreAddress, this::reportError)
        );

        disposables.add(RxView.clicks(((ContextDeliverySelectStoreDetailsBinding) contentBinding).selectStoreBtnChooseStore)
            .subscribe(this::onChooseStoreClicked)
        );
    }

    private SingleSource<Store> loadStore(Integer storeId) {
        return storeControl.loadStoreDetails(storeId);
    }

    private void showStoreAddress(Store store) {
        ((ContextDeliverySelectStoreDetailsBinding) contentBinding).selectStoreDetailsAddress1.setText(store.getAddress());
        ((ContextDeliverySelectStoreDetailsBinding) contentBinding).selectStoreDetailsAddress2.setText(String.format("%s %s", store.getPostalCode(), store.getCity()));
    }

    private void onChooseStoreClicked(Unit click) {
        loadStoreDetails();
    }

    private void loadStoreDetails() {
        // The store-details Completable must complete before getUser is subscribed. onLoadStarted
        // runs at subscription. On any failure, onLoadError runs first and reportError runs after
        // it.
        disposables.add(storeIdSingle()
            .flatMapCompletable(this::fetchStore)
            .andThen(userRepository.getUser())
            .doOnSubscribe(this::onLoadStarted)
            .doOnError(this::onLoadError)
            .subscribe(this::onUserLoaded, this::reportError)
        );
    }

    private Completable fetchStore(Integer selectedStoreId) {
        return userRepository
            .getStoreDetails(selectedStoreId);
    }

    private void onUserLoaded(User user) {
        // Read after getStoreDetails has completed. When the user has no favorite meta store, the
        // result bundle stays empty.
        final Integer favoriteMetaStore = user.getFavoriteMetaStore();
        setResultWith("select_store_details", (given) -> putStoreArguments(favoriteMetaStore, user, given));
        // Pops the whole navigation stack to its root after the result has been set.
        navigate(DeliverySelectStoreFragment::navigateBack);
    }

    private static void navigateBack(NavigationController navigator) {
        navigator.popToRoot();
    }

    private static void putStoreArguments(Integer favoriteMetaStore, User user, android.os.Bundle it) {
        if (favoriteMetaStore != null) {
            it.putInt("store_id", favoriteMetaStore);
            it.putString("store_address", user.getFavoriteMetaStoreAddress());
        }
    }

    private void onLoadError(Throwable throwable) {
        onRefresh2();
    }

    private void onLoadStarted(Disposable subscription) {
        onCancel();
    }

    @Override
    public void handleError(VigoError error) {
        // A StoreNotFoundError first pops to the section. The base handling then still runs for
        // this error and for every other error.
        if (error instanceof StoreControl.StoreNotFoundError) {
            popToSection();
        }
        super.handleError(error);
    }

    protected boolean isFullScreen() {
        return true;
    }
}
