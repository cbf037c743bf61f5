package app.tracing;

import app.components.ComponentLookup;
import app.components.RegisteredComponent;
import app.components.RegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Components without a name are passed through unchanged. Named ones get a factory that runs
 * inside a trace section with that name.
 */
public class TracingComponentRegistrar implements RegistrarProcessor {
    // Runs the component's factory inside a named trace section.
    private static Object runInTrace(String name, final RegisteredComponent component, ComponentLookup container) {
        try {
            Tracer.push(name);
            return component.getFactory().create(container);
        } finally {
            Tracer.pop();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (RegisteredComponent component : (List<RegisteredComponent>) componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The loop variable is reassigned below, so the lambda must capture this separate
                // copy. Capturing the wrapped component would make its factory call itself.
                final RegisteredComponent original = component;
                component = component.withFactory(container -> runInTrace(name, original, container));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
