// Stand-in for the .NET for Android host (package mono.android): records each managed peer that a wrapper's constructor activates.
package mono.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TypeManager {
    /** One activation: the managed type, its constructor signature, the Java peer and the constructor's arguments. */
    public static final class Activation {
        public final String managedType;
        public final String signature;
        public final Object instance;
        public final List<Object> args;

        Activation(String managedType, String signature, Object instance, Object[] args) {
            this.managedType = managedType;
            this.signature = signature;
            this.instance = instance;
            this.args = args == null ? Collections.emptyList() : Arrays.asList(args);
        }
    }

    public static final List<Activation> activations = new CopyOnWriteArrayList<>();

    private TypeManager() {
    }

    public static void Activate(String managedType, String signature, Object instance, Object[] args) {
        activations.add(new Activation(managedType, signature, instance, args));
    }
}
