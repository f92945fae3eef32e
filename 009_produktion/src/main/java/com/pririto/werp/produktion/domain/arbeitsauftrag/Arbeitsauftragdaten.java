/*
 * Bundles a work order with the order repository, the logo repository and a clock, so that views
 * can query and change its completion state and move to neighbouring orders. Completion state is
 * held by the repository's bearbeitung and keyed by the order's identifikation, so record
 * instances carry none of it. Each neighbour is wrapped through für with the same collaborators.
 */
package com.pririto.werp.produktion.domain.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.domain.kommentar.Kommentarkontext;
import com.pririto.werp.produktion.domain.arbeitsschritt.ArbeitsschrittLogoRepository;

import java.time.Clock;

import javax.swing.Icon;

public record Arbeitsauftragdaten( Arbeitsauftrag auftrag, 
        ArbeitsauftragRepository alleAufträge,
        ArbeitsschrittLogoRepository tätigkeitslogos,
        Clock zeitgeber ) {

    public boolean istFertiggestellt()
    {
        return alleAufträge.bearbeitung().istFertiggestellt(auftrag.identifikation());
    }

    public void stelleFertig()
    {
      alleAufträge.bearbeitung().stelleFertig(auftrag.identifikation());
    }

    public void dochNochUnfertig()
    {
      alleAufträge.bearbeitung().unfertig(auftrag.identifikation());
    }

    /**
     * Each predecessor's state is queried freshly. An order without predecessors counts as ready,
     * because an empty loop returns true.
     */
    public boolean alleVorarbeitenSindErfüllt()
    {

        for( Arbeitsauftragdaten each : vorarbeiten() )
        {
            if(!each.istFertiggestellt()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each order from auftrag.vorarbeiten is mapped through für, so every returned item shares
     * this record's repositories and clock.
     */
    public Iterable<Arbeitsauftragdaten> vorarbeiten()
    {
        return new TransformingIterable<>(this::für, auftrag.vorarbeiten( alleAufträge ));
    }

    public Iterable<Arbeitsauftragdaten> nacharbeiten()
    {
        return new TransformingIterable<>(this::für, auftrag.nacharbeiten( alleAufträge ));
    }

    public Icon tätigkeitsicon()
    {
        // Asks for the 64-pixel size, which equals richtgrößeInPixeln, so the file-based
        // repository serves it from its cache.
        return tätigkeitslogos.logoOderLeerflächeFür( auftrag.tätigkeit(), 64 );
    }

    public Arbeitsauftragdaten für( Arbeitsauftrag anderer ) {
        return new Arbeitsauftragdaten(anderer,  alleAufträge,  tätigkeitslogos,  zeitgeber);
    }

    public Kommentarkontext kommentarkontext()
    {
        return new Kommentarkontext(auftrag.identifikation().alsText());
    }
}
