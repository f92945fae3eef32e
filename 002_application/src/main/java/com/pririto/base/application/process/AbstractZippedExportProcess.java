/*
 * Exports a set of files into one zip archive. activateFor asks for a target in a save dialog
 * filtered to zip files and then calls exportToFile. exportToFile creates any missing parent
 * directories, zips the source files at the highest compression level and records a failure in a
 * flag. Subclasses supply the source files, the preselected target, the zip comment and the texts
 * for the success message.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.io.compression.FileZipper;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public abstract class AbstractZippedExportProcess extends AbstractPriritoProcess<PriritoSession<?>> {

	/**
	 * Set by each exportToFile call so that activateFor can skip the success message after a
	 * failure; it reflects only the most recent export.
	 */
	private boolean lastExportFailed;

	public AbstractZippedExportProcess(PriritoSession<?> session) {
		super(session);
	}

	public void activateFor() {
		JFileChooser fileChooser = new JFileChooser((File) null);

		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File f) {
				// Directories stay listed so the user can navigate. Among files, only names ending
				// in .zip, in any case, are shown.
				return f.getName().regionMatches(true, f.getName().length() - 4, ".zip", 0, 4) || f.isDirectory();
			}

			@Override
			public String getDescription() {
				return "Zip-Archive (*.zip)";
			}
		});

		fileChooser.setSelectedFile(getTargetFilePreselection());

		// The start value 0 equals APPROVE_OPTION. So when canChooseTarget returns false, no
		// dialog appears and the export still runs, to the preselected file.
		int answer = 0;
		if (canChooseTarget()) {
			answer = fileChooser.showSaveDialog(session().getMainWindowStack().getActiveWindow());
		}
		if (answer == JFileChooser.APPROVE_OPTION) {
			this.exportToFile(fileChooser.getSelectedFile());

			if (!lastExportFailed) {
				DefaultDialog.showMessageDialog(session().getMainWindowStack(), getProgressDenotation() + " erfolgreich",
						getContentDescription() + " wurde in die Datei '" + fileChooser.getSelectedFile().getAbsolutePath() + "' kopiert.");
			}
		}
	}

	public void exportToFile(File file) {
		lastExportFailed = false;
		// a plain file name has no parent directory to create
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			// An IOException while creating, filling or writing the zip marks the export as failed
			// and is logged; no IOException leaves this method.
			FileZipper zipper = new FileZipper(file, getZipComment());

			for (File element : getSourceFiles()) {
				zipper.addFile(element);
			}

			zipper.writeZip(FileZipper.CompressionLevel.HIGHEST);
			getLogger().info("Der gezippte Export von " + getProgressDenotation() + " ist abgeschlossen.");
		} catch (IOException e) {
			lastExportFailed = true;
			getLogger().error("Beim gepackten Export traten Fehler auf.", e);
		}
	}

	protected boolean canChooseTarget() {
		return true;
	}

	protected abstract Iterable<File> getSourceFiles();

	public abstract File getTargetFilePreselection();

	protected abstract String getZipComment();

	protected abstract String getProgressDenotation();

	protected abstract String getContentDescription();
}
