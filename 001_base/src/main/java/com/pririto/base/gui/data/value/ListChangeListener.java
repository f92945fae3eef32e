package com.pririto.base.gui.data.value;

/**
 * Listener that is informed of changes of the elements in a {@link ListValue}.
 *
 * @param <E> Type of the list's elements.
 */
public interface ListChangeListener<E> {
    /**
     * @param element The element that was added.
     * @param index Position of the new element in the list.
     */
    public void elementAdded(E element, int index);

    /**
     * @param element The element that was removed.
     * @param index Position the element had in the list, or -1 if unknown.
     */
    public void elementRemoved(E element, int index);

    /**
     * @param element The element whose content changed.
     * @param index Position of the element in the list.
     */
    public void elementUpdated(E element, int index);

    /**
     * All elements of the list may have changed.
     */
    public void elementsReplaced();
}
