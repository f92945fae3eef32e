package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.gui.data.bindings.DenotableIdentifier;

import java.awt.Component;
import java.awt.Dimension;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Displays a field for each boolean {@link Boolean} in a single component.
 * 
 * 
 * 
 * @param <ELEMENT>
 *          The type of the element this renderer gets the data from.
 */
public class MultipleBooleanRenderer<ELEMENT, ID extends DenotableIdentifier>
  extends AbstractAsynchronousRenderer<Map<ID, Boolean>>
{
  private static final long serialVersionUID = 1L;
  private DataResult<ELEMENT, Map<ID, Boolean>> dataResult;
  private final MultipleSelectionChangeListener<ELEMENT, ID> listener;
  private final Iterable<ID> identifiers;
  /**
   * Each panel rebuild overwrites the entries, so this map always holds the checkboxes of the
   * latest panel.
   */
  private final Map<ID, JCheckBox> editors;
  private JComponent editorPanel;

  /**
   * Creates a new {@link MultipleBooleanRenderer}.
   * 
   * @param initialListener
   *          The listener to inform about changes.
   * @param identifiers
   *          The properties for which to create a check-box each.
   * 
   */
  public MultipleBooleanRenderer(final MultipleSelectionChangeListener<ELEMENT, ID> initialListener,
      final Iterable<ID> identifiers)
  {
    this.listener = initialListener;
    this.identifiers = identifiers;
    this.editors = new HashMap<ID, JCheckBox>();
  }

  @Override
  public boolean isCellEditable(final EventObject e)
  {
    return true;
  }

  @Override
  public Component getTableCellEditorComponent(final JTable table,
      final Object value,
      final boolean isSelected,
      final int row,
      final int column)
  {
    // This is an unchecked cast, so the cell value must be a DataResult whose value is a Map of ID
    // to Boolean.
    this.dataResult = (DataResult<ELEMENT, Map<ID, Boolean>>)value;
    // Editing is marked stopped right away, and changes are reported only through the listener.
    fireEditingStopped();
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  private JCheckBox createEditor(final ID id)
  {
    final JCheckBox editor = new JCheckBox();
    editor.setOpaque(true);
    editor.addActionListener(e -> {
      if (null == listener)
      {
        return;
      }
      final ELEMENT currentElement = dataResult.getElement();
      // The clicked checkbox itself reports its state, and the column is passed as -1.
      listener.userChangedValueFor(currentElement, -1, id, editor.isSelected());
    });
    return editor;
  }

  private JComponent createEditorPanel()
  {
    final JPanel panel = new JPanel();
    // Each identifier adds a checkbox followed by its denotation label, in the iteration order of
    // identifiers.
    for (final ID id : identifiers)
    {
      final JCheckBox editor = createEditor(id);
      panel.add(editor);
      panel.add(new JLabel(id.getDenotation()));
      this.editors.put(id, editor);
    }
    return panel;
  }

  @Override
  protected JComponent getComponentFor(final Map<ID, Boolean> valueMap)
  {
    // A new panel and new checkboxes are built on every render.
    editorPanel = createEditorPanel();

    for (final ID id : identifiers)
    {
      // Every identifier needs a key in valueMap, because a missing key yields null and unboxing
      // it throws.
      editors.get(id).setSelected(valueMap.get(id));
    }
    return editorPanel;
  }

  public Dimension getPreferredSize()
  {
    // Before the first render there is no panel, so an empty size is returned.
    if (editors.isEmpty())
    {
      return new Dimension();
    }
    return editorPanel.getPreferredSize();
  }

  @Override
  public String renderAsText(final Map<ID, Boolean> value)
  {
    // This renderer has no text form and always returns an empty string.
    return "";
  }
}
