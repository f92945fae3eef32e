package com.pririto.base.network;

import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Socket acquisition with port negotiation when a port is occupied.
 * Tries to acquire a given port and, if unavailable, retries at
 * an arbitrary, available port.
 */
public final class AcquireSocket extends LoggedObject {

	 /**
	  * Port to try first; 0 lets the system pick any free port straight away.
	  */
	 private final int port;

	 private AcquireSocket(final int port) {
			super();
			this.port = port;
	 }

	 /**
	  * Attempts to acquire the configured port for this acquisition.
	  * @return Either at the configured port, if that is free,
	  * or, if the configured port was occupied, at a new, randomly
	  * chosen, free port.
	  */
	 public ServerSocket orUseArbitraryFreePort() {
			try {
				 // With port 0 this already binds a free port, so the fallback below only runs
				 // when that bind fails too.
				 return new ServerSocket(port);
			} catch (final IOException e) {
				 getLogger().error(
							"Webserver port " + port
									 + " is not available. Using arbitrary"
									 + " free port.", e);
				 try {
						// Port 0 makes the system pick a free port; getLocalPort() reports which
						// one was bound.
						final ServerSocket result = new ServerSocket(0);
						getLogger().warn("Ramses center webserver now listens on port " + result.getLocalPort());
						return result;
				 } catch (final IOException noPortException) {
						getLogger().fatal(
								 "Could not acquire any free port on the system. Aborting.", noPortException);
				 }
				 // Null only when no port at all could be bound, so callers must check for null.
				 return null;
			}
	 }

	 /**
	  * Specifies that any free port should be used for the acquired socket.
	  * @return The acquisition to use for acquiring sockets from
	  * any free port.
	  */
	 public static AcquireSocket any() {
			// Port 0 means the first attempt already takes any free port.
			return at(0);
	 }

	 /**
	  * Specifies the port to use
	  * @param port The port to try and acquire. May be 0
	  * to force port negotiation using any free port.
	  * @return The acquisition instance for the given port.
	  */
	 public static AcquireSocket at(final int port) {
			return new AcquireSocket(port);
	 }
}
