package com.pririto.base.gui.data.renderer;

/**
 * Converts values by not doing anything. Handy if you have a target value that's already supported by a
 * {@link AbstractAsynchronousRenderer}.
 * 
 * @param <T>
 */
public class IdentityConverter<T>
  implements Converter<T, T>
{
  @Override
  public T convert(T value)
  {
    // This returns the same instance, and null passes through unchanged.
    return value;
  }
}
