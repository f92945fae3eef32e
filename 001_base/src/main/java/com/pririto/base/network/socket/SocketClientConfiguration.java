package com.pririto.base.network.socket;

public interface SocketClientConfiguration {

	String hostAddress();

	int port();

	/**
	 * Delay in milliseconds before reconnecting after a lost or failed connection.
	 */
	long wiederverbindungsverzögerung();

	/**
	 * Ob die Protokollierung der ausgetauschten Informationen aktiviert wird.
	 * 
	 * @return true: Protokollierung wird aktiviert.
	 */
	boolean loggingAktiviert();

}
