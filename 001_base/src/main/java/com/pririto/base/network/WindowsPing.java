/*
 * Windows variant: runs "ping -4" followed by the address, and counts the host as reachable when
 * the output contains "ms TTL=".
 */
package com.pririto.base.network;

public class WindowsPing extends Ping {
	
	private static final String REACHABILITY_CONDITION_STRING = "ms TTL=";
	private static final String PING_COMMAND_STRING = "ping";

	public WindowsPing(String address) {
		super(address);
	}

	@Override
	protected boolean determineReachabilityFrom(StringBuffer result) {
		return result.toString().contains(REACHABILITY_CONDITION_STRING);
	}

	@Override
	protected String pingCommandString() {
		// For the address example.org this yields "ping -4 example.org".
		return pingForIPv4() + " " + address();
	}
	
	protected String pingForIPv4() {
		return PING_COMMAND_STRING + " -4";
	}
}
