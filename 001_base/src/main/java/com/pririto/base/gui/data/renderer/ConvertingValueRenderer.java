package com.pririto.base.gui.data.renderer;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.system.Base;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Combination of {@link Converter} and {@link AbstractAsynchronousRenderer}. Values are converted using a converter and
 * then rendered by an {@link AbstractAsynchronousRenderer}.
 * 
 * 
 * @param <TARGETTYPE>
 * @param <SOURCETYPE>
 */
public class ConvertingValueRenderer<SOURCETYPE, TARGETTYPE>
  extends AbstractAsynchronousRenderer<SOURCETYPE>
{
  private static final long serialVersionUID = 3119787913019346017L;
  private final Converter<SOURCETYPE, TARGETTYPE> converter;
  /**
   * Loading state is handled by this renderer only, because the inner renderer's getComponentFor
   * is called directly.
   */
  private final AbstractAsynchronousRenderer<TARGETTYPE> innerRenderer;

  /**
   * @param converter
   *          The converter to be used.
   * @param innerRenderer
   *          The renderer to render the target values.
   */
  public ConvertingValueRenderer(final Converter<SOURCETYPE, TARGETTYPE> converter,
      final AbstractAsynchronousRenderer<TARGETTYPE> innerRenderer)
  {
    this.converter = converter;
    this.innerRenderer = innerRenderer;
  }

  @Override
  protected JComponent getComponentFor(final SOURCETYPE value)
  {
    JComponent component = null;
    // Conversion or inner rendering errors become an error label here, before the base class's own
    // catch is reached.
    try
    {
      component = innerRenderer.getComponentFor(converted(value));
    }
    catch (Exception e)
    {
      Base.getLogger(this).error("Error while converting value: " + value, e);
      component = new JLabel(new I18NKey("loading.error").resolvedText());
    }
    
    return component;
  }

  /**
   * Converts the source into a value compatible with the target value type this renderer supports.
   * 
   * @param value
   *          The value to convert.
   * @return The converted value.
   */
  protected TARGETTYPE converted(final SOURCETYPE value)
  {
    // Subclasses can override this hook instead of supplying a Converter.
    return converter.convert(value);
  }

  @Override
  public String renderAsText(final SOURCETYPE value)
  {
    // Unlike getComponentFor, converter exceptions propagate to the caller here.
    return innerRenderer.renderAsText(converted(value));
  }
}
