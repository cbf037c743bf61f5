/*
 * Resolves an entry point by casting a component to the requested interface. A GeneratedComponent
 * is cast directly, while a GeneratedComponentManager is unwrapped through generatedComponent()
 * and resolved again. Any other holder ends in IllegalStateException.
 */
package app.hilt.entrypoint;

import dagger.hilt.internal.TestSingletonComponent;

import java.lang.annotation.Annotation;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class EntryPoints {
  /**
   * Returns the entry point for a given entry point interface and provided component.
   */
  @SuppressWarnings("unchecked")
  public static Object get(Object component, Class applicationEntryPoint) {
    if (component instanceof GeneratedComponent) {
      if (component instanceof TestSingletonComponent) {
        // Only test singleton components run this check; it fails for an interface annotated with
        // EarlyEntryPoint.
        Preconditions.checkState(
            !hasAnnotation(applicationEntryPoint, "dagger.hilt.android.EarlyEntryPoint"),
            "Interface, %s, annotated with @EarlyEntryPoint should be called with"
                + " EarlyEntryPoints.get() rather than EntryPoints.get()",
            applicationEntryPoint.getCanonicalName());
      }
      // Class.cast throws ClassCastException when the component does not implement the interface.
      return applicationEntryPoint.cast(component);
    }
    if (component instanceof GeneratedComponentManager) {
      Object entryPointComponent =
          ((GeneratedComponentManager) component).generatedComponent();
      // Recursion keeps unwrapping managers until it reaches a GeneratedComponent or an
      // unsupported object.
      return get(entryPointComponent, applicationEntryPoint);
    }

    // A null component fails both instanceof checks, so getClass() here throws
    // NullPointerException instead.
    throw new IllegalStateException(
        String.format(
            "Given component holder %s does not implement %s or %s",
            component.getClass(),
            GeneratedComponent.class,
            GeneratedComponentManager.class));
  }

  /**
   * Compares canonical type names and returns false when no runtime-visible annotation matches.
   */
  private static boolean hasAnnotation(Class applicationEntryPoint, String annotationName) {
    for (Annotation annotation : applicationEntryPoint.getAnnotations()) {
      if (annotation.annotationType().getCanonicalName().contentEquals(annotationName)) {
        return true;
      }
    }
    return false;
  }
}
