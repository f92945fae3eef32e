/*
 * Declares a single contract under which implementors return one string from dateiendung.
 */
package com.pririto.werp.periphery.datenspeicherung.bereiche.base;

public interface BereichDatenspeicherungBase {
  String dateiendung();
}
