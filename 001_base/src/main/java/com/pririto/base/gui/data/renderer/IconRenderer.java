package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.component.CellRendererLabel;
import com.pririto.base.gui.component.table.TableColorProviderFactory;
import com.pririto.base.gui.data.bindings.DataResult;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Renders an icon into a table.
 * 
 */
public class IconRenderer
  extends AbstractAsynchronousRenderer<Icon>
{
  private static final long serialVersionUID = -7652334549994688895L;

  /**
   * Creates a new renderer.
   */
  public IconRenderer()
  {}

  /**
   * Creates a new renderer.
   * 
   * @param factory
   *          The factory for color providers providing the colors for the table.
   */
  public IconRenderer(final TableColorProviderFactory<DataResult<?, Icon>> factory)
  {
    super(factory);
  }

  @Override
  protected JComponent getComponentFor(final Icon icon)
  {
    return new CellRendererLabel(icon);
  }

  @Override
  public String renderAsText(final Icon value)
  {
    // This is a fixed placeholder, because icons have no text form; the value is ignored, null
    // included.
    return "<icon>";
  }

}
