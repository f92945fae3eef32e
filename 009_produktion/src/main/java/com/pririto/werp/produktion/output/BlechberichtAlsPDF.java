/*
 * Builds a DIN A4 sheet-metal report at 75% scale, grouped first by material and then by sheet
 * thickness. Each thickness gets four sections: a QR section, a header, a checklist of sheet uses,
 * and the totals. The QR section is created first but filled last, because its content is
 * collected while the uses are listed. Page breaks separate all thickness blocks; the last block
 * of a material takes the material's closure, which is none for the final material.
 */
package com.pririto.werp.produktion.output;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.maths.Percent;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.werp.domain.material.Blechabmessung;
import com.pririto.werp.domain.material.Blecheinsatz;
import com.pririto.werp.domain.material.Material;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.publishing.Headline;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.publishing.ReportLine;
import com.pririto.werp.domain.publishing.ReportSection;
import com.pririto.werp.domain.publishing.SectionClosure;
import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;
import com.pririto.werp.produktion.engine.qrcode.QRCodeFufcr;
import com.pririto.werp.produktion.output.generic.AusgabeAlsPDF;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BlechberichtAlsPDF extends AusgabeAlsPDF {

	public Report für(Produktionsnummer produktion, String bezeichnung,
			Map<Material, Map<Blechabmessung.Blechdicke, List<Blecheinsatz>>> alleBleche) {
		Report dokument = neuerReportMit(Seitengruf6udfe.DIN_A4, Percent.fromFactor(0.75));
		var materialien = alleBleche.entrySet();
		// With one material there is nothing to separate, so its last thickness block ends without
		// a page break.
		var abschluss = materialien.size() == 1 ? SectionClosure.none : SectionClosure.pageBreak;
		var einträge = materialien.iterator();
		while (einträge.hasNext()) {
			var each = einträge.next();
			var sektionen = erstelleFür("Produktion " + produktion.alsText() + ": " + bezeichnung, each,
					einträge.hasNext() ? abschluss : SectionClosure.none);
			sektionen.forEach(dokument::add);
		}
		return dokument;
	}

	private Iterable<ReportSection> erstelleFür(String titel,
			Map.Entry<Material, Map<Blechabmessung.Blechdicke, List<Blecheinsatz>>> daten, SectionClosure abschluss) {
		List<ReportSection> result = new ArrayList<>();
		// Every thickness block ends in a page break, except the last one, which takes the closure
		// for the whole material.
		var dicken = daten.getValue().entrySet().iterator();
		while (dicken.hasNext()) {
			var dicke = dicken.next();
			result.addAll(sektionenFür(titel, daten.getKey(), dicke.getKey(), dicke.getValue(),
					dicken.hasNext() ? SectionClosure.pageBreak : abschluss));
		}
		return result;
	}

	private List<ReportSection> sektionenFür(String titel, Material material,
			Blechabmessung.Blechdicke dicke, List<Blecheinsatz> einsätze, SectionClosure abschluss) {
		List<ReportSection> result = new ArrayList<>();

		// Added to the list now so it stays first, but its QR code is only set once all uses are
		// known.
		var code = new ReportSection(SectionClosure.none);
		result.add(code);

		var kopfteil = new ReportSection(SectionClosure.boldLine);
		result.add(kopfteil);
		kopfteil.add(ReportLine.forParts(titel));
		kopfteil.add(ReportLine.forParts(" "));
		kopfteil.add(Headline.forReport("Material " + material.bezeichnung()
				+ ", Blechdicke " + dicke.bezeichnung()));

		var aufstellung = new ReportSection(SectionClosure.line);
		result.add(aufstellung);
		// The area total is kept as a whole number of mm² in a long; the mass total is a
		// BigDecimal, so no rounding builds up before formatting.
		long flächensumme = 0;
		BigDecimal massensumme = BigDecimal.ZERO;
		// One "anzahl x artikelnummer" entry is added per use, with "\n" given as separator; this
		// becomes the text in the QR code.
		DirectChunkBuffer codeinhalt = new DirectChunkBuffer("\n");
		// The first line of each use block sets the gap above it: 0.4 for the first block, then
		// 1.2 for every later one.
		double abstandZwischenAbschnitten = 0.4;
		for (var each : einsätze) {
			var abschnitt = List.of(
					ReportLine.forParts("[   ] " + each.anzahl() + "x " + each.breite() + " mm x " + each.länge()
							+ " mm für Position " + each.koordinate().alsText() + " - "
							+ each.artikel().artikelnummerMitRevision() + ": "
							+ each.artikel().bezeichnung()),
					ReportLine.forParts("      Gesamtfläche: " + each.gesamtfläche() + " mm² ("
							+ alsQuadratmeter(each.gesamtfläche()) + ")"),
					ReportLine.forParts("      Gesamtmasse: " + nachkommastellen(1).format(each.gesamtmasse())
							+ " kg"));
			abschnitt.forEach(rl -> {
				// All three lines get height 0.8 first; the first line is then overwritten with
				// the gap value below.
				rl.changeLineHeightTo(0.8);
				aufstellung.add(rl);
			});
			// The lambda needs an effectively final copy, because the variable itself changes
			// after the first block.
			double aktuellerAbstandZwischenAbschnitten = abstandZwischenAbschnitten;
			IterableUtil.first(abschnitt).ifPresent(rl -> rl.changeLineHeightTo(aktuellerAbstandZwischenAbschnitten));
			abstandZwischenAbschnitten = 1.2;

			flächensumme += each.gesamtfläche();
			massensumme = massensumme.add(each.gesamtmasse());
			codeinhalt.add(each.anzahl() + "x " + each.artikel().artikelnummerMitRevision());
		}

		// Only the totals section carries the closure, so a page break comes after the sums, not
		// inside the list.
		var summen = new ReportSection(abschluss);
		result.add(summen);
		summen.add(ReportLine.forParts("Gesamtfläche: " + flächensumme + " mm²"));
		summen.add(ReportLine.forParts("Gesamtfläche: " + alsQuadratmeter(flächensumme)));
		summen.add(ReportLine.forParts(""));
		summen.add(ReportLine.forParts("Gesamtmasse: " + nachkommastellen(1).format(massensumme) + " kg"));

		// Set after the loop, so the QR text holds every use and not only those read so far.
		qrCodeIn(code, () -> QRCodeFufcr.text(codeinhalt.asString()));
		return result;
	}

	private String alsQuadratmeter(long quadratmillimeter) {
		// Divides by 1000 twice to go from mm² to m²: 2,500,000 mm² gives 2.5, printed "2,500 m²".
		return nachkommastellen(3).format((quadratmillimeter / 1000.0) / 1000.0) + " m²";
	}

	private DecimalFormat nachkommastellen(int stellen) {
		// The pattern is "0." plus one "0" per digit, e.g. "0.0" for one digit. German symbols
		// give a decimal comma, so 12.34 kg prints as "12,3".
		DecimalFormat formatierung = new DecimalFormat("0." + "0".repeat(stellen),
				DecimalFormatSymbols.getInstance(Locale.GERMAN));
		return formatierung;
	}
}
