package com.pririto.base.configuration.domain;

/**
 * Gets viable configuration paths for any relative resource context.
 */
public final class ConfigurationPath {
	
	private ConfigurationPath() {
		// Hide the default constructor, there need not be any instances
	}
	
	/**
	 * Places the given path at a target configuration resource context.
	 * 
	 * @param context the configuration resource context to use, e.g. Stores, Resources, ... 
	 * @param path the resource path to place into @p context
	 * @return a viable configuration path
	 */
	public static String at(String context, String path) {
		// Plain concatenation: at("stores", "a/b.txt") gives "stores/a/b.txt". A leading slash
		// gives "stores//...", and null becomes "null".
		return context + "/" + path;
	}
}
