package com.pririto.base.io.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

/**
 * Hilfsklasse für das Erstellen von Wrappern um OutputStreams.
 * 
 *
 */
public final class OutputStreamWrapper {
	private OutputStreamWrapper() {
		// Utility-Klasse.
	}
	
	/**
	 * Erstellt den Wrapper für den gegebenen {@link OutputStream}.
	 * 
	 * @param <O> Der Typ des Streams, der gewrapped werden soll.
	 * @param <T> Der Typ des Wrappers.
	 * @param fileOutputstream Der zu wrappende Stream.
	 * @param helperClass Die Wrapper-Klasse; sie muss einen Konstruktor haben, der den Stream als Parameter nimmt.
	 * @return Den gewrappeten Stream.
	 * @throws IOException Bei Problemen beim Instanziieren.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static <O extends OutputStream, T extends OutputStream> T createWrappedStream(final O fileOutputstream, final Class<T> helperClass) throws IOException {
		try {
			final Constructor<T>[] cts = (Constructor<T>[])helperClass.getConstructors();
			
			for (final Constructor<T> constructor : cts) {
				final Class<?>[] params = constructor.getParameterTypes();
				
				// The first public one-argument constructor whose parameter type accepts the
				// stream is used, for example a FilterOutputStream(OutputStream) constructor.
				// getConstructors gives no fixed order if several match.
				if (params.length == 1 && params[0].isInstance(fileOutputstream)) {
					return constructor.newInstance(fileOutputstream);
				}
			}
			
			
			final Constructor<T> constructor = helperClass.getConstructor((Class)fileOutputstream.getClass());
			return constructor.newInstance(fileOutputstream);
		} catch (Exception e) {
			// Any reflection failure, including a constructor that throws, surfaces as an
			// IOException with the cause attached.
			throw new IOException(e);
		}
	}
}
