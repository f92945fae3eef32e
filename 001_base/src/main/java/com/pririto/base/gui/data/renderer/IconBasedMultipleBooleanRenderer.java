package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.button.ImageBasedToggleButton;
import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.gui.data.bindings.DenotableIdentifier;

import java.awt.Component;
import java.awt.Dimension;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;

/**
 * Displays a field for each boolean {@link Boolean} in a single component. The label of each (de-)activated value is
 * selected from a collection of icons.
 * 
 * 
 * 
 * @param <ELEMENT>
 *          The type of the element this renderer gets the data from.
 */
public class IconBasedMultipleBooleanRenderer<ELEMENT, ID extends DenotableIdentifier>
  extends AbstractAsynchronousRenderer<Map<ID, Boolean>>
{

  /**
   * This holds the icon pair for one identifier, and getIconFor picks the icon by state.
   */
  public static class BooleanStateIcons
  {
    private final Icon iconForTrue;
    private final Icon iconForFalse;

    public BooleanStateIcons(Icon iconForTrue, Icon iconForFalse)
    {
      this.iconForTrue = iconForTrue;
      this.iconForFalse = iconForFalse;
    }

    public Icon getIconFor(boolean value)
    {
      if (value)
      {
        return iconForTrue;
      }

      return iconForFalse;
    }
  }

  private static final long serialVersionUID = 1L;
  private DataResult<ELEMENT, Map<ID, Boolean>> dataResult;
  private final MultipleSelectionChangeListener<ELEMENT, ID> listener;
  private final Iterable<ID> identifiers;
  /**
   * Each panel rebuild overwrites the entries, so this map always holds the buttons of the most
   * recently built panel.
   */
  private final Map<ID, JToggleButton> editors;
  /**
   * This map must hold an entry for every identifier, because createEditor dereferences
   * icons.get(id) without a check.
   */
  private final Map<ID, BooleanStateIcons> icons;
  private JComponent editorPanel;

  /**
   * Creates a new {@link IconBasedMultipleBooleanRenderer}.
   * 
   * @param initialListener
   *          The listener to inform about changes.
   * @param identifiers
   *          The properties for which to create a check-box each.
   * @param icons
   */
  public IconBasedMultipleBooleanRenderer(final MultipleSelectionChangeListener<ELEMENT, ID> initialListener,
      final Iterable<ID> identifiers, Map<ID, BooleanStateIcons> icons)
  {
    this.listener = initialListener;
    this.identifiers = identifiers;
    this.icons = icons;
    this.editors = new HashMap<ID, JToggleButton>();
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

  private JToggleButton createEditor(final ID id)
  {
    // If the icon map has no entry for id, this throws NullPointerException.
    ImageBasedToggleButton editor = new ImageBasedToggleButton(icons.get(id).getIconFor(true), icons.get(id).getIconFor(
        false));

    editor.setBorder(BorderFactory.createEmptyBorder());
    editor.setToolTipText(id.getDenotation());
    // The button is non-opaque so the cell background shows around the icon.
    editor.setOpaque(false);
    editor.addActionListener(e -> {
      if (null == listener)
      {
        return;
      }
      final ELEMENT currentElement = dataResult.getElement();
      // The state is read from the clicked button itself, and the column is passed as -1.
      listener.userChangedValueFor(currentElement, -1, id, editor.isSelected());
    });
    return editor;
  }

  private JComponent createEditorPanel()
  {
    final JPanel panel = new JPanel();
    // Button order follows the iteration order of identifiers.
    for (final ID id : identifiers)
    {
      final JToggleButton editor = createEditor(id);
      panel.add(editor);
      this.editors.put(id, editor);
    }
    return panel;
  }

  @Override
  protected JComponent getComponentFor(final Map<ID, Boolean> valueMap)
  {
    // A new panel and new buttons are built on every render.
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
  public String renderAsText(Map<ID, Boolean> value)
  {
    // This renderer has no text form and always returns an empty string.
    return "";
  }
}
