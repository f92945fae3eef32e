/*
 * Adds Home and End keys to a JTable: Home selects and scrolls to the first row, End to the last.
 */
package com.pririto.base.gui.data.bindings;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;

public class TableKeyListener
  implements KeyListener
{
  public TableKeyListener()
  {}

  @Override
  public void keyTyped(final KeyEvent e)
  {}

  @Override
  public void keyPressed(final KeyEvent e)
  {
    // The listener has to be registered on a JTable, or this cast fails.
    final JTable table = (JTable)e.getComponent();
    // With no rows, selecting row 0 would throw.
    if (table.getRowCount() == 0)
    {
      return;
    }
    if (e.getKeyCode() == KeyEvent.VK_HOME)
    {
      table.setRowSelectionInterval(0, 0);
      table.scrollRectToVisible(table.getCellRect(0, 0, true));
    }
    if (e.getKeyCode() == KeyEvent.VK_END)
    {
      // For example, 5 rows give index 4.
      final int lastRow = table.getRowCount() - 1;
      table.setRowSelectionInterval(lastRow, lastRow);
      table.scrollRectToVisible(table.getCellRect(lastRow, 0, true));
    }
  }

  @Override
  public void keyReleased(final KeyEvent e)
  {}
}
