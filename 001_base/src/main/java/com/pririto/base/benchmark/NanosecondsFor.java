package com.pririto.base.benchmark;

import com.pririto.base.functional.Command;
import com.pririto.base.functional.UnsafeCommand;
import com.pririto.base.logging.LoggedObject;

/**
 * The class provides methods checking the nano seconds of commands.
 * 
 * <p>
 * {@link System#nanoTime()} is not based on the CPU time used by the current
 * thread, but rather on the system's global real-world clock. Thus it may not
 * be suitable for use in benchmarks.
 * 
 * <p>
 * If a command throws an exception, the codeblock check will return <code>
 *  -1</code>
 * if it used {@link #codeblock(Command)}. If the unsafe version is used, the
 * exception will be propagated. <code>codeblock</code> will log the exception
 * using the static logger.
 */
public final class NanosecondsFor {

	/**
	 * Calculates the nanoseconds used by the provided <code>operation</code>.
	 * 
	 * <p>
	 * If <code>operation</code> throws an exception it will be swallowed and
	 * logged using the static logger. The result in this case will be <code>
	 * -1</code>.
	 * 
	 * @param operation
	 *            the operation to be inspected. It should not be
	 *            <code>null</code>.
	 * @return the time in nanoseconds, or <code>-1</code> if any error occurred.
	 */
	public static long codeblock(Command operation) {
		try {
			// The safe Command is adapted to an UnsafeCommand so that timing and printing happen
			// in one place; any exception it throws lands in the catch below.
			return unsafeCodeblock(() -> operation.perform());
		} catch (Exception e) {
			LoggedObject.getStaticLogger().error("A safe command should not throw an exception!", e);
			// -1 marks a failed operation. Nothing is printed in this case, because
			// unsafeCodeblock never reaches its print line.
			return -1;
		}
	}


	/**
	 * Calculates the nanoseconds used by the provided <code>operation</code>.
	 * 
	 * <p>
	 * If <code>operation</code> throws an exception it will be propagated by
	 * this method.
	 * 
	 * @param operation
	 *            the operation to be inspected. It should not be
	 *            <code>null</code>.
	 * @return the time in nanoseconds.
	 * 
	 * @throws Exception
	 *             if the <code>operation</code> throws an exception.
	 */
	public static long unsafeCodeblock(UnsafeCommand operation) throws Exception {
		// The two readings bracket only perform(), so the printing below is not counted in the
		// result.
		long start = System.nanoTime();
		operation.perform();
		long end = System.nanoTime();
		long result = end - start;
		// Every successful measurement is printed to standard output as well as returned.
		System.out.println(result + " nanoseconds");
		return result;
	}


	// ==========================================
	// Initialization
	// ==========================================

	private NanosecondsFor() {
		// force static access
	}
}
