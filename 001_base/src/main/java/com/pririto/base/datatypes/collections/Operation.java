package com.pririto.base.datatypes.collections;

/**
 * Generische Operation, welche eine Eingabe vom Typ {@code T}
 * in einen Ergebnistyp {@code U} überführt.
 * 
 * @param <T> Generischer Eingabetyp
 * @param <U> Generischer Ausgabetyp
 */
public interface Operation<T, U> {
	
	/**
	 * Wendet die {@link Operation} auf {@code element} an.
	 * 
	 * @param element Ein nicht {@code null} Element
	 * @return Das Ergebnis der {@link Operation} angewendet auf {@code element}
	 */
	public U applyFor(T element);
}
