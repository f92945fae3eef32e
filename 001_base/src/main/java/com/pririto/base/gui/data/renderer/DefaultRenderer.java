package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.component.CellRendererLabel;
import com.pririto.base.gui.component.table.TableColorProviderFactory;
import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.i18n.I18NKey;

import javax.swing.JComponent;

/**
 * Default implementation of the asynchronous renderer. The renderer simply calls {@link String#valueOf(Object)} on the
 * value given and puts the text in a {@link CellRendererLabel}.
 * 
 * 
 * @param <V>
 *          The type of the values the renderer handles.
 */
public class DefaultRenderer<V>
  extends AbstractAsynchronousRenderer<V>
{
  private static final long serialVersionUID = -3697345702839589774L;

  public DefaultRenderer()
  {
    // The loading text is a no-argument I18NKey rather than the "loading" key used by the base
    // constructors.
    super(new I18NKey());
  }
  
  public DefaultRenderer(TableColorProviderFactory<DataResult<?, V>> factory)
  {
    super(new I18NKey(), factory);
  }
  
  @Override
  protected JComponent getComponentFor(final V value)
  {
    return new CellRendererLabel(renderAsText(value));
  }

  @Override
  public String renderAsText(V value)
  {
    // A null value renders as the text "null".
    return String.valueOf(value);
  }

}
