package com.pririto.base.gui.data.value;

/**
 * An observable list of elements, e.g. the rows of a table.
 * {@link #init()} prepares the list before use, {@link #dispose()} releases it afterwards.
 *
 * @param <E> Type of the list's elements.
 */
public interface ListValue<E> {
    /** Prepares the list (e.g. loads its elements) before it is used. */
    public void init();

    /** Releases the list after use. */
    public void dispose();

    /** @return The number of elements. */
    public int getSize();

    /** @return The element at the given position. */
    public E getElementAt(int index);

    /** @return The position of the element, or -1 if it is not in the list. */
    public int indexOf(E element);

    public void addListChangeListener(ListChangeListener<E> listener);

    public void removeListChangeListener(ListChangeListener<E> listener);
}
