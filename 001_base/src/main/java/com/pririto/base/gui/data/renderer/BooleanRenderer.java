package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.i18n.NotI18NYet;

import java.awt.Component;
import java.awt.Dimension;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Provides an editor/renderer for boolean values, as they are better handled through a checkbox than a textual
 * representation.
 * 
 * 
 * @param <ELEMENT>
 *          The type of the element this renderer gets the data from.
 */
public class BooleanRenderer<ELEMENT>
  extends AbstractAsynchronousRenderer<Boolean>
{
  private static final long serialVersionUID = 4396092922043693618L;
  /**
   * This is set on each edit call, and the checkbox listener reads its element when the box is
   * clicked.
   */
  private DataResult<ELEMENT, Boolean> dataResult;
  private JCheckBox editor;
  private final SelectionChangeListener<ELEMENT> listener;

  /**
   * Creates a new {@link BooleanRenderer}.
   * 
   * @param initialListener
   *          The listener to be notified about changes.
   */
  public BooleanRenderer(final SelectionChangeListener<ELEMENT> initialListener)
  {
    listener = initialListener;
  }

  @Override
  public boolean isCellEditable(final EventObject e)
  {
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Component getTableCellEditorComponent(final JTable table,
      final Object value,
      final boolean isSelected,
      final int row,
      final int column)
  {
    // This is an unchecked cast, so the cell value must be a DataResult whose value is a Boolean.
    this.dataResult = (DataResult<ELEMENT, Boolean>)value;
    // Editing is marked stopped right away, and changes are reported only through the listener.
    fireEditingStopped();
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  @Override
  protected JComponent getComponentFor(final Boolean value)
  {
    // A new checkbox is built on every call, and the field points to the latest one; the action
    // listener reads the checkbox that fired the event.
    this.editor = new JCheckBox();
    // A null value throws here, because the value is unboxed.
    editor.setSelected(value);
    editor.setOpaque(true);
    editor.addActionListener(e -> {
      // Without a listener the checkbox only toggles locally.
      if (null == listener)
      {
        return;
      }
      final ELEMENT currentElement = dataResult.getElement();
      // The column is passed as -1.
      listener.userChangedValueFor(currentElement, -1, ((JCheckBox)e.getSource()).isSelected());
    });
    return editor;
  }

  public Dimension getPreferredSize()
  {
    // This is the size of a plain checkbox and does not depend on any rendered value.
    return new JCheckBox().getPreferredSize();
  }

  @Override
  public String renderAsText(final Boolean value)
  {
    // A null value throws NullPointerException here.
    if (value.booleanValue() == true)
    {
        return new NotI18NYet("ja").text();
    }
    return new NotI18NYet("nein").text();
  }
}
