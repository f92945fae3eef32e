/*
 * Function from a string identifier to the icon shown for it.
 */
package com.pririto.base.application.module.icon;

import com.pririto.base.gui.icon.IconProvider;

import java.util.function.Function;

public interface ModuleIconSupplier extends Function<String, IconProvider> {
}
