package com.pririto.base.application.crud;

/**
 * A specification for a panel containing several buttons. With a panel
 * specification, you can layout buttons in separate panels.
 * 
 * @param <E> the type of the elements, in which the {@link CrudProcess}
 *        processes work.
 */
public interface ButtonPanelSpecification<E extends CrudElement<I>, I> {
  /**
   * The buttons of one panel, laid out by GenericButtonPanel from left to right in this order.
   */
  Iterable<ButtonSpecification<E, I>> getButtonSpecifications();
}
