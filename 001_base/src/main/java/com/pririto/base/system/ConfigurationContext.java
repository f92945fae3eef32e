package com.pririto.base.system;

/**
 * Marker interface for configuration contexts.
 */
public interface ConfigurationContext {

}
