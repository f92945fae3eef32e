/*
 * Builds a DIN A5 report at half scale with one block of four sections per work order. The blocks
 * are a QR code for the order; a header with the title, the order identification and the orders it
 * needs; a middle part with the activity, quantity, article and list position; and a footer naming
 * what the order provides and which orders need it. Ausdruckangaben pairs an order with the
 * identifications of its successors. für gives each block's footer the closure that separates it
 * from the next block.
 */
package com.pririto.werp.produktion.output;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.maths.Percent;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.publishing.Headline;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.publishing.ReportLine;
import com.pririto.werp.domain.publishing.ReportSection;
import com.pririto.werp.domain.publishing.SectionClosure;
import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.qrcode.QRCodeFufcr;
import com.pririto.werp.produktion.output.generic.AusgabeAlsPDF;

import java.util.Collections;
import java.util.List;

public class Arbeitsauftrue4geAlsPDF extends AusgabeAlsPDF {

	public record Ausdruckangaben(Arbeitsauftrag auftrag, Iterable<ArbeitsauftragIdentifikation> nachfolger) {

		/**
		 * For printing an order alone: the footer then shows no "wird benötigt von" lines.
		 */
		public static Ausdruckangaben ohneNachfolgerFür(Arbeitsauftrag auftrag) {
			return new Ausdruckangaben(auftrag, Collections.emptyList());
		}

		public static Ausdruckangaben für(Arbeitsauftragdaten auftragdaten) {
			// Successors are the reworks in auftragdaten.nacharbeiten(), each mapped to its own
			// order's identification.
			return new Ausdruckangaben(auftragdaten.auftrag(),
					new TransformingIterable<>(aad -> aad.auftrag().identifikation(), auftragdaten.nacharbeiten()));
		}
	}

	/**
	 * aufträge is walked three times (size, last element, loop), so it is copied into a list first:
	 * the last element is found by identity.
	 */
	public Report für(String bezeichnung, Iterable<Ausdruckangaben> aufträge) {
		aufträge = IterableUtil.asList(aufträge);
		Report dokument = neuerReportMit(Seitengruf6udfe.DIN_A5, Percent.fromFactor(0.5));
		// A single order needs no separator; with two or more, blocks are split by page breaks.
		var abschluss = IterableUtil.getSizeFor(aufträge) == 1 ? SectionClosure.none : SectionClosure.pageBreak;
		for (var each : aufträge) {
			var sektionen = erstelleFür("Produktion " + each.auftrag().identifikation().projekt().alsText() + ": "
					+ bezeichnung, each, IterableUtil.lastOf(aufträge) == each ? SectionClosure.none : abschluss);
			sektionen.forEach(dokument::add);
		}
		return dokument;
	}

	private Iterable<ReportSection> erstelleFür(String titel, Ausdruckangaben angaben, SectionClosure abschluss) {
		Arbeitsauftrag auftrag = angaben.auftrag();
		var code = new ReportSection(SectionClosure.none);
		// The QR code encodes this order and sits in its own section above the header.
		qrCodeIn(code, () -> QRCodeFufcr.auftrag(auftrag));

		var kopfteil = new ReportSection(SectionClosure.boldLine);
		kopfteil.add(ReportLine.forParts(titel));
		kopfteil.add(ReportLine.forParts(" "));
		// Orders whose activity may be brought forward get "(vorziehbar)" after five spaces, on
		// the same headline as the identification.
		String zusatzangabe = auftrag.tätigkeit().istVorziehbar() ? " ".repeat(5) + "(vorziehbar)" : "";
		kopfteil.add(Headline.forReport(auftrag.identifikation().alsText() + zusatzangabe));
		for (ArbeitsauftragIdentifikation vorarbeit : auftrag.vorarbeiten()) {
			kopfteil.add(ReportLine.forParts("benötigt: " + vorarbeit.alsText()));
		}

		var mittelteil = new ReportSection(SectionClosure.line);
		mittelteil.add(Headline.forSection(auftrag.tätigkeitsbeschreibung()));
		mittelteil.add(ReportLine.forParts("Anzahl: " + auftrag.anzahl()));
		mittelteil.add(ReportLine.forParts("Artikel: " + auftrag.fürArtikel().artikelnummerMitRevision()));
		mittelteil.add(ReportLine.forParts("Bezeichnung: " + auftrag.fürArtikel().benennung()));
		mittelteil.add(ReportLine.forParts("Listenposition: " + auftrag.listenkoordinate().alsText()));

		// Only the footer takes the closure passed in, so any page break falls after the whole
		// block.
		var fußteil = new ReportSection(abschluss);
		// An order that is not the last step on its fulfilment path yields only an intermediate
		// product, so it is labelled "Vorprodukt von" the article.
		var arbeitsergebnis = (auftrag.istLetzterAufErfüllungsweg() ? "" : "Vorprodukt von ")
				+ auftrag.fürArtikel().artikelnummerMitRevision();
		fußteil.add(ReportLine.forParts("stellt bereit: " + arbeitsergebnis));
		angaben.nachfolger().forEach(id -> {
			fußteil.add(ReportLine.forParts("wird benötigt von: " + id.alsText()));
		});

		// The sections are added to the report in this order, so the QR code comes first on the
		// page.
		return List.of(code, kopfteil, mittelteil, fußteil);
	}
}
