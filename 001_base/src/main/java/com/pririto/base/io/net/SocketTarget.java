package com.pririto.base.io.net;

/**
 * Host and port of the remote end a socket connects to.
 */
public interface SocketTarget {
	/**
	 * @return Der Rechnername oder die IP des Zielrechners.
	 */
	public String getHostName();
	
	/**
	 * @return Der Port auf dem Zielrechner, auf den geöffnet werden soll.
	 */
	public int getPort();
}
