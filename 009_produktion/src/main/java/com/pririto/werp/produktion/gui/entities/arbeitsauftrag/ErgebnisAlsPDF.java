/*
 * Shows a bordered panel with one PDF button that exports the work orders the current dashboard
 * last displayed. A click calls exportDurchführen, which reads the dashboard through its supplier
 * and stops with an information dialog if there is nothing to export. Otherwise it asks for a
 * target file, starting in the Desktop folder of the user's home, applies the pdf extension and
 * passes the converted orders to Dokumenterstellung.speichereIn with a document creator fetched
 * from the second supplier. A confirmation dialog follows. Both suppliers are read only at click
 * time, so the dashboard and creator current at that moment are used.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.component.AuswahlEinerDatei;
import com.pririto.werp.gui.widget.generic.RoundedBorder;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.output.Arbeitsauftrue4geAlsPDF;

import java.awt.Color;
import java.io.File;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * PDF-Export der Suchergebnisse
 */
public class ErgebnisAlsPDF extends UIComponent<JPanel> {

    /**
     * Loaded once per component instance and used as the export button's icon.
     */
    private final LoadedIcon pdfSymbol = new LoadedIcon("resources/images/icons/pdf-file_32px.png");
    
    /**
     * An empty Optional means no dashboard is active; the export then treats this as an empty
     * result.
     */
    private final Supplier<Optional<ArbeitsauftragDashboard>> aktuellesDashboard;
    private final Supplier<Dokumenterstellung> erstellung;
    private final WerpSession session;
    
    public ErgebnisAlsPDF(Supplier<Optional<ArbeitsauftragDashboard>> aktuellesDashboard, Supplier<Dokumenterstellung> erstellung, WerpSession session) {
        this.aktuellesDashboard = aktuellesDashboard;
        this.erstellung = erstellung;
        this.session = session;
    }

    
    /**
     * Builds a single icon button inside a black rounded border with radius 10.
     */
    @Override
    protected JPanel buildComponent() {
        JPanel result = new JPanel();
        result.setLayout(new MigLayout("","",""));
        
        JButton exportieren = new JButton(pdfSymbol.icon());
        exportieren.setToolTipText("Suchergebnis als PDF-Dokument exportieren");
        // Delegates to the protected method, so a subclass overriding exportDurchführen changes
        // what the button does.
        exportieren.addActionListener(e -> exportDurchführen());
        result.add(exportieren);
        
        result.setBorder(new RoundedBorder(Color.black, 10));
        return result;
    }
    
    
    protected void exportDurchführen() {
        // Both a missing dashboard and a dashboard that showed nothing end up as an empty
        // iterable, so both reach the same dialog below.
        Iterable<Arbeitsauftragdaten> zuExportieren = aktuellesDashboard
                .get()
                .map(ArbeitsauftragDashboard::zuletztAngezeigt)
                .orElseGet(Collections::emptyList);
        
        // Checked before the file chooser so the user is not asked for a target when nothing would
        // be written.
        if (IterableUtil.isEmpty(zuExportieren)) {
            DefaultDialog.showInformationDialog(session.getMainWindowStack(), 
                    "Keine Arbeitsaufträge", 
                    "Es liegen keine Arbeitsaufträge zum Exportieren vor.");
            return;
        }
        
        // One value feeds both the chooser's filter and the extension applied to the chosen file.
        String gewünschteEndung = "pdf";
        AuswahlEinerDatei speicherort = new AuswahlEinerDatei(
                new File(System.getProperty("user.home") + "/Desktop"), 
                "PDF-Dokument", 
                new String[]{gewünschteEndung});
        // When no file is chosen, the export ends with only a log entry and no dialog.
        Optional<VirtualFile> maybeZieldatei = speicherort.selectFile(session);
        if (maybeZieldatei.isEmpty()) {
            getLogger().info("Keine Zieldatei ausgewählt.");
            return;
        }
        
        // Used for both the document title and the name in the confirmation, so both show the file
        // name after the extension is applied.
        VirtualFile zieldatei = maybeZieldatei.get().withOtherExtension(gewünschteEndung);
        // The document title is the target name without extension, and each order is mapped
        // through Ausdruckangaben.für as the PDF is produced.
        Dokumenterstellung.speichereIn(
                new Arbeitsauftrue4geAlsPDF()
                    .für(
                            zieldatei.nameWithoutExtension(), 
                            new TransformingIterable<>(Arbeitsauftrue4geAlsPDF.Ausdruckangaben::für, zuExportieren)
                    ), 
                zieldatei, 
                erstellung.get());

        DefaultDialog.showInformationDialog(session.getMainWindowStack(), 
                "PDF-Dokument erstellt", 
                "Die aktuell gefundenen Arbeitsaufträge sind in die Datei " + zieldatei.getName() + " exportiert.");
    }

}
