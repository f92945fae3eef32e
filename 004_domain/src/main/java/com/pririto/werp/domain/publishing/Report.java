/*
 * Collects a report's sections in insertion order, alongside a Seitengruf6udfe format, an optional
 * logo and an optional QR code. It also keeps two switches, for page numbers and for the date,
 * which start off and can only be turned on.
 */
package com.pririto.werp.domain.publishing;

import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class Report {
	private final Seitengruf6udfe format;
	private final List<ReportSection> sections;
	private final Optional<ReportLogo> logo;
	private final Optional<QRCode> code;
	private boolean mitSeitenzahlen;
	private boolean mitDatum;

	public Report(final Seitengruf6udfe format, final Optional<ReportLogo> logo, final Optional<QRCode> code) {
		this.format = format;
		this.logo = logo;
		this.code = code;
		sections = new ArrayList<>();
		mitSeitenzahlen = false;
		mitDatum = false;
	}

	/**
	 * There is no method that turns this flag back off once it has been set.
	 */
	public void mitSeitenzahlen() {
		mitSeitenzahlen = true;
	}

	public void mitDatum() {
		mitDatum = true;
	}

	public boolean isMitSeitenzahlen() {
		return mitSeitenzahlen;
	}

	public boolean isMitDatum() {
		return mitDatum;
	}

	public void add(final ReportSection section) {
		sections.add(section);
	}

	public Seitengruf6udfe format() {
		return format;
	}

	public Optional<ReportLogo> logo() {
		return logo;
	}

	public Optional<QRCode> qrCode() {
		return code;
	}

	/**
	 * Returns a new stream over the sections each time, in the order that add received them.
	 */
	public Stream<ReportSection> sections() {
		return sections.stream();
	}

	@Override
	public String toString() {
		return "Report [sectionCount=" + sections.size() + ";sections=" + sections + "]";
	}
}
