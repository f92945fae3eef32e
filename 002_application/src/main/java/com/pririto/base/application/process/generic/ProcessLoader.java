/*
 * Resolves a process name to a public constructor of a class derived from a given base type,
 * searching the configured packages in order. Each package attempt qualifies the name, loads the
 * class through the current thread's context class loader, checks it against the base type and
 * picks a constructor whose parameters fit the requested types. A failed attempt yields null so
 * the next package is tried, and the caller gets ClassNotFoundException only when every package
 * fails.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;
import com.pririto.base.util.Parameter;

import java.lang.reflect.Constructor;

public final class ProcessLoader {

	private ProcessLoader() {
		super();
	}

	public static Constructor<Process> retrieveConstructorFor(String targetName, String[] processPackageNames,
			Class<? extends Process> processBaseClass, Class<?>... constructorArgumentTypes)
			throws ClassNotFoundException {
		Parameter.isPresent(targetName);
		// A bare "." is refused up front with the same exception as an unknown name.
		if (".".equals(targetName)) {
			throw new ClassNotFoundException("The process " + targetName + " was not found in the application environment.");
		}
		// Packages are tried in array order and the first hit wins; an empty array goes straight
		// to the exception below.
		for (String element : processPackageNames) {
			Constructor<Process> constructor = peekForConstructor(element, targetName, processBaseClass, constructorArgumentTypes);
			if (null != constructor) {
				return constructor;
			}
		}
		throw new ClassNotFoundException("The process " + targetName + " was not found in the application environment.");
	}

	protected static Constructor<Process> peekForConstructor(String element, String targetName,
			Class<? extends Process> processBaseClass, Class<?>... constructorArgumentTypes) {
		try {
			return ProcessLoader.linkTargetProcess(ProcessLoader.getFullProcessName(element, targetName), processBaseClass,
					constructorArgumentTypes);
		} catch (ClassNotFoundException e) {
			swallow(e);
		}
		return null;
	}

	protected static String getFullProcessName(String element, String targetName) {
		StringBuilder fullProcessName = new StringBuilder(targetName);
		// This is a plain substring test: with element "a.b" the name "Login" becomes "a.b.Login",
		// while "a.b.Login", or any name containing "a.b" anywhere, is left unchanged.
		if (targetName.indexOf(element) < 0) {
			fullProcessName.insert(0, element + ".");
		}
		return fullProcessName.toString();
	}

	private static void swallow(ClassNotFoundException e) {
		// swallow
		e.getMessage();
	}

	private static Class<?> loadClassForName(String name) throws ClassNotFoundException {
		return getClassLoader().loadClass(name);
	}

	private static ClassLoader getClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}

	private static Constructor<Process> linkTargetProcess(String processClassName,
			Class<? extends Process> processBaseClass, Class<?>[] argumentTypes) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Process> theClass = (Class<? extends Process>) ProcessLoader.loadClassForName(processClassName);
		if (processBaseClass.isAssignableFrom(theClass)) {
			try {
				return findMatchingConstructor(theClass.getConstructors(), argumentTypes);
			} catch (NoSuchMethodException e) {
				String message = "Die Prozessklasse '" + processClassName + "' weist keinen geeigneten Konstruktor auf.";
				getLogger().error(message, e);
				throw new ClassNotFoundException(message);
			}
		}
		throw new ClassNotFoundException("Der Prozessname verweist auf ein Objekt falschen Typs.");
	}

	private static Logger getLogger() {
		return Base.getLogger(ProcessLoader.class);
	}

	@SuppressWarnings("unchecked")
	private static Constructor<Process> findMatchingConstructor(Constructor<?>[] constructors, Class<?>[] argumentTypes)
			throws NoSuchMethodException {
		for (Constructor<?> element : constructors) {
			Class<?>[] parameterTypes = element.getParameterTypes();
			// Takes the first public constructor, in the order getConstructors reports them, that
			// has the same arity and fitting types.
			if ((parameterTypes.length == argumentTypes.length) && matchTypes(parameterTypes, argumentTypes)) {
				return (Constructor<Process>) element;
			}
		}
		throw new NoSuchMethodException("Kein passender Konstruktor gefunden.");
	}

	private static boolean matchTypes(Class<?>[] parameterTypes, Class<?>[] argumentTypes) {
		for (int j = 0; j < parameterTypes.length; j++) {
			// Each declared parameter type must equal or extend the requested type: a parameter
			// declared String fits a requested Object, but a parameter declared Object does not
			// fit a requested String.
			if (!argumentTypes[j].isAssignableFrom(parameterTypes[j])) {
				return false;
			}
		}
		return true;
	}
}
