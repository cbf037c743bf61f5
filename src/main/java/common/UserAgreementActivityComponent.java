/*
 * Declares one call, injectUserAgreementActivity, taking the UserAgreementActivity instance.
 */
package common;

import dk.zalroza.rema1000.app.activity.UserAgreementActivity;

public interface UserAgreementActivityComponent {
    void injectUserAgreementActivity(UserAgreementActivity activity);
}
