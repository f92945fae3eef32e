/*
 * Describes a routing slip with an identifier, a title, the slips it waits for, its work orders
 * and the slips it reports to. The default rendering prints these in that order between ruled
 * lines.
 */
package com.pririto.werp.domain.erfufcllung.zusammenfassung;

import com.pririto.base.io.reader.LineBuilder;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.produktion.Produktionsnummer;

public interface Laufzettel {
    public static final String bezeichnung = "Laufzettel";
    public static final String präfix = "LF";
    
    public static String identifierFür(Produktionsnummer produktion, int index) {
        // For example, production "4711" and index 2 give "LF-4711-2".
        return präfix + "-" + produktion.alsText() + "-" + index;
    }
    
    public String identifier();
    
    public String titel();
    
    public Iterable<? extends Laufzettel> vorgänger();
    
    public Iterable<Arbeitsauftrag> schritte();
    
    public Iterable<? extends Laufzettel> nachfolger();
    
    /**
     * Each section is printed between 30-character rules, even when it is empty.
     */
    public default String inTextuellerDarstellung() {
        LineBuilder result = new LineBuilder();

        result.addLine("=".repeat(30));
        result.addLine(titel());
        result.addLine("-".repeat(30));
        vorgänger().forEach(lz -> result.addLine("* Wartet auf: " + lz.identifier()));
        result.addLine("-".repeat(30));
        schritte().forEach(aa -> result.addLine("+ " + aa.einzeiligeBeschreibung()));
        result.addLine("-".repeat(30));
        nachfolger().forEach(lz -> result.addLine("* Melden an: " + lz.identifier()));
        result.addLine("=".repeat(30));

        return result.toString(); 
    }
}
