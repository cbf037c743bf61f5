/*
 * Shows the order-created confirmation by giving the base screen its analytics screen, content
 * binding, animation and localized header and continue texts. The continue action then opens the
 * details of the order that was just created.
 */
package app.coupon;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.AnimatedNotificationContentOrderCreatedBinding;

import app.resources.AppResources;
import app.resources.ResourceIds2;
import language.LanguageCenter;

import javax.inject.Inject;

public class OrderCreatedFragment extends HiltPlainBase {

    @Inject
    LanguageCenter texts;

    public OrderCreatedFragment() {
    }

    @Override
    protected void onContinue() {
        // Does nothing when no host is attached. Otherwise it opens OrderDetailsFragment with the
        // "order_id" this screen received and sets the flag that asks that screen to show
        // notification-permission context.
        if (host != null) {
            host.getNavigator2()
                    .navigateTo(OrderDetailsFragment.class)
                    .withInt("order_id", getSafeArguments().getInt("order_id"))
                    .withBoolean("show_notification_permission_context", true);
        }
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_CREATED_STATUS;
    }

    @Override
    protected Class<AnimatedNotificationContentOrderCreatedBinding> getContentClass() {
        return AnimatedNotificationContentOrderCreatedBinding.class;
    }

    @Override
    protected int getAnimationRes() {
        return AppResources.ORDER_CREATED_ANIMATION;
    }

    @Override
    protected CharSequence getHeaderText() {
        // Both text getters pass LanguageCenter.getText a primary resource id and a fallback
        // resource id, as the other screens in this package do.
        return texts.getText(ResourceIds2.ORDER_CREATED_HEADER, ResourceIds2.ORDER_CREATED_HEADER_FALLBACK);
    }

    @Override
    protected CharSequence getContinueText() {
        return texts.getText(ResourceIds2.ORDER_CREATED_CONTINUE, ResourceIds2.ORDER_CREATED_CONTINUE_FALLBACK);
    }
}
