/*
 * Minimal version contract exposing only a numeric value, which Version extends with more detail.
 */
package com.pririto.base.application.version;

public interface VersionBase {
	public long number();
}
