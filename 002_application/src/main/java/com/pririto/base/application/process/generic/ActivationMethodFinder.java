package com.pririto.base.application.process.generic;

import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.system.Base;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.transformation.Embrace;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>Finds a <code>Process</code> implementation's activation method.</p>
 */
public class ActivationMethodFinder extends LoggedObject {

	private final String requiredMethodName;

	public ActivationMethodFinder(String requiredMethodName) {
		this.requiredMethodName = requiredMethodName;
	}

	/**
	 * <p>Finds a <code>Process</code> implementation's method named {@link #requiredMethodName}.</p>
	 * <p>This checks against all providers whether a matching method can be run. Matching consists
	 * of two criteria: providers have to exist for all the parameter types of a method, and we
	 * have to choose the most parametrisable at the same time.</p>
	 * <p>The method of the same name that has the most parameters, if all of them are provided,
	 * will be returned. If the same method with equal parameter count exists twice
	 * (think different parameter types), the result will be the first method found or, if none
	 * of the methods gets all parameters provided, an exception with the most probably missing parameter
	 * types list.</p>
	 * @param processName
	 * 			name of the process
	 * @param targetClass
	 * 			the target class implementing the process
	 * @param contextProviders
	 * 			providers usable for parameter definitions to the process implementation
	 * 			method with the required method name
	 * @return the activation method to call
	 * @throws NoSuchMethodException
	 * 			if the required method does not exist or cannot
	 * 			be executed through the current set of providers
	 */
	public Method getCalledActivationMethod(String processName, Class<?> targetClass, ActivationContextProvider... contextProviders) throws NoSuchMethodException {
		// Collects the parameter types of every candidate, so the error can name the types no
		// provider supplies.
		Set<Class<?>> potentialParameterTypes = new HashSet<>();
		Iterable<ActivationContextProvider> providers = Arrays.asList(contextProviders);

		// Candidates come sorted by parameter count, most first, so the first fully provided one
		// is the most parametrised. Example: with (A, B) and (A) and a provider only for A, (A, B)
		// fails and (A) is returned.
		for (Method each : getActivationMethods(targetClass, this.requiredMethodName)) {
			Class<?>[] requiredTypes = each.getParameterTypes();
			Collections.addAll(potentialParameterTypes, requiredTypes);
			if (isParametersProvided(providers, Arrays.asList(requiredTypes))) {
				return each;
			}
		}

		// Always throws; no value is ever returned here.
		return createNoSuchMethodException(processName, missingParametersFor(providers, potentialParameterTypes));
	}

	/**
	 * <p>Helper method that throws the <code>NoSuchMethodException</code> for
	 * {@link #getCalledActivationMethod(String, Class, ActivationContextProvider...)}.</p>
	 * <p>The most likely missing parameter types will be part
	 * of the error message of this exception.</p>
	 */
	protected Method createNoSuchMethodException(String processName, Iterable<Class<?>> mostLikelyMissing) throws NoSuchMethodException {
		StringBuilder exceptionMessage = new StringBuilder();
		exceptionMessage.append("Could not find a parametrisable activation method named ");
		exceptionMessage.append(Embrace.withSingleQuotes(this.requiredMethodName));
		exceptionMessage.append(" for the process ");
		exceptionMessage.append(Embrace.withSingleQuotes(processName));

		DirectChunkBuffer typeList = new DirectChunkBuffer(',');
		for (Class<?> each : mostLikelyMissing) {
			typeList.add(each.getSimpleName());
		}
		exceptionMessage.append("; most likely missing: " + Embrace.withParentheses(typeList.toString()));
		throw new NoSuchMethodException(exceptionMessage.toString());
	}

	protected boolean isParametersProvided(Iterable<ActivationContextProvider> contextProviders, Iterable<Class<?>> parameterTypes) {
		// A method without parameters can always be called.
		if (IterableUtil.isEmpty(parameterTypes)) {
			return true;
		}

		for (Class<?> each : parameterTypes) {
			if (!isProvidedBy(contextProviders, each)) {
				return false;
			}
		}

		return true;
	}

	protected boolean isProvidedBy(Iterable<ActivationContextProvider> contextProviders, Class<?> parameterType) {
		for (ActivationContextProvider currentProvider : contextProviders) {
			if (currentProvider.hasContextObjectFor(parameterType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Types come from all candidates together, so a type needed by only one overload is listed
	 * even when another overload does not need it.
	 */
	protected Iterable<Class<?>> missingParametersFor(Iterable<ActivationContextProvider> contextProviders, Iterable<Class<?>> parameterTypes) {
		Set<Class<?>> result = new HashSet<>();

		for (Class<?> each : parameterTypes) {
			if (!isProvidedBy(contextProviders, each)) {
				result.add(each);
			}
		}

		return result;
	}


	protected Method[] getActivationMethods(Class<?> processClass, String activationMethodName) {
		// getMethods covers public methods, inherited ones included.
		Method[] methods = processClass.getMethods();
		List<Method> result = new ArrayList<>();

		for (Method element : methods) {
			if (activationMethodName.equals(element.getName())) {
				if (Modifier.isPublic(element.getModifiers())) {
					result.add(element);
				} else {
					Base.getLogger(ActivationMethodFinder.class).warn("Found a non-accessible activation method in process class " + processClass.getName());
				}
			}
		}

		// most parameters first
		result.sort(new ParameterCountComparator());
		return result.toArray(new Method[result.size()]);
	}

	/**
	 * Descending by parameter count. List.sort is stable, so overloads with equal counts keep the
	 * getMethods order, which the JVM does not fix. The subtraction cannot overflow, because a
	 * method has at most 255 parameters.
	 */
	private class ParameterCountComparator implements Comparator<Method>{
		public ParameterCountComparator() {
			// nothing to do here
		}

		@Override
		public int compare(Method m1, Method m2) {
			return m2.getParameterCount() - m1.getParameterCount();
		}
	}
}
