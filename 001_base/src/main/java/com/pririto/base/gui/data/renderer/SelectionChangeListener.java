package com.pririto.base.gui.data.renderer;

/**
 * Listener to inform about changes in check-boxed tables, i.e. to notify the controller.
 * 
 * 
 * @param <ELEMENT>
 *          The type of the element this listener gets the data from
 */
public interface SelectionChangeListener<ELEMENT>
{
  /**
   * BooleanRenderer passes -1 as column, and selected is the new state of the checkbox.
   */
  void userChangedValueFor(ELEMENT element, int column, Boolean selected);
}
