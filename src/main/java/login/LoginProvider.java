/*
 * Begins a login flow whose result arrives as one RxJava String value.
 */
package login;

import io.reactivex.Single;

public interface LoginProvider {

    Single<String> startLogin();
}
