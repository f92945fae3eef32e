package com.pririto.base.application.shutdown;

import com.pririto.base.io.file.SystemDirectoriesProvider;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.writer.WriteTo;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.transformation.Embrace;
import com.pririto.base.text.transformation.IsSurrounded;

import java.io.IOException;

/**
 * Hält das Kommando vor, mit dem die Anwendung beim nächsten Start
 * ausgeführt werden soll. Der Startbefehl wird in einer Textdatei im
 * Programmverzeichnis hinterlegt.
 */
public class RestartTarget extends LoggedObject {

    /**
     * Name der Datei, welche den nächsten Startbefehl enthält.
     */
    public static final String NEXT_START_TARGET_FILENAME = "startnext.txt";

    private final VirtualFile programDirectory;

    /**
     * Kapselt eine Kommandozeile für den nächsten Start.
     */
    public static class UpdateCommand {

        private final String commandLine;

        public UpdateCommand(final String commandLine) {
            super();
            this.commandLine = commandLine;
        }

        /**
         * @return
         *            Die Kommandozeile.
         */
        public String getCommandLine() {
            return this.commandLine;
        }
    }

    /**
     * Resolves the directory at call time, so the command file goes into the current working
     * directory of the process.
     */
    public static RestartTarget forWorkingDirectory() {
        return new RestartTarget(
                new LocalVirtualFile(SystemDirectoriesProvider.getCurrentWorkingDirectory()));
    }

    public RestartTarget(final VirtualFile programDirectory) {
        super();
        this.programDirectory = programDirectory;
    }

    /**
     * Ändert das Kommando für den nächsten Start der Anwendung.
     *
     * @throws IOException
     *            wenn die Kommandodatei nicht angelegt oder beschrieben werden kann.
     */
    public void setCommandTo(final UpdateCommand newCommand) throws IOException {
        final VirtualFile commandFile = getCommandFile();
        // Written with print, so no line break follows the quoted command.
        WriteTo.virtualFile(commandFile).using(writer -> writer.print(
                getCommandString(newCommand.getCommandLine())));
    }

    /**
     * Setzt {@code command} in doppelte Anführungszeichen, sofern es nicht
     * bereits davon umschlossen ist.
     */
    protected String getCommandString(String command) {
        // Example: run.bat becomes "run.bat", while "run.bat" stays as it is, so quotes are never
        // doubled.
        if (!IsSurrounded.byDoubleQuotes(command)) {
            command = Embrace.withDoubleQuotes(command);
        }
        return command;
    }

    protected VirtualFile getCommandFile() throws IOException {
        // Every caller goes through createAsFile, including removeCommand.
        final VirtualFile commandFile = this.programDirectory
                .getChild(NEXT_START_TARGET_FILENAME).createAsFile();

        return commandFile;
    }

    public void removeCommand() throws IOException {
        // The file is first obtained through getCommandFile, and so through createAsFile, before
        // it is disposed.
        getCommandFile().dispose();
    }

    /**
     * Entfernt die Datei mit dem Startbefehl; Fehler werden nur protokolliert.
     */
    public void attemptToRemoveCommand() {
        try {
            removeCommand();
        } catch (final IOException e) {
            getLogger().warn("Could not remove restart target command.", e);
        }
    }
}
