/*
 * Rewrites the components of a Firebase ComponentRegistrar so that every named component's factory
 * runs inside a Firebase trace section carrying that name. Unnamed components pass through
 * unchanged, and the returned list keeps the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    // Runs the component's factory inside a named trace section.
    private static Object runInTrace(String name, final Component component, ComponentContainer container) {
        // popTrace sits in finally so the section closes even when the factory throws.
        try {
            com.google.firebase.tracing.FirebaseTrace.pushTrace(name);
            return component.getFactory().create(container);
        } finally {
            com.google.firebase.tracing.FirebaseTrace.popTrace();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component component : (List<Component>) (List) componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The unwrapped component is kept so the lambda calls its factory and not the
                // wrapped one.
                final Component original = component;
                component = component.withFactory(container -> runInTrace(name, original, container));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
