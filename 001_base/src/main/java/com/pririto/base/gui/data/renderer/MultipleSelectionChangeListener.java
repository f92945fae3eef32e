package com.pririto.base.gui.data.renderer;

/**
 * Listener for multiple boolean values. This is needed, e.g. to notify the controller about changes done in a table's
 * renderer.
 * 
 * 
 * @param <ELEMENT>
 *          The type of the element this listener gets the data from
 * @param <ID>
 *          The type of identifier used for the different boolean properties
 */
public interface MultipleSelectionChangeListener<ELEMENT, ID>
{
  /**
   * The multiple-boolean renderers pass -1 as column, and selected holds the new state of property
   * id.
   */
  void userChangedValueFor(ELEMENT element, int column, ID id, Boolean selected);
}
