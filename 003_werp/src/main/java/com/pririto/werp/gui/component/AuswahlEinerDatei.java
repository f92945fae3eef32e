/*
 * Shows a modal Swing open dialog for one file and wraps the chosen file as a LocalVirtualFile.
 * The dialog starts in a given folder and filters names by case-insensitive endings. The
 * constructor fixes the folder, the filter label and the endings once. Each selectFile call builds
 * a fresh chooser from them, parents it on the session's active window, and returns empty on
 * cancel or close.
 */
package com.pririto.werp.gui.component;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.session.WerpSession;

import java.io.File;
import java.util.List;
import java.util.Optional;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * @brief Konfigurierbare Auswahl einer Datei
 */
public class AuswahlEinerDatei {

	// Attribute:

	private final File arbeitsverzeichnis;
	private final Iterable<String> endungen;
	private final String beschreibung;

	// Konstruktoren:

	public AuswahlEinerDatei (final File arbeitsverzeichnis, final String beschreibung, final String ... endungen) {
		this.arbeitsverzeichnis = arbeitsverzeichnis;
		this.beschreibung = beschreibung;
		// List.of copies the varargs array, so later changes to the caller's array do not affect
		// the filter; a null ending already fails here.
		this.endungen = List.of(endungen);
	}

	// Methoden:

	public Optional<VirtualFile> selectFile (final WerpSession session) {
		final JFileChooser fileChooser = new JFileChooser(arbeitsverzeichnis);
		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept (final File f) {
				if (f.isDirectory()) {
					return true;
				}
				for (final var each : endungen) {
					// This is a suffix match in any case. With no extensions given, only
					// folders are shown.
					if (f.getName().regionMatches(true, f.getName().length() - each.length(), each, 0, each.length())) {
						return true;
					}
				}
				return false;
			}

			@Override
			public String getDescription () {
				return beschreibung;
			}
		});
		fileChooser.setMultiSelectionEnabled(false);

		final int answer = fileChooser.showOpenDialog(session.getMainWindowStack().getActiveWindow());
		if (answer != JFileChooser.APPROVE_OPTION) {
			return Optional.empty();
		}
		return Optional.ofNullable(fileChooser.getSelectedFile())
				.map(LocalVirtualFile::new);
	}
}
