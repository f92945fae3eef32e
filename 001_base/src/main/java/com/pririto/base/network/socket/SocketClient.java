package com.pririto.base.network.socket;

import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.PriritoThread;
import com.pririto.base.threading.executor.DoInBackground;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The client part for a basic socket/request/response setup.
 * <p>
 * Provides multiple extension points:
 * <ol>
 * <li>An "input" object that is passed into the transmission cycle. Typically uses the socket's InputStream.
 * <li>A cyclic execution body that responds to the socket's input stream by sending something over the connection's
 * OutputStream.
 * </ol>
 * 
 * @param <INPUT> The type of input object that should be available during the transmission cycle.
 */
public class SocketClient<INPUT extends AutoCloseable> extends LoggedObject implements LifeCycle {

	private final String bezeichnung;

	private final SocketClientConfiguration einstellungen;

	private final InputCreation<INPUT> creation;

	private final TransmissionCycle<INPUT> cycle;

	/**
	 * Volatile so the background loop and running cycles see a stop() issued from another thread.
	 */
	private volatile boolean shouldRun;

	public SocketClient(final String bezeichnung, final SocketClientConfiguration einstellungen,
			final InputCreation<INPUT> creation, final TransmissionCycle<INPUT> cycle) {
		super();
		this.creation = creation;
		this.cycle = cycle;
		this.shouldRun = false;

		this.bezeichnung = bezeichnung;
		this.einstellungen = einstellungen;
	}

	@Override
	public void start() {
		this.shouldRun = true;
		// The connect loop runs in the background, so start() returns at once. Each call starts
		// another loop.
		DoInBackground.now(bezeichnung, () -> {
			while (shouldRun) {
				connectAndWorkWith(this::transmitUsing);
				// Reconnect only if not stopped, after the configured delay in milliseconds.
				if (shouldRun) {
					final long verzögerung = einstellungen.wiederverbindungsverzögerung();
					getLogger().warn("Verbindung von " + bezeichnung + " abgebrochen, verbinde in " + verzögerung + " ms erneut.");
					PriritoThread.performDelay(verzögerung);
				}
			}
			getLogger().debug(bezeichnung + " gestoppt.");
		});
		getLogger().debug(bezeichnung + " gestartet.");
	}

	private void connectAndWorkWith(final BiConsumer<InputStream, OutputStream> transmission) {
		// Closes output, input, then socket, in reverse order. A failed connect is only logged,
		// and the outer loop retries.
		try (final Socket socket = new Socket(einstellungen.hostAddress(),
				einstellungen.port()); final InputStream input = tapIn(socket); final OutputStream output = tapOut(socket)) {
			getLogger().info("Verbindung von " + bezeichnung + " mit " + socket.getInetAddress().toString() + " erfolgreich aufgebaut.");
			transmission.accept(input, output);
		} catch (final IOException e) {
			getLogger().error("Kann die Verbindung zu " + bezeichnung + " nicht herstellen.", e);
		}
	}

	private void transmitUsing(final InputStream input, final OutputStream output) {
		// One input object is created per connection and closed when the connection ends.
		try (final INPUT usedInput = creation.createFrom(input)) {
			final Consumer<String> logging = logging();
			// Cycles repeat until stop(). The supplier lets a long cycle check for a stop midway.
			// An IOException ends this connection and triggers a reconnect.
			while (shouldRun) {
				cycle.cycleWith(usedInput, output, logging, () -> shouldRun);
			}
		} catch (final IOException e) {
			getLogger().error("Übertragungsfehler von " + bezeichnung + ", schließe aktuelle Verbindung.", e);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			getLogger().error("Kann die Eingabe von " + bezeichnung + " nicht schließen.", e);
		}
	}

	@Override
	public void stop() {
		// Only clears the flag. A blocked read is not interrupted, so the thread ends after the
		// current cycle returns.
		this.shouldRun = false;
	}

	private Consumer<String> logging() {
		return text -> {
			// Checked on every message, so the setting is read anew each time rather than once per
			// connection.
			if (!einstellungen.loggingAktiviert()) {
				return;
			}
			getLogger().debug(bezeichnung + ": " + text);
		};
	}

	private InputStream tapIn(final Socket socket) throws IOException {
		return socket.getInputStream();
	}

	private OutputStream tapOut(final Socket socket) throws IOException {
		return socket.getOutputStream();
	}

	public interface InputCreation<INPUT extends AutoCloseable> {
		INPUT createFrom(InputStream input) throws IOException;
	}

	public interface TransmissionCycle<INPUT extends AutoCloseable> {
		void cycleWith(INPUT input, OutputStream output, Consumer<String> logging, Supplier<Boolean> shouldContinue)
				throws IOException;
	}
}
