package com.pririto.werp.periphery.dokumenterstellung;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.publishing.Report;

import java.awt.Desktop;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Service zur Erstellung von Dokumenten aus einem {@link Report}.
 */
public interface Dokumenterstellung {

  /**
   * Definiert die Senke, an der das erstellte Dokument geschrieben werden soll.
   *
   * @param output Der Datenstrom in den die Daten geschrieben werden sollen.
   * @return Die Dokumenterstellung, die in den Datenstrom schreibt.
   */
  Dokumenterstellung to(OutputStream output);

  /**
   * Erzeugt ein Dokument aus einem {@link Report}.
   * 
   * @param dokument Das Dokument, welches dargestellt werden soll.
   */
  void given(Report dokument) throws IOException;

  /**
   * Speichert einen Report in einer Datei.
   * 
   * @param dokument Der Report.
   * @param verzeichnis Der Name des Verzeichnisses, in dem alle Reports gespeichert werden.
   * @param dateiname Der Dateiname, unter welchem der Report gespeichert werden soll.
   * @param erstellung Die Dokumenterstellung für den Report.
   * @return Schnittstelle zum Anzeigen des Dokuments.
   */
  public static Dokumentanzeige speichere(Report dokument, String verzeichnis, String dateiname,
                                          Dokumenterstellung erstellung) {
    try {
      LocalVirtualFile berichte = LocalVirtualFile.directoryAt(verzeichnis);
      VirtualFile pdfDatei = berichte.getChild(dateiname);
      return speichereIn(dokument, pdfDatei, erstellung);
    } catch (IOException e) {
      LoggedObject.getStaticLogger().error("Kann das PDF-Verzeichnis nicht erstellen.", e);
      // A no-op display is returned instead of null, so callers can always call show() safely,
      // even when the directory could not be created.
      return () -> {};
    }
  }

  public static Dokumentanzeige speichereIn(Report dokument, VirtualFile pdfDatei,
                                            Dokumenterstellung erstellung) {
    // Try-with-resources closes the stream before the display is returned, so show() opens a fully
    // written file.
    try (OutputStream output = pdfDatei.getOutputStream()) {
      erstellung.to(output).given(dokument);
      // The system display is returned only after given has completed without an IOException.
      return new Systemdokumentanzeige(pdfDatei);
    } catch (IOException e) {
      LoggedObject.getStaticLogger().error("Fehler beim Speichern der PDF-Datei: " + pdfDatei.getName(), e);
      // Write errors are logged, not rethrown; the caller gets a display that does nothing.
      return () -> {};
    }
  }

  /**
   * Schnittstelle, mit dem ein Dokument angezeigt werden kann.
   */
  public interface Dokumentanzeige {

    /**
     * Zeigt das Dokument an.
     */
    void show();
  }

  /**
   * Standard-Implementierung, welche mit der systemeigenen PDF-Anwendung das PDF-Dokument öffnet.
   */
  public static class Systemdokumentanzeige extends LoggedObject implements Dokumentanzeige {

    private final VirtualFile datei;

    public Systemdokumentanzeige(VirtualFile datei) {
      this.datei = datei;
    }

    public void show() {
      // Without desktop support, for example in headless mode, show() silently does nothing.
      if (Desktop.isDesktopSupported()) {
        try {
          // Desktop.open needs a java.io.File, so the virtual file is resolved to its local file.
          Desktop.getDesktop().open(datei.getLocalFile());
        } catch (IOException e) {
          getLogger().error("Fehler bei der PDF-Anzeige von " + datei, e);
        }
      }
    }

  }
}
