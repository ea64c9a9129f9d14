// Stand-in for the .NET for Android host (package mono.android): records each wrapper's registration with the managed side.
package mono.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    /** Managed type ("Namespace.Type, Assembly") of each registered Java class. */
    public static final Map<Class<?>, String> registeredTypes = new ConcurrentHashMap<>();
    /** The method table (__md_methods) each registered Java class handed in. */
    public static final Map<Class<?>, String> registeredMethods = new ConcurrentHashMap<>();

    private Runtime() {
    }

    public static void register(String managedType, Class<?> javaClass, String methods) {
        registeredTypes.put(javaClass, managedType);
        registeredMethods.put(javaClass, methods);
    }
}
