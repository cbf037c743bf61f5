/*
 * Binder proxy fixed to the IAuthService descriptor; its constructor is visible only within the
 * auth package.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy extends AuthBinderProxyBase implements IInterface {

    AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }

}
