/*
 * Base for binder proxies: keeps the IBinder and an interface descriptor, and returns the binder
 * from asBinder, which subclasses cannot override.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AuthBinderProxyBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected AuthBinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
