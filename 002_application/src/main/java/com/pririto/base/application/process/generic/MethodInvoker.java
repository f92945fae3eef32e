package com.pririto.base.application.process.generic;

import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.util.Parameter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>Invokes methods within process objects.</p>
 * <p>Along with handling the invocation itself, the invocation is surrounded by the template method hooks
 * {@link #performBeforeInvocation(Object)} and {@link #performAfterInvocation(Object)}.</p>
 * <p>This object also features helper methods for error logging.</p>
 */
public class MethodInvoker<TYPE> extends LoggedObject {

	private final String invocationDenotation;

	public MethodInvoker(String invocationDenotation) {
		this.invocationDenotation = invocationDenotation;
	}

	/**
	 * Hook run just before the reflective call; the after hook runs in finally, even when the call
	 * fails.
	 */
	protected void performBeforeInvocation(TYPE targetInstance) {
		Parameter.isPresent(targetInstance);
	}

	public Object invokeMethod(TYPE targetInstance, Method targetMethod, ActivationContextProvider... contextProviders) {
		// Arguments are gathered before the before hook, so an exception here skips both hooks.
		Object[] parameters = getCallParameters(targetMethod, contextProviders);

		performBeforeInvocation(targetInstance);
		// Reflection failures are logged and yield null, so null does not tell a failure from a
		// void method or a null result.
		try {
			return targetMethod.invoke(targetInstance, parameters);
		} catch (IllegalArgumentException e) {
			handleException(targetInstance, e);
			return null;
		} catch (IllegalAccessException e) {
			handleException(targetInstance, e);
			return null;
		} catch (InvocationTargetException e) {
			handleException(targetInstance, e);
			// Errors thrown by the method are rethrown after logging; any exception thrown by it
			// ends as a null result.
			if (e.getCause() instanceof Error) {
				throw (Error)e.getCause();
			}
			return null;
		} finally {
			performAfterInvocation(targetInstance);
		}
	}

	protected void performAfterInvocation(TYPE targetInstance) {
		Parameter.isPresent(targetInstance);
	}

	protected void handleException(TYPE targetInstance, IllegalArgumentException e) {
		getLogger().error(getInvocationDenotation() + " got wrong parameters on call for " + targetInstance, e);
	}

	protected void handleException(TYPE targetInstance, IllegalAccessException e) {
		getLogger().error("The activation method is not accessible for " + getInvocationDenotation() + " and " + targetInstance, e);
	}
	protected void handleException(TYPE targetInstance, InvocationTargetException e) {
		getLogger().error("The activation method produced errors for " + getInvocationDenotation() + " and " + targetInstance, e);
	}

	protected String getInvocationDenotation() {
		return this.invocationDenotation;
	}

	/**
	 *
	 * @param method
	 * 			the method to parametrise, providing the arguments being read from <code>contextProviders</code>
	 * @param contextProviders
	 * 			a set of providers for which at least one must provide
	 * 			{@link ActivationContextProvider#hasContextObjectFor(Class) any object} for each
	 * 			of the <code>method</code>'s arguments
	 * @return the arguments for the call; <code>null</code> where no provider has an object
	 */
	protected Object[] getCallParameters(Method method, ActivationContextProvider... contextProviders) {
		Class<?>[] parameterTypes = method.getParameterTypes();

		Object[] result = new Object[parameterTypes.length];

		// For each parameter the first provider that has an object wins. A type no provider has
		// stays null, so an unfilled primitive parameter makes invoke throw
		// IllegalArgumentException.
		for (int i = 0; i < result.length; i++) {
			for (ActivationContextProvider provider : contextProviders) {
				if (provider.hasContextObjectFor(parameterTypes[i])) {
					result[i] = provider.getContextObjectFor(parameterTypes[i]);
					break;
				}
			}
		}

		return result;
	}
}
