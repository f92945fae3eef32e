/*
 * Calls each public, parameterless method whose name begins with "get" on a given object, except
 * getClass, and returns the results as an array. Candidate methods come from Class.getMethods, so
 * inherited public methods are included and the result order follows that array, which has no
 * guaranteed order. A null result is kept in the array after a warning is logged. A call that
 * throws is logged and adds no element.
 */
package com.pririto.base.application.process.context.collect;

import com.pririto.base.logging.LoggedObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for retrieving objects via getter methods.
 */
public final class GetterMethodBasedContextObjectProvider {

    /**
     * The constructor of this utility class is private in order to prevent
     * creating new instances.
     */
    private GetterMethodBasedContextObjectProvider() {
        // empty constructor for hiding implicit ones
    }

    /**
     * A null instance fails at getClass with a NullPointerException. An object whose only
     * get-prefixed public method is getClass yields an empty array.
     */
    public static Object[] retrieveObjectsByGetterMethodsFrom(Object instance) {
        // check method accessibility, check for arguments!
        final List<Object> resultList = new ArrayList<Object>();
        final Method[] methods = instance.getClass().getMethods();
        for (final Method method : methods) {
            if (isApplicableGetterMethod(method)) {
                try {
                    final Object newObject = method.invoke(instance);
                    if (null == newObject) {
                        LoggedObject.getStaticLogger().warn("The return value of " + method.getName() + " was null.");
                    }
                    // Null values are added as well, so the array length equals the number of
                    // calls that returned normally.
                    resultList.add(newObject);
                } catch (final IllegalArgumentException e) {
                    LoggedObject.getStaticLogger().error("Illegal argument when invoking method reflectively.", e);
                } catch (final IllegalAccessException e) {
                    LoggedObject.getStaticLogger().error("Illegal access when invoking method reflectively.", e);
                } catch (final InvocationTargetException e) {
                    LoggedObject.getStaticLogger().error("Something went wrong when invoking method reflectively.", e);
                }
            }
        }
        return resultList.toArray(new Object[resultList.size()]);
    }

    private static boolean isApplicableGetterMethod(Method method) {
        return isGetterMethod(method) && isAccessible(method) && hasNoArguments(method) && !isRestrictedMethod(method);
    }

    private static boolean hasNoArguments(Method method) {
        return method.getParameterTypes().length == 0;
    }

    private static boolean isAccessible(Method method) {
        return (method.getModifiers() | Modifier.PUBLIC) > 0;
    }

    private static boolean isGetterMethod(Method method) {
        return method.getName().startsWith("get");
    }

    /**
     * Excluded because every object inherits getClass from Object, and it would otherwise add a
     * Class object to each result.
     */
    private static final String[] RESTRICTED_METHOD_NAMES = { "getClass" };

    private static boolean isRestrictedMethod(Method method) {
        for (String restrictedName : RESTRICTED_METHOD_NAMES) {
            if (method.getName().equals(restrictedName)) {
                return true;
            }
        }
        return false;
    }
}
