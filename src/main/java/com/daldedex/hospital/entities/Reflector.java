/*
 * Calls a method on an object by name through reflection. Each argument is wrapped in a
 * TypedObject, which carries the value and the parameter type used to look the method up. The
 * lookup uses these declared types, not the runtime types of the values, so the caller must pass
 * the exact types in the method's signature, for example int.class rather than Integer.class for
 * an int parameter.
 */
package com.daldedex.hospital.entities;

import java.lang.reflect.Method;

public class Reflector {
    /**
     * Calls a declared method of obj by name via reflection; any failure is ignored.
     */
    public static void invokeMethodExceptionSafe(Object obj, String methodName,
                                                 TypedObject... typedObjects) {
        // A null target makes the call a no-op.
        if (null == obj)
            return;

        try {
            Class<?>[] params;
            // A null varargs array is treated as a call with no arguments.
            if (typedObjects == null) {
                params = new Class[0];
            } else {
                params = new Class[typedObjects.length];
            }
            Object[] values;
            if (typedObjects == null) {
                values = new Object[0];
            } else {
                values = new Object[typedObjects.length];
            }

            if (typedObjects != null) {
                // Copies each type and value into matching positions, so params and values stay
                // the same length and order. A null element in typedObjects throws here and ends
                // the call.
                for (int index = 0, size = params.length; index < size; ++index) {
                    params[index] = typedObjects[index].getType();
                    values[index] = typedObjects[index].getObject();
                }
            }

            // getDeclaredMethod finds only methods declared by the object's own runtime class,
            // including private ones, and does not see inherited methods.
            Method method = obj.getClass().getDeclaredMethod(methodName, params);
            // Lets private or otherwise inaccessible methods be called.
            method.setAccessible(true);
            // The method's return value is discarded, so this helper only suits calls made for
            // their side effects.
            method.invoke(obj, values);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * An argument value paired with its declared parameter type.
     */
    public static final class TypedObject {
        private final Object object;
        private final Class type;

        public TypedObject(final Object aObject, Class aType) {
            object = aObject;
            type = aType;
        }

        Object getObject() {
            return object;
        }

        Class getType() {
            return type;
        }

    }
}
