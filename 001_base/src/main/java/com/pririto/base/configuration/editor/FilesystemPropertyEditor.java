package com.pririto.base.configuration.editor;

import com.pririto.base.layout.StringGridBagLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Implementiert einen PropertyEditor für eine Datei oder ein Verzeichnis.
 * 
 * 
 */
public abstract class FilesystemPropertyEditor extends PropertyEditor
												implements ActionListener {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = -2443922787330665091L;

	/**
	 * Textfeld, in das der Name einer Datei oder eines Verzeichnisses
	 * eingegeben werden kann.
	 */
	private final JTextField valueField;

	/**
	 * Panel mit einem Textfeld und einem Button zum Öffnen des
	 * Dateiauswahldialogs.
	 */
	private final JPanel componentPanel;

	/**
	 * Filter-Objekt für Verzeichnisse. Wenn nur Verzeichnisse ausgewählt werden
	 * sollen, ist dieses Objekt ungleich Null und lässt nur Verzeichnisse zu.
	 * Ansonsten ist es null.
	 */
	private FileFilter fileFilter;

	/**
	 * Erzeugt diesen PropertyEditor für eine Eigenschaft mit gegebenem
	 * Schlüssel und altem Dateiwert. Gleichzeitig kann gefordert werden, dass
	 * nur Verzeichnisse gewählt werden können. Dazu wird fileFilter
	 * entsprechend gesetzt.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldFileElement alte Datei
	 * @param selectOnlyDirectories <code>true</code>, wenn in diesem Feld nur
	 *            Verzeichnisse gewählt werden können
	 */
	public FilesystemPropertyEditor(String key, File oldFileElement,
			boolean selectOnlyDirectories) {
		// oldFileElement must not be null, because its path seeds the text field.
		super(key);
		// Erzeuge Textfeld für die alte Datei
		valueField = new JTextField(oldFileElement.getPath());

		// Erzeuge Button zum öffnen des Dateiauswahldialogs
		JButton browseButton = new JButton("...");
		// This editor itself handles the button click in actionPerformed.
		browseButton.addActionListener(this);

		// Erzeuge Panel mit Textfeld und Button
		componentPanel = new JPanel(new StringGridBagLayout());
		componentPanel
				.add(
						"gridx=0, gridy=0, gridwidth=1, gridheight=1, anchor=CENTER, fill=HORIZONTAL, insets=[2,2,2,2]",
						valueField);
		componentPanel
				.add(
						"gridx=1, gridy=0, gridwidth=1, gridheight=1, anchor=WEST, fill=HORIZONTAL, insets=[2,2,2,2]",
						browseButton);

		// Setze ggf. fileFilter
		if (selectOnlyDirectories) {
			// Only set when restricting to directories; otherwise fileFilter stays null and the
			// chooser keeps its defaults.
			fileFilter = new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}

				@Override
				public String getDescription() {
					return "nur Verzeichnisse";
				}
			};
		}
	}

	@Override
	public JComponent getEditorComponent() {
		return componentPanel;
	}

	/**
	 * Returns the typed text unchecked, so it may name a path that does not exist.
	 */
	@Override
	public String getValue() {
		// Rückgabe entspricht Wert im Textfeld
		return valueField.getText();
	}

	/**
	 * Wird ausgelöst, wenn der Button gedrückt wurde. Dann soll der
	 * Dateiauswahldialog angezeigt werden.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Hole aktuelles Verzeichnis
		File targetFile = new File(getValue());
		File sourceDirectory = targetFile;
		// A file, or a path that does not exist, starts the chooser in its parent. For a bare name
		// the parent is null, and JFileChooser opens the user's default directory.
		if (!targetFile.isDirectory()) {
			sourceDirectory = targetFile.getParentFile();
		}

		// Erzeuge File-Chooser zur Auswahl der Datei bzw. des Verzeichnisses
		JFileChooser fileChooser = new JFileChooser(sourceDirectory);

		// Aktiviere ggf. Filter, der nur Verzeichnisse zulässt
		if (fileFilter != null) {
			// Removing the accept-all filter leaves the directory filter as the only choice.
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(fileFilter);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}

		// Wähle aktuelles Verzeichnis aus
		fileChooser.setSelectedFile(targetFile);

		// Zeige den Dateiauswahldialog an
		int answer = fileChooser.showDialog(this, "Auswählen");
		// On cancel or error the text field keeps its previous text.
		if (answer == JFileChooser.APPROVE_OPTION) {
			// Schreibe Dateinamen in das Textfeld
			File selectedFile = fileChooser.getSelectedFile();
			valueField.setText(selectedFile.getPath());
		}
	}

}
