/*
 * Holds a bug report whose values are all set in the constructor and read through the getters.
 * toString renders them as a text block. A report identifier is derived from the report date
 * through a compact timestamp format.
 */
package com.pririto.base.application.data;

import com.pririto.base.text.TextBuffer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailedBugReport implements BugReport {
	private final Date reportDate;
	private final String reporterName;
	private final String reporterEmailAddress;
	private final String product;
	private final String version;
	private final String instance;
	private final String summary;
	private final String description;
	private final String severity;
	private final File systemPropertiesPack;
	private final File logfilePack;
	private final File configurationFilesPack;

	public DetailedBugReport(Date reportDate, String reporterName, String reporterEmailAddress, String product, String version, String instance,
			String summary, String description, String severity, File systemProperties, File logfilePack, File configurationFilesPack) {
		this.reportDate = reportDate;
		this.reporterName = reporterName;
		this.reporterEmailAddress = reporterEmailAddress;
		this.product = product;
		this.version = version;
		this.instance = instance;
		this.summary = summary;
		this.description = description;
		this.severity = severity;
		this.systemPropertiesPack = systemProperties;
		this.logfilePack = logfilePack;
		this.configurationFilesPack = configurationFilesPack;
	}

	/**
	 * A new format object is made per call, since SimpleDateFormat keeps state and must not be
	 * shared between threads.
	 */
	protected static DateFormat getDateFormat() {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	}

	/**
	 * Gives fourteen zero-padded digits from year down to second, so identifiers of later reports
	 * sort after earlier ones as plain strings.
	 */
	protected static DateFormat getIndexFormat() {
		return new SimpleDateFormat("yyyyMMddHHmmss");
	}

	public String getReportIdentifier() {
		return getReportIdentifierFor(getReportDate());
	}

	/**
	 * Two reports made in the same second get the same identifier.
	 */
	public static String getReportIdentifierFor(Date date) {
		return getIndexFormat().format(date);
	}

	public String getDescription() {
		return description;
	}

	public File getLogfilePack() {
		return logfilePack;
	}

	public String getProduct() {
		return product;
	}

	public Date getReportDate() {
		return reportDate;
	}

	public String getReporterEmailAddress() {
		return reporterEmailAddress;
	}

	public String getReporterName() {
		return reporterName;
	}

	public String getSeverity() {
		return severity;
	}

	public String getSummary() {
		return summary;
	}

	public File getSystemProperties() {
		return systemPropertiesPack;
	}

	public String getVersion() {
		return version;
	}

	public String getInstance() {
		return instance;
	}

	public File getConfigurationFilesPack() {
		return configurationFilesPack;
	}

	@Override
	public String toString() {
		// Output is three groups of "Title: value" lines separated by blank lines: reporter data,
		// product data, then severity, summary and description. A dashed rule precedes the three
		// file paths.
		TextBuffer buffer = new TextBuffer();

		addLineToBuffer(buffer, "Date", getDateFormat().format(getReportDate()));
		addLineToBuffer(buffer, "Reporter", getReporterName());
		addLineToBuffer(buffer, "Reporter Email", getReporterEmailAddress());
		buffer.addln("");

		addLineToBuffer(buffer, "Product", getProduct());
		addLineToBuffer(buffer, "Version", getVersion());
		addLineToBuffer(buffer, "Instance", getInstance());
		buffer.addln("");

		addLineToBuffer(buffer, "Severity", getSeverity());
		addLineToBuffer(buffer, "Summary", getSummary());
		addLineToBuffer(buffer, "Description", getDescription());
		buffer.addln("");

		buffer.addln("--------------------------------------------");
		// All three file getters must return non-null here, since the File overload calls
		// getAbsolutePath.
		addLineToBuffer(buffer, "Local path to System parameters", getSystemProperties());
		addLineToBuffer(buffer, "Local path to Configuration", getConfigurationFilesPack());
		addLineToBuffer(buffer, "Local path to Logfiles", getLogfilePack());

		return buffer.toString();
	}

	/**
	 * Renders a file as its absolute path, resolved against the working directory if the stored
	 * path is relative.
	 */
	private void addLineToBuffer(TextBuffer buffer, String title, File file) {
		addLineToBuffer(buffer, title, file.getAbsolutePath());
	}

	/**
	 * Each call appends exactly one line: the title, a colon and a space, then the text.
	 */
	private void addLineToBuffer(TextBuffer buffer, String title, String text) {
		buffer.add(title);
		buffer.add(": ");
		buffer.addln(text);
	}
}
