/*
 * Chooses and reloads the child screen of the delivery section from the login state, whether the
 * user has loaded, the user's delivery flag, both location permissions and whether location is
 * enabled. getChildFragmentClass makes the choice. reloadChildFragment is called on resume, login,
 * logout, each location-enabled emission and each completed user-state emission. When the child
 * changes, the progress view shows only while there is no child, and a support refresh is posted
 * to run later. The session listener is added in onViewCreated and removed in onDestroy, and
 * location-permission results are forwarded to PermissionManager.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import app.location.LocationProvider;
import app.permission.PermissionManager;
import app.resources.ResourceIds;
import app.screens.ChildFragmentHost;
import app.screens.SectionFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentDeliveryContainerBinding;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import services.SessionManager;

import support.SupportLauncher;

public class DeliveryContainerFragment
        extends HiltBaseFragmentSix
    implements ChildFragmentHost, SessionManager.SectionListener, SupportSection {

    SupportLauncher sectionRefresher;
    SessionManager sessionManager;
    LocationProvider locationStatus;
    PermissionManager permissionRequester;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryContainerBinding.class;
    }

    @Override
    protected Class getChildFragmentClass() {
        // No child is shown while a logged in user is not loaded yet
        if (!sessionManager.isLoggedIn() || sessionManager.isUserLoaded()) {
            // Reached when logged out, or when a logged-in user has loaded. A logged-out session,
            // a null user or a non-delivery user all fall through to the splash screen. A delivery
            // user gets the pager only when both location permissions are granted and location is
            // enabled, and gets the location notice if any of those three checks fails.
            User user = sessionManager.getCurrentUser();
            if (sessionManager.isLoggedIn() && user != null && user.isDelivery()) {
                if (permissionRequester.isPermissionGranted(ACCESS_COARSE_LOCATION) &&
                        permissionRequester.isPermissionGranted(ACCESS_FINE_LOCATION) &&
                        locationStatus.isLocationEnabled()) {
                    return DeliveryPagerFragment.class;
                }
                return DeliveryLocationNotificationFragment.class;
            }
            return DeliverySplashFragment.class;
        }
        // Null means there is no child class for now, which covers a logged-in session whose user
        // is still loading.
        return null;
    }

    @Override
    protected int getContainerId() {
        return ResourceIds.deliveryContainer;
    }

    @Override
    protected void onChildFragmentChanged(SectionFragment fragment) {
        super.onChildFragmentChanged(fragment);

        ((FragmentDeliveryContainerBinding) binding).containerProgressView.setProgressVisible(fragment == null);

        // Posted to a Handler on the calling thread's looper, so the support refresh runs after
        // this callback and the superclass change handling have returned, not in the middle of
        // them.
        new Handler().post(this::refreshContainerIfRegistered);
    }

    private void refreshContainerIfRegistered() {
        // The refresher field may be unset. Refreshing happens only while this container is the
        // active child, so a container that is not active does not refresh the support section.
        if (sectionRefresher != null && isActiveChild()) {
            sectionRefresher.refresh(this);
        }
    }

    @Override
    public void onLoggedIn() {
        reloadChildFragment();
    }

    @Override
    public void onNavigationReset() {
        // Null when the current child is not the pager (the splash, the location notice or no
        // child), and then a navigation reset does nothing.
        DeliveryPagerFragment fragment = (DeliveryPagerFragment) findChildOfClass(DeliveryPagerFragment.class);

        if (fragment != null) {
            fragment.reloadSelectedPage();
        }
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onDestroy() {
        sessionManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The result is forwarded only while attached; after detach getActivity is null and the
        // result is dropped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            permissionRequester.onRequestPermissionsResult(activity,
                    requestCode,
                    permissions,
                    grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadChildFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((FragmentDeliveryContainerBinding) binding).containerProgressView.bindLifecycle(getViewLifecycleOwner());

        super.onViewCreated(view, savedInstanceState);
        // Registration happens on each view creation, while removal happens only in onDestroy.
        sessionManager.addListener(this);

        // Each location-enabled emission reloads the child whatever its value, since
        // getChildFragmentClass reads the location state again itself.
        disposables.add(locationStatus.observeLocationEnabled()
                .subscribe(this::onLocationChanged));

        // Only completed user states trigger a reload, so intermediate loading states do not swap
        // the child.
        disposables.add(sessionManager.observeUserState()
                .filter(Repository.DataState::isCompleted)
                .subscribe(this::onRepositoryChanged));
    }

    @Override
    public void onLoggedOut() {
        reloadChildFragment();
    }

    @SuppressWarnings("unused")
    private void onLocationChanged(Boolean _location) {
        reloadChildFragment();
    }

    @SuppressWarnings("unused")
    private void onRepositoryChanged(Repository.DataState _state) {
        reloadChildFragment();
    }

    @Override
    public BottomMarginBehaviour getBottomMarginBehaviour() {
        return BottomMarginBehaviour.FROM_PARENT;
    }
}
