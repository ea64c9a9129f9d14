/*
 * A small reflection-based dependency injector: Container.getInstance builds an @Injectable class
 * by choosing a constructor, resolving each parameter type recursively, then filling its @Inject
 * fields, caching one instance per requested class. Every resolution step records an edge in the
 * static dependencies map, which every Container shares and which registerDependency checks for
 * cycles before recursing, throwing InjectionException on one. Instances live in a Container until
 * clearInstances, while nothing here clears the dependency graph.
 */
package com.dortevik.revelocksdklib.utils.di;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Injector {

    /**
     * Edges from a class to the classes it needs, shared by every Container for the life of the
     * process.
     */
    public final static Map<Class<?>, Set<Class<?>>> dependencies = new HashMap<Class<?>, Set<Class<?>>>();

    /**
     * A null target is ignored, so top-level requests with no parent add no edge; duplicate edges
     * collapse in the set.
     */
    public static void addDependency(Class<?> target, Class<?> dependency) {
        if (target == null)
            return;
        if (!dependencies.containsKey(target)) {
            dependencies.put(target, new HashSet<Class<?>>());
        }
        Set<Class<?>> deps = dependencies.get(target);
        if (deps != null) {
            deps.add(dependency);
        }
    }

    public static boolean hasDependency(Class<?> target, Class<?> dependency) {
        if (target != null && dependencies.containsKey(target)) {
            Set<Class<?>> deps = dependencies.get(target);
            return deps != null && deps.contains(dependency);
        }
        return false;
    }

    public static Container createContainer() {
        return new Container();
    }

    /**
     * Writes each edge set to standard output as "Key --> Dep1, Dep2, ", trailing comma included,
     * in unspecified order.
     */
    public static void printDependencies(){
        Iterator<Map.Entry<Class<?>, Set<Class<?>>>> dependencyItr = dependencies.entrySet().iterator();

        while (dependencyItr.hasNext()){
            Map.Entry<Class<?>, Set<Class<?>>> entry = dependencyItr.next();
            System.out.print(entry.getKey().getName() + " --> ");
            Iterator<Class<?>> classItr = entry.getValue().iterator();
            while (classItr.hasNext()){
                Class<?> cls = classItr.next();
                System.out.print(cls.getName() + ", ");
            }
            System.out.println();
        }
    }

    public static class Container {

        public final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

        /**
         * Top-level lookup with no parent: returns the cached instance or builds and caches one.
         */
        public Object getInstance(Class<?> cls) {
            return getOrCreateInstance(cls, null);
        }

        public void bindInstance(Class<?> cls, Object instance) {
            synchronized (instances) {
                instances.put(cls, instance);
            }
        }

        public void clearInstances(){
            synchronized (instances){
                instances.clear();
            }
        }

        public final Object createInstance(Class<?> cls, Class<?> parent) throws InvocationTargetException, InstantiationException, IllegalAccessException, ClassNotFoundException {
            Injectable annotation = cls.getAnnotation(Injectable.class);
            Implementation impl = cls.getAnnotation(Implementation.class);
            if (annotation == null) {
                throw new InjectionException(cls.getName() + " isn't annotated with Injectable class");
            }
            if (cls.isInterface() && impl != null) {
                cls = Class.forName(impl.impl());
            }
            Constructor<?> constructor = selectConstructor(cls);
            if (constructor == null) {
                throw new InjectionException(cls.getName() + " don't have any valid constructor");
            }
            Object instance = instantiate(constructor, parent);
            injectFields(instance, cls, parent);
            return instance;
        }

        public static Constructor<?> selectConstructor(Class<?> cls) {
            Constructor<?>[] constructors = cls.getConstructors();
            if (constructors.length == 0) {
                constructors = cls.getDeclaredConstructors();
            }
            if (constructors.length == 1) {
                return constructors[0];
            }
            for (Constructor<?> constructor: constructors) {
                Inject inject = constructor.getAnnotation(Inject.class);
                if (inject != null) {
                    return constructor;
                }

            }
            return null;
        }

        public final Object instantiate(Constructor<?> constructor, Class<?> parent) throws InvocationTargetException, InstantiationException, IllegalAccessException {
            Class<?>[] parameters = constructor.getParameterTypes();
            Object[] args = new Object[parameters.length];
            Class<?> source = constructor.getDeclaringClass();
            for (int i = 0; i < parameters.length; ++i) {
                Class<?> target  = parameters[i];
                // The edge is recorded and checked before recursing, so a cycle throws instead of
                // recursing without end.
                registerDependency(target, source, parent);
                args[i] = getOrCreateInstance(target, parent);
            }
            // Lets a non-public constructor chosen by selectConstructor be called.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        }

        /**
         * Only fields declared on currentClass itself are injected, not inherited ones, and they
         * are set after construction, so constructors cannot see them.
         */
        public final void injectFields(Object instance, Class<?> currentClass, Class<?> parentClass) throws IllegalAccessException {
            Field[] declaredFields = currentClass.getDeclaredFields();

            for (Field field : declaredFields) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject != null) {
                    Class<?> target = field.getType();
                    registerDependency(target, currentClass, parentClass);
                    // The current class becomes the parent for field dependencies, whereas
                    // constructor parameters keep the caller's parent.
                    Object value = getOrCreateInstance(target, currentClass);
                    field.setAccessible(true);
                    field.set(instance, value);
                }
            }
        }

        /**
         * Builds on a cache miss and wraps each reflection failure in InjectionException; a class
         * bound to null counts as present and returns null.
         */
        public final Object getOrCreateInstance(Class<?> cls, Class<?> parent) {
            if (!instances.containsKey(cls)) {
                try {
                    bindInstance(cls, createInstance(cls, parent));
                } catch (InvocationTargetException e) {
                    throw new InjectionException(e.getMessage(), e);
                } catch (InstantiationException e) {
                    throw new InjectionException(e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    throw new InjectionException(e.getMessage(), e);
                } catch (ClassNotFoundException e) {
                    throw new InjectionException(e.getMessage(), e);
                }
            }
            return instances.get(cls);
        }

    }

    /**
     * Adds parent-to-target and source-to-target edges, plus target-to-source when target already
     * needs parent, then checks. Trace: A's constructor takes B and B's takes A; getInstance(A)
     * records A to B, building B records B to A, and the check finds A already needing B and
     * throws.
     */
    public static void registerDependency(Class<?> target, Class<?> source, Class<?> parentClass) {
        addDependency(parentClass, target);
        addDependency(source, target);
        if (hasDependency(target, parentClass)) {
            addDependency(target, source);
        }
        checkCyclicDependency(target, source, parentClass);
    }

    public static void checkCyclicDependency(Class<?> target, Class<?> source, Class<?> parentClass) {
        // A cycle is a target that already needs its source, or a target equal to the parent being
        // built.
        if (hasDependency(target, source) || target.equals(parentClass)) {
            String message = "Cyclic dependency detected for classes [%s] and [%s]";
            if (parentClass != null) {
                message = message.concat(String.format(", note that [%s] class is involved", parentClass.getName()));
            }
            throw new InjectionException(String.format(message, source.getName(), target.getName()));
        }
    }

    /**
     * Drops cached instances only; the static dependency graph keeps its edges, so later requests
     * are still checked against them.
     */
    public static void clearContainer(Container container){
        container.clearInstances();
    }
}
