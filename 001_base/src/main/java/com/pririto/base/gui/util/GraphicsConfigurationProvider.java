package com.pririto.base.gui.util;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;

/**
 * Liefert die {@link GraphicsConfiguration} des Standard-Bildschirms der lokalen
 * {@link GraphicsEnvironment} und meldet, ob die Umgebung headless ist.
 */
public class GraphicsConfigurationProvider
{
	/**
	 * Liefert die {@link GraphicsConfiguration} der lokalen Umgebung
	 * 
	 * @return die {@link GraphicsConfiguration}, ergibt sich aus
	 *         ({@link GraphicsEnvironment}
	 *         .getLocalGraphicsEnvironment().getDefaultScreenDevice().
	 *         getDefaultConfiguration())
	 */
	public GraphicsConfiguration getGraphicsConfiguration ()
	{
		// In a headless environment getDefaultScreenDevice throws HeadlessException, so callers
		// should check isHeadless first.
		return getLocalEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	}

	/**
	 * Liefert die aktuelle Umgebung, in der eine GUI zu finden ist.
	 * 
	 * @return aktuelles Environment, ergibt sich aus
	 *         {@link GraphicsEnvironment#getLocalGraphicsEnvironment()}
	 */
	protected GraphicsEnvironment getLocalEnvironment ()
	{
		// Both public methods go through this method, so overriding it replaces the environment
		// for both at once.
		return GraphicsEnvironment.getLocalGraphicsEnvironment();
	}

	/**
	 * Meldet, ob die aktuelle Umgebung headless ist.
	 * 
	 * @see GraphicsEnvironment#isHeadlessInstance()
	 * @return true, wenn die lokale Umgebung headless ist
	 *         ({@link GraphicsEnvironment#isHeadlessInstance()
	 *         GraphicsEnvironment.isHeadlessInstance()})
	 */
	public boolean isHeadless ()
	{
		// This asks the instance rather than the static GraphicsEnvironment.isHeadless, so an
		// overridden getLocalEnvironment is respected.
		return getLocalEnvironment().isHeadlessInstance();
	}
}
