package com.pririto.base.gui.data.renderer;

/**
 * Converter can be used in conjunction with the {@link ConvertingValueRenderer}. A {@link Converter} is used to convert
 * values that cannot be rendered into values that can be rendered.
 * 
 * 
 * @param <SOURCETYPE>
 *          The type of input values.
 * @param <TARGETTYPE>
 *          The type of the converted target values.
 */
public interface Converter<SOURCETYPE, TARGETTYPE>
{
  /**
   * @param value
   *          The value to be converted.
   * @return A renderable value.
   */
  TARGETTYPE convert(SOURCETYPE value);
}
