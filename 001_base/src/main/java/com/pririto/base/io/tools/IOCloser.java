/*
 * Closes writers, readers, streams, sockets, scanners and any other Closeable without letting an
 * IOException escape. Each overload does nothing for null, catches the IOException from close,
 * logs it and turns the outcome into a boolean. True means the argument was null or closed without
 * error, and false means closing failed and was logged. The compiler picks the overload by the
 * argument's static type, so only a reference typed as plain Closeable goes through the generic
 * variant.
 */
package com.pririto.base.io.tools;

import com.pririto.base.system.Base;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;

/**
 * Einheitliche Fehlerbehandlung bei IO-Close Operationen.
 */
public final class IOCloser {
    private IOCloser() {
        // dies muss verhindert werden
    }

    /**
     * Logs directly instead of returning logError's result, but the outcome is the same: a logged
     * error and false.
     */
    public static boolean close(final Writer writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (final IOException e) {
                logError("Writer", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Fallback for Closeable types that have no overload of their own, so the log message says
     * only "Closeable".
     */
    public static boolean close(final Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (final IOException e) {
                return logError("Closeable", e);
            }
        }
        return true;
    }

    /**
     * Always returns false, so the catch blocks can return its result directly; the type only
     * names the resource in the log message.
     */
    private static boolean logError(final String type, final IOException e) {
        Base.getLogger(IOCloser.class).error("error when closing a " + type, e);
        return false;
    }

    public static boolean close(final Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (final IOException e) {
                return logError("Reader", e);
            }
        }
        return true;
    }

    public static boolean close(final OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (final IOException e) {
                return logError("OutputStream", e);
            }
        }
        return true;
    }

    public static boolean close(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (final IOException e) {
                return logError("InputStream", e);
            }
        }
        return true;
    }

    public static boolean close(final Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (final IOException e) {
                return logError("Socket", e);
            }
        }
        return true;
    }

    public static boolean close(final ServerSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (final IOException e) {
                return logError("ServerSocket", e);
            }
        }
        return true;
    }

    /**
     * Scanner.close declares no IOException, so there is nothing to catch here and the result is
     * true in every case.
     */
    public static boolean close(final Scanner scanner) {
        if (null != scanner) {
            scanner.close();
        }

        return true;
    }
}
