package app.permission;

import android.content.Context;

import dagger.internal.Factory;

// Factory class for creating PermissionManager instances
public abstract class PermissionManagerFactory implements Factory {

  // Creates a new permission manager
  public static PermissionManagerImpl create(Context context) {
    // Each call builds a new manager, so request codes and pending callbacks are not shared
    // between instances.
    return new PermissionManagerImpl(context);
  }

};
