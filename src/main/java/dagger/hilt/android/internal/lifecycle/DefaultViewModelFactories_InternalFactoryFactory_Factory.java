/*
 * Static factory for DefaultViewModelFactories.InternalFactoryFactory: newInstance passes the key
 * set and the ViewModelComponentBuilder straight to its constructor.
 */
package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Set;

/**
 * Builds Hilt's InternalFactoryFactory, whose constructor is package-private, for AppComponent.
 */
public final class DefaultViewModelFactories_InternalFactoryFactory_Factory {
  /**
   * No instances: the class only holds newInstance.
   */
  private DefaultViewModelFactories_InternalFactoryFactory_Factory() {
  }

  public static DefaultViewModelFactories.InternalFactoryFactory newInstance(Set<String> keySet,
      ViewModelComponentBuilder viewModelComponentBuilder) {
    return new DefaultViewModelFactories.InternalFactoryFactory(keySet, viewModelComponentBuilder);
  }
}
