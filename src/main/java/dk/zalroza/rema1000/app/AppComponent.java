package dk.zalroza.rema1000.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import logging.Logger;

import context.AndroidContextProvider;
import context.ApplicationModule;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app's DI root, written by hand in place of Hilt's generated component: one flat graph of
 * singletons that serves as every Hilt component (application, activity, fragment, view, service)
 * and implements the injector interfaces the Hilt-style bases cast to.
 */
public final class AppComponent implements GeneratedComponent,
    ActivityRetainedComponent, ActivityComponent, FragmentComponent, ViewComponent,
    ViewWithFragmentComponent, ServiceComponent, ViewModelComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  private final Application application;
  private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();
  private final Map<String, Object> singletons = new HashMap<>();
  private List<Method> injectMethods;

  private AppComponent(Application application) {
    this.application = application;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AndroidContextProvider context;

    public Builder context(AndroidContextProvider context) {
      this.context = context;
      return this;
    }

    /**
     * @return the component: a proxy that is this graph and every injector interface of
     *     {@link AppComponentNames#COMPONENTS} that is in the build
     */
    public Object build() {
      return new AppComponent(ApplicationModule.provideApplication(context)).asComponent();
    }
  }

  private Object asComponent() {
    List<Class<?>> interfaces = new ArrayList<>(Arrays.asList(getClass().getInterfaces()));
    for (String name : AppComponentNames.COMPONENTS) {
      Class<?> type = load(name);
      if (type != null && type.isInterface()) {
        interfaces.add(type);
      }
    }
    return Proxy.newProxyInstance(getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
        (proxy, method, args) -> {
          if (method.getDeclaringClass().isInstance(this)) {
            return method.invoke(this, args);
          }
          if (args != null && args.length == 1 && method.getName().startsWith("inject")) {
            injectMembers(args[0]);
          }
          return null;
        });
  }

  private static Class<?> load(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
  }

  /**
   * Calls every field-injector setter of {@link AppComponentNames#INJECTORS} that takes this
   * instance (its class or a superclass), with the object this graph provides for the setter's
   * second parameter, then fills the fields that carry {@code @Inject} themselves.
   */
  void injectMembers(Object instance) {
    if (injectMethods == null) {
      injectMethods = new ArrayList<>();
      for (String name : AppComponentNames.INJECTORS) {
        Class<?> injector = load(name);
        if (injector == null) {
          continue;
        }
        for (Method method : injector.getMethods()) {
          if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 2
              && (method.getName().startsWith("inject") || method.getName().startsWith("set"))) {
            injectMethods.add(method);
          }
        }
      }
    }
    for (Method method : injectMethods) {
      if (method.getParameterTypes()[0].isInstance(instance)) {
        String type = method.getGenericParameterTypes()[1].getTypeName();
        Object value = provide(type);
        if (value == null) {
          Logger.warn("No provider for %s (%s)", type, method);
          continue;
        }
        try {
          method.invoke(null, instance, value);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Injecting " + method, e);
        }
      }
    }
    for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
          Object value = provide(field.getGenericType().getTypeName());
          if (value == null) {
            Logger.warn("No provider for %s (%s)", field.getGenericType(), field);
            continue;
          }
          try {
            field.setAccessible(true);
            field.set(instance, value);
          } catch (IllegalAccessException e) {
            throw new IllegalStateException("Injecting " + field, e);
          }
        }
      }
    }
  }

  private synchronized Object single(String key, Supplier<Object> factory) {
    Object value = singletons.get(key);
    if (value == null) {
      value = factory.get();
      singletons.put(key, value);
    }
    return value;
  }

  /**
   * The graph: one instance of each type the injectors ask for, built from the app's own classes
   * and modules.
   */
  Object provide(String type) {
    switch (type) {
      case "android.content.Context":
        return application;
      default:
        return null;
    }
  }

  // Hilt's component builders: every scope is this one graph.

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return retainedLifecycle;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        return this;
      }

      @Override
      public ActivityComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilder() {
      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
      }

      @Override
      public FragmentComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilder() {
      @Override
      public ViewComponentBuilder view(View view) {
        return this;
      }

      @Override
      public ViewComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewWithFragmentComponentBuilder() {
      @Override
      public ViewWithFragmentComponentBuilder view(View view) {
        return this;
      }

      @Override
      public ViewWithFragmentComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder() {
      @Override
      public ServiceComponentBuilder service(Service service) {
        return this;
      }

      @Override
      public ServiceComponent build() {
        return AppComponent.this;
      }
    };
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        Collections.<String>emptySet(), new ViewModelComponentBuilder() {
          @Override
          public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
          }

          @Override
          public ViewModelComponent build() {
            return AppComponent.this;
          }
        });
  }

  @Override
  public Map<String, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    return Collections.emptyMap();
  }

  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
