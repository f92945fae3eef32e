package com.pririto.base.util;

/**
 * Validates parameters against often needed preconditions: not null, etc.
 */
public final class Parameter {

    private Parameter() {
        // Nothing to do
    }

    /**
     * @param params the parameters to check
     * @throws IllegalArgumentException when any amount of the given parameters is null
     * @see #isPresent(String, Object)
     */
    public static void arePresent(Object... params) throws IllegalArgumentException {
        for (int i = 0; i < params.length; i++) {
            // Names report the position, as in "parameter 2 must not be null.". A null array,
            // passed as arePresent((Object[]) null), throws NullPointerException at params.length.
            isPresent("parameter " + i, params[i]);
        }
    }

    /**
     * @param param the parameter to check
     * @throws IllegalArgumentException when the given parameter is null
     * @see #isPresent(String, Object)
     */
    public static void isPresent(Object param) throws IllegalArgumentException {
        // Uses the generic name "parameter" in the message.
        isPresent("parameter", param);
    }

    /**
     * @param parameterName the name of the parameter to check
     * @param param the parameter to check
     * @throws IllegalArgumentException when the given parameter is null
     */
    public static void isPresent(String parameterName, Object param)
        throws IllegalArgumentException {
        if (null == param) {
            throw new IllegalArgumentException(parameterName + " must not be null.");
        }
    }
    
    /**
     * @param parameterName the name of the parameter to check
     * @param parameter the parameter to check
     * @param requiredClass the needed class for the parameter to be of (inheritance allowed)
     * @return this parameter cast to the required class 
     * @throws IllegalArgumentException when the parameter is no instance of {@code requiredClass}
     *          or it is null
     */
    public static <T> T ensureTypeOf(String parameterName, Object parameter, Class<T> requiredClass) 
    throws IllegalArgumentException {
        // isInstance is false for null, so null is rejected here too. For a primitive class such
        // as int.class it is always false, so pass the wrapper class.
        if (!requiredClass.isInstance(parameter)) {
            throw new IllegalArgumentException(parameterName + " has to be of type " 
                    + requiredClass.getName());
        }
        
        // Cannot fail after the check above.
        return requiredClass.cast(parameter);
    }


    /**
     * When you do not need to use a parameter but you need to provide it, then ignore it with this method.
     *
     * @param ignoredParameter the parameter to ignore
     */
    public static void ignore(final Object ignoredParameter) {
    	// nothing to do
    }
}
