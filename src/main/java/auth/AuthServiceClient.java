package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import app.client.h_2;

public final class AuthServiceClient extends h_2 {

    /**
     * One Bundle is made per client, and z returns that same instance every time, so changes to it
     * persist.
     */
    private final Bundle extras = new Bundle();

    public AuthServiceClient(Context context, Looper looper, k0.e clientOptions,
                             b0.c_2 callbacks, j0.c_2 listener,
                             j0.h_2 failureListener) {

        super(context, looper, 16, clientOptions, listener, failureListener);

    }

    // Interface descriptor of the remote service
    @Override
    protected String D() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    // Intent action used to reach the remote service
    @Override
    protected String E() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public boolean R() {
        return true;
    }

    @Override
    public int j() {
        return 12451000;
    }

    // True only when an account name and scopes for the API are set
    @Override
    public boolean n() {
        k0.e clientOptions = i0();
        // TextUtils.isEmpty also treats a null account name as empty, so scopes are only checked
        // when a name exists.
        if (TextUtils.isEmpty(clientOptions.b())) {
            return false;
        }
        return !clientOptions
                .e(b0.b_2.a)
                .isEmpty();
    }

    // Wraps the binder in a local interface or a remote proxy
    @Override
    protected IInterface r(IBinder binder) {
        // A null binder gives null, not a proxy around nothing.
        if (binder == null) {
            return null;
        } else {
            // This string must match the descriptor that AuthServiceProxy passes. A local
            // interface is only found when the descriptors agree.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
            // A local object of any other type falls through and gets wrapped in a new proxy
            // instead.
            if (iInterface instanceof AuthServiceProxy) {
                return (AuthServiceProxy) iInterface;
            } else {
                return new AuthServiceProxy(binder);
            }
        }
    }

    @Override
    protected Bundle z() {
        return extras;
    }
}
