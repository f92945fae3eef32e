package com.pririto.base.gui.util;

import com.pririto.base.gui.FilenameAdjuster;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;

import java.awt.Component;
import java.io.File;
import java.util.Optional;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Anzeigen eines File-Selectors fuer eine einzelne Datei
 */
public class SingleFileSelector
{
	private final FileFilter filter;
	/**
	 * Not final: setName changes it, and name() is read when the chooser is built, so a change
	 * before selectFileAt takes effect.
	 */
	private String name;

	/**
	 * Konstruktor
	 * 
	 * @param filter verwendeter Filter
	 */
	public SingleFileSelector (FileFilter filter)
	{
		// This default name becomes the component name of the JFileChooser.
		this("SingleFileSelector", filter);
	}

	public SingleFileSelector (String name,
			FileFilter filter)
	{
		this.name = name;
		this.filter = filter;
	}

	public void setName (String name)
	{
		this.name = name;
	}

	/**
	 * Callbackeinheit mit der ausgewaehlten Datei
	 */
	public interface SelectionResult
	{
		/**
		 * Liefert zurueck, ob eine Datei selektiert wurde
		 * 
		 * @return true, wenn eine Datei selektiert wurde, ansonsten false
		 */
		public boolean hasSelectedFile ();

		/**
		 * Unangetastete selektierte datei
		 * 
		 * @return selektierte datei, ansonsten <code>null</code>
		 */
		public File getSelectedFile ();

		/**
		 * Liefert das selektierte File, evtl. nach Anpassung des Namens
		 * 
		 * @return selektierte datei
		 */
		public File getAdjustedSelectedFile ();

		/**
		 * Liefert Selektionsresultat als Optional
		 * 
		 * @return selektierte datei, ansonsten {@link Optional#empty()}
		 */
		public Optional<File> asOptional ();
	}

	/**
	 * This is an inner, non-static class because getAdjustedSelectedFile reads the selector's
	 * filter at call time, not at creation.
	 */
	private class GenericSelectionResult implements SelectionResult
	{
		private final File selectedFile;

		public GenericSelectionResult (File selectedFile)
		{
			this.selectedFile = selectedFile;
		}

		@Override
		public File
			getSelectedFile ()
		{
			return this.selectedFile;
		}

		@Override
		public File
			getAdjustedSelectedFile ()
		{
			// Only a filter that also implements FilenameAdjuster changes the path. Otherwise the
			// raw file is returned.
			if (!(filter() instanceof FilenameAdjuster))
			{
				return getSelectedFile();
			}
			FilenameAdjuster adjuster = (FilenameAdjuster) filter();
			// With no selection, getSelectedFile is null and this throws NullPointerException.
			// asOptional checks hasSelectedFile first.
			return new File(adjuster.adjust(getSelectedFile().getPath()));
		}

		@Override
		public boolean hasSelectedFile ()
		{
			return null != getSelectedFile();
		}

		@Override
		public Optional<File> asOptional ()
		{
			// The Optional holds the adjusted file, not the raw selection.
			return hasSelectedFile() ? Optional.of(getAdjustedSelectedFile()) : Optional.empty();
		}

	};

	/**
	 * Konvenienzmethode, um ein File relativ zum aktiven Fenster zu waehlen.
	 * 
	 * @param windowStack der WindowStack, auf den das Dialogfenster bezogen werden soll.
	 * @param startDirectory Startverzeichnis des Selektors
	 * 
	 * @return das Auswahlergebnis
	 */
	public SelectionResult selectFileAt (WindowStack windowStack, File startDirectory)
	{
		return selectFileAt(windowStack.getActiveWindow(), startDirectory);
	}

	/**
	 * Laesst den FileSelector innerhalb eines Frames anzeigen.
	 * 
	 * @param parent Component, das dem File-Selektor als Parent dient
	 * @param startDirectory Startverzeichnis
	 * 
	 * @return das Auswahlergebnis
	 */
	public SelectionResult selectFileAt (Component parent, File startDirectory)
	{
		// A new visualizer is made for each call, so separate selections do not share a result.
		return EDT.query(() -> {
			FileChooserVisualizer visualizer = new FileChooserVisualizer();
			visualizer.showChooser(parent, startDirectory);
			return visualizer.getSelectedResult();
		});
	}

	protected class FileChooserVisualizer extends LoggedObject
	{
		private SelectionResult selectedResult;

		public FileChooserVisualizer ()
		{
			// Starts with an empty result, so getSelectedResult never returns null even if the
			// dialog did not run.
			this.selectedResult = new GenericSelectionResult(null);
		}

		/**
		 * Aktiviert den Chooser im Awt-Thread und wartet, bis das
		 * Auswahlergebnis belegt ist
		 * 
		 * @param parent Parent-Component zur Anzeige
		 * @param startDirectory Startverzeichnis
		 */
		public void showChooser (final Component parent, final File startDirectory)
		{
			Runnable chooserRunnable = createChooserRunnableFor(parent, startDirectory);
			EDT.performBlocking(chooserRunnable);
		}

		/**
		 * Konstruiert das Runnable, das für die Anzeige der Chooser-Dialogbox
		 * zustaendig ist.
		 */
		protected Runnable
			createChooserRunnableFor (final Component parent,
					final File startDirectory)
		{
			return () -> {
				JFileChooser chooser = new JFileChooser(startDirectory);
				chooser.setName(name());
				// Directories cannot be chosen, and only one file at a time.
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setMultiSelectionEnabled(false);
				chooser.setFileFilter(filter());
				int answer = chooser.showOpenDialog(parent);
				// Cancel, closing the dialog, or ERROR_OPTION all give an empty result.
				if (JFileChooser.APPROVE_OPTION == answer)
				{
					// selectedResult is written inside the runnable; showChooser relies on
					// performBlocking having run it before the result is read.
					selectedResult = new GenericSelectionResult(chooser.getSelectedFile());
				} else
				{
					selectedResult = new GenericSelectionResult(null);
				}
			};
		}

		public SelectionResult getSelectedResult ()
		{
			return selectedResult;
		}
	}

	/**
	 * Liefert den aktuellen Dateifilter
	 * 
	 * @return Filter
	 */
	protected FileFilter filter ()
	{
		return this.filter;
	}

	protected String name ()
	{
		return this.name;
	}

}
