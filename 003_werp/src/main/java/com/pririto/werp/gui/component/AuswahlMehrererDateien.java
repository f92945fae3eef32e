/*
 * Works like the single-file chooser but with multi-selection enabled, returning every chosen file
 * as a LocalVirtualFile. The Swing open dialog starts in the given folder and filters names by
 * case-insensitive endings. Folder, label and endings are fixed at construction. Each
 * selectedFiles call builds a new chooser parented on the session's active window.
 */
package com.pririto.werp.gui.component;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.session.WerpSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * @brief Konfigurierbare Auswahl von mehreren Dateien
 */
public class AuswahlMehrererDateien {

	// Attribute:

	private final File arbeitsverzeichnis;
	private final Iterable<String> endungen;
	private final String beschreibung;

	// Konstruktoren:

	public AuswahlMehrererDateien (
	                               final File arbeitsverzeichnis,
	                               final String beschreibung,
	                               final String ... endungen ) {
		this.arbeitsverzeichnis = arbeitsverzeichnis;
		this.beschreibung = beschreibung;
		// List.of copies the endings, so a null ending throws here rather than later in the
		// filter.
		this.endungen = List.of(endungen);
	}

	// Methoden:

	public Iterable<VirtualFile> selectedFiles (final WerpSession session) {
		final JFileChooser fileChooser = new JFileChooser(arbeitsverzeichnis);
		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept (final File f) {
				if (f.isDirectory()) {
					return true;
				}
				for (final var each : endungen) {
					// This is a suffix match in any case. With no extensions given, only
					// folders pass.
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
		fileChooser.setMultiSelectionEnabled(true);

		final int answer = fileChooser.showOpenDialog(session.getMainWindowStack().getActiveWindow());
		// Cancel or close yields an empty immutable list instead of null, so callers can iterate
		// the result directly.
		if (answer != JFileChooser.APPROVE_OPTION) {
			return Collections.emptyList();
		}
		// On approval the result is a new mutable list holding one LocalVirtualFile for each file
		// the chooser reports as selected.
		final List<VirtualFile> result = new ArrayList<>();
		for (final var each : fileChooser.getSelectedFiles()) {
			result.add(new LocalVirtualFile(each));
		}
		return result;
	}
}
