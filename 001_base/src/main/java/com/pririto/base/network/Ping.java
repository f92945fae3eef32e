/*
 * Checks whether a host answers by running the operating system's ping command and letting a
 * subclass judge its text output. perform calls checkViaOperatingSystem, which starts the command,
 * reads standard output as ISO Latin-1 until end of stream, and then destroys the process.
 * Subclasses supply the command string and the reachability test, and any IOException, including
 * an unknown host, makes perform return false.
 */
package com.pririto.base.network;

import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.logging.LoggedObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

/**
 * Verify connectivity with a remote host. (via 'ping')
 * 
 */
public abstract class Ping extends LoggedObject {

  private final String address;

  public Ping(final String address) {
	 this.address = address;
  }

  public boolean perform() {
	 try {
		return checkViaOperatingSystem();
	 } catch (final UnknownHostException e) {
		getLogger().debug(address() + " could not be reached", e);
	 } catch (final IOException e) {
		getLogger().debug(address() + " could not be reached", e);
	 }
	 // Reached only after a caught exception, so failures are reported as unreachable instead of
	 // being thrown.
	 return false;
  }

  private boolean checkViaOperatingSystem() throws IOException {
	 final Process execProcess = executePingCommand();
	 try (
			final BufferedReader reader = buildReaderFrom(execProcess);) {
		final StringBuffer result = gatherResult(reader);
		return determineReachabilityFrom(result);
	 } finally {
		// Runs even if reading fails, so the process is never left behind.
		execProcess.destroy();
		execProcess.getOutputStream().close();
		execProcess.getErrorStream().close();
	 }
  }

  private StringBuffer gatherResult(final BufferedReader reader)
		  throws IOException {
	 String line = reader.readLine();
	 final StringBuffer result = new StringBuffer();
	 while (line != null) {
		// Lines are joined without separators, so the subclass test sees the output with line
		// breaks removed.
		result.append(line);
		line = reader.readLine();
	 }
	 return result;
  }

  private BufferedReader buildReaderFrom(final Process execProcess) {
	 return new BufferedReader(new InputStreamReader(
			 execProcess.getInputStream(), Encoding.isoLatin1()));
  }

  private Process executePingCommand() throws IOException {
	 final Runtime runtime = Runtime.getRuntime();
	 return runtime.exec(pingCommandString());
  }

  protected String address() {
	 return address;
  }
  
  protected abstract String pingCommandString();
  protected abstract boolean determineReachabilityFrom(final StringBuffer result);
}
