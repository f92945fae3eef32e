/*
 * Lists two process kinds, BOOT and SESSION, without further state.
 */
package com.pririto.base.application.process.generic;

public enum ProcessType {
	BOOT, SESSION
}
