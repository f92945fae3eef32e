package com.pririto.base.datatypes.collections;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.data.renderer.Converter;

/**
 * util class for {@link Converter}
 */
public final class ArrayConverter {

  private ArrayConverter() {}
  
  public static final Converter<Object, String> OBJECT_TO_STRING_CONVERTER = new Converter<Object, String>() {
    @Override
    public String convert(Object value) {
      // Null stays null instead of becoming the text "null", which String.valueOf would produce.
      if (null == value) {
        return null;
      }
      return String.valueOf(value);
    }
  };
  
  /**
   * create a new array from the given array with elements converted by the given
   * converter.
   */
  public static <SOURCETYPE, TARGETTYPE> TARGETTYPE[] convert(SOURCETYPE[] array,
      Converter<SOURCETYPE, TARGETTYPE> converter, Class<TARGETTYPE> targetClass) {
    // The result has the runtime type targetClass[], so callers get a typed array rather than an
    // Object[].
    TARGETTYPE[] result = ArrayUtil.<TARGETTYPE>createArray(targetClass, array.length);
    for (int i = 0; i < array.length; i++) {
      result[i] = converter.convert(array[i]);
    }
    return result;
  }
  
  /**
   * create a new array from the given iterable with elements converted by the given
   * converter.
   */
  public static <SOURCETYPE, TARGETTYPE> TARGETTYPE[] convert(Iterable<SOURCETYPE> source,
      Converter<SOURCETYPE, TARGETTYPE> converter, Class<TARGETTYPE> targetClass) {
    // The size is counted in a first pass, so the source must yield the same elements again here;
    // a longer second pass throws ArrayIndexOutOfBoundsException.
    TARGETTYPE[] result = ArrayUtil.<TARGETTYPE>createArray(targetClass, IterableUtil.getSizeFor(source));
    int index = 0;
    for (SOURCETYPE each : source) {
      result[index] = converter.convert(each);
      index += 1;
    }
    return result;
  }
  
}
