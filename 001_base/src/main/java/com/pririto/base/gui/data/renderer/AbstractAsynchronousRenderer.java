package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.component.AbstractTableCellEditorRenderer;
import com.pririto.base.gui.component.CellRendererLabel;
import com.pririto.base.gui.component.table.TableColorProviderFactory;
import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.system.Base;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Extends {@link AbstractTableCellEditorRenderer} with support for asynchronous loading of values.
 * 
 * 
 * @param <VALUE>
 *          The type of values that have to be loaded and rendered.
 */
public abstract class AbstractAsynchronousRenderer<VALUE>
  extends AbstractTableCellEditorRenderer<JComponent, DataResult<?, VALUE>>
{
  private static final long serialVersionUID = -795365185316217091L;
  /**
   * Text shown in the cell while a DataResult has not finished loading.
   */
  private final I18NResolvable loadingText;

  protected AbstractAsynchronousRenderer()
  {
    // This and the next constructor keep the superclass's default color provider factory.
    this(new I18NKey("loading"));
  }

  protected AbstractAsynchronousRenderer(final I18NResolvable loadingText)
  {
    this.loadingText = loadingText;
  }

  protected AbstractAsynchronousRenderer(final TableColorProviderFactory<DataResult<?, VALUE>> newFactory)
  {
    this(new I18NKey("loading"), newFactory);
  }

  protected AbstractAsynchronousRenderer(final I18NResolvable loadingText,
      final TableColorProviderFactory<DataResult<?, VALUE>> newFactory)
  {
    super(newFactory);
    this.loadingText = loadingText;
  }

  /**
   * Overwritten to support a {@link DataResult} instead of a simple value.
   * 
   * @return A sensible renderer. If loading is not yet finished a {@link JLabel} containing the loading text is shown.
   *         Otherwise, the method delegates to
   *         {@link #getComponentFor(Object)}.
   */
  @Override
  final protected JComponent getComponent(final DataResult<?, VALUE> result)
  {
    // An unloaded result gets a placeholder label, and the real value appears only when the cell
    // is rendered again after loading.
    if (!result.hasLoaded())
    {
      // This is called again on every render until hasLoaded() reports true.
      result.execute();
      return new CellRendererLabel(loadingText.resolvedText());
    }
    // Failures in getValue() or in the subclass are logged and shown as an error label, so they do
    // not escape into table painting.
    try
    {
      return getComponentFor(result.getValue());
    }
    catch(Exception e)
    {
      Base.getLogger(this).error("Error while getting value", e);
      return new JLabel(new I18NKey("loading.error").resolvedText());
    }

  }

  /**
   * Implementations can use this method to get a renderer without having to take care of the loading status of a
   * {@link DataResult}.
   * 
   * @param value
   *          The value to render.
   * 
   * @return The renderer.
   */
  protected abstract JComponent getComponentFor(VALUE value);

  /**
   * Renders the given <code>value</code> as a plain text.
   * 
   * @param value
   *          The value to be rendered.
   * @return A plain text representation of <code>value</code>.
   */
  public abstract String renderAsText(VALUE value);

}
