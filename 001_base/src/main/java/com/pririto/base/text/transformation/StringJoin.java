package com.pririto.base.text.transformation;

import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;

/**
 * Joins string representations of objects to a joined string.
 * 
 * @see DirectChunkBuffer
 */
public final class StringJoin {
	
	/**
	 * Turns each element into text before joining, so callers control how items look without
	 * wrapping them.
	 */
	public interface StringJoinFormatter<T> {
		public String format(T item);
	}
	
	private static final class SimpleJoinFormatter<T> implements StringJoinFormatter<T> {
		public SimpleJoinFormatter() {
		}

		@Override
		public String format(T item) {
			// A null item becomes "null".
			return String.valueOf(item); 
		}
	}
	
	private StringJoin() {		
	}
	
	/**
	 * Joins the elements of an {@linkplain Iterable iterable} as
	 * comma separated {@link String}, not enclosed by
	 * {@linkplain Embrace brackets}.
	 *  
	 * @param objects - the elements to join with {@code ", "}.
	 * @return The joined elements as comma separated string.
	 */
	public static <T> String commaSeparated(Iterable<T> objects) {
		// The separator is a comma followed by a space.
		return commaSeparated(objects, new SimpleJoinFormatter<T>());
	}
	
	/**
	 * Joins the elements of an {@linkplain Iterable iterable} as
	 * comma separated {@link String}, not enclosed by
	 * {@linkplain Embrace brackets}.
	 *  
	 * @param objects - the elements to join with {@code ", "}.
	 * @param formatter - a formatter for turning each element of the iterable
	 * to a string.
	 * @return The joined elements as comma separated string.
	 */
	public static <T> String commaSeparated(Iterable<T> objects, StringJoinFormatter<T> formatter) {
		return separatedBy(objects, ", ", formatter);
	}

	
	/**
	 * Joins the elements of an {@linkplain Iterable iterable} by a
	 * separating {@linkplain String text}, not enclosed by
	 * {@linkplain Embrace brackets}.
	 * 
	 * @param objects - the elements to use for joining.
	 * @param separator - the separator to use as joining {@link String}.
	 * @return The joined elements separated by the separator.
	 */
	public static <T> String separatedBy(Iterable<T> objects, String separator) {
		return separatedBy(objects, separator, new SimpleJoinFormatter<T>());
	}
	
	/**
	 * Joins the elements of an {@linkplain Iterable iterable} by a
	 * separating {@linkplain String text}, not enclosed by
	 * {@linkplain Embrace brackets}.
	 * 
	 * @param objects - the elements to use for joining.
	 * @param separator - the separator to use as joining {@link String}.
	 * @param formatter - a formatter for turning each element of the iterable
	 * to a string.
	 * @return The joined elements separated by the separator.
	 */
	public static <T> String separatedBy(Iterable<T> objects, String separator, StringJoinFormatter<T> formatter) {
		// The buffer separates empty chunks too, so items formatting to "" still get separators:
		// "a", "", "b" gives "a, , b". An empty iterable gives "".
		ChunkBuffer buffer = new DirectChunkBuffer(separator);
		for (T object : objects) {
			// Each item is formatted once, in iteration order.
			buffer.add(formatter.format(object));
		}
		return buffer.toString();
	}
}
