/*
 * Builds a DIN A4 report at 75% scale with one block of four sections per routing slip. The blocks
 * are a QR code for the slip's steps; a header with title and required predecessors; a checklist
 * with three lines per step; and a footer listing successors. Only the footer carries the closure,
 * so page breaks fall between slips and none follows the last.
 */
package com.pririto.werp.produktion.output;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.maths.Percent;
import com.pririto.werp.domain.erfufcllung.zusammenfassung.Laufzettel;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.publishing.Headline;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.publishing.ReportLine;
import com.pririto.werp.domain.publishing.ReportSection;
import com.pririto.werp.domain.publishing.SectionClosure;
import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;
import com.pririto.werp.produktion.engine.qrcode.QRCodeFufcr;
import com.pririto.werp.produktion.output.generic.AusgabeAlsPDF;

import java.util.List;

public class LaufzettelAlsPDF extends AusgabeAlsPDF {

	public Report für(Produktionsnummer produktion, String bezeichnung,
			Iterable<? extends Laufzettel> laufzettel) {
		Report dokument = neuerReportMit(Seitengruf6udfe.DIN_A4, Percent.fromFactor(0.75));
		// laufzettel is walked for its size, by lastOf for each element, and by the loop, so it
		// must yield the same elements each time it is iterated.
		var abschluss = IterableUtil.getSizeFor(laufzettel) == 1 ? SectionClosure.none : SectionClosure.pageBreak;
		for (var each : laufzettel) {
			var sektionen = erstelleFür("Produktion " + produktion.alsText() + ": " + bezeichnung,
					each, IterableUtil.lastOf(laufzettel) == each ? SectionClosure.none : abschluss);
			sektionen.forEach(dokument::add);
		}
		return dokument;
	}

	private Iterable<ReportSection> erstelleFür(String titel, Laufzettel laufzettel,
			SectionClosure abschluss) {
		var code = new ReportSection(SectionClosure.none);
		qrCodeIn(code, () -> QRCodeFufcr.aufträge(laufzettel.schritte()));

		var kopfteil = new ReportSection(SectionClosure.boldLine);
		kopfteil.add(ReportLine.forParts(titel));
		kopfteil.add(ReportLine.forParts(" "));
		kopfteil.add(Headline.forReport(laufzettel.titel()));
		var vorgänger = laufzettel.vorgänger();
		// The "Benötigt:" heading appears only when at least one predecessor exists; otherwise the
		// header ends with the title.
		if (!IterableUtil.isEmpty(vorgänger)) {
			kopfteil.add(ReportLine.forParts("Benötigt:"));
			for (var each : vorgänger) {
				kopfteil.add(ReportLine.forParts("- " + each.identifier()));
			}
		}

		var mittelteil = new ReportSection(SectionClosure.line);
		for (var each : laufzettel.schritte()) {
			mittelteil.add(ReportLine.forParts("[   ] " + each.identifikation().alsText()
					+ " für Pos. " + each.listenkoordinate().alsText()));
			// The comment text is appended straight after the description, with no separator.
			mittelteil.add(ReportLine.forParts("      " + each.tätigkeitsbeschreibung()
					+ each.kommentar() + " für:"));
			mittelteil.add(ReportLine.forParts("      " + each.anzahl() + "x "
					+ each.fürArtikel().artikelnummerMitRevision() + ": " + each.fürArtikel().bezeichnung()));
		}

		var fußteil = new ReportSection(abschluss);
		var nachfolger = laufzettel.nachfolger();
		// With no successors the footer stays empty but still carries the closure.
		if (!IterableUtil.isEmpty(nachfolger)) {
			fußteil.add(ReportLine.forParts("Wird benötigt von:"));
			for (var each : nachfolger) {
				fußteil.add(ReportLine.forParts("- " + each.identifier()));
			}
		}

		return List.of(code, kopfteil, mittelteil, fußteil);
	}
}
