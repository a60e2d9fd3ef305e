/*
 * Loads a class by name and turns a missing class into NoClassDefFoundError.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

/**
 * Holder for the cached FormSimpleType class lookup.
 */
class FormSimpleType$1 {
    static Class cachedClass;

    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, escape without a throws
     * clause. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
