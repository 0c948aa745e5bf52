/*
 * Components are kept in two levels: the resource class first, then the kind, then the component
 * class. add creates the inner map on first use, and the field is read directly by code in the
 * same package.
 */
package pub.browser;

import java.util.HashMap;
import java.util.Map;

/** The components registered for each resource class, by kind ("layout", "encoder"). */
public class Registry {

    final Map<Class<?>, Map<String, Class<?>>> components = new HashMap<Class<?>, Map<String, Class<?>>>();

    /** A later entry for the same resource class and kind replaces the earlier one. */
    public void add(Class<?> resourceClass, String kind, Class<?> componentClass) {
        Map<String, Class<?>> byKind = components.get(resourceClass);
        if (byKind == null) {
            // The first entry for a resource class creates its map by kind.
            components.put(resourceClass, byKind = new HashMap<String, Class<?>>());
        }
        byKind.put(kind, componentClass);
    }
}
