/*
 * Read-only view of a bug report: reporter, product details, texts, date and the files holding
 * system properties, logs and configuration.
 */
package com.pririto.base.application.data;

import java.io.File;
import java.util.Date;

public interface BugReport {
	String getDescription();
	File getLogfilePack();
	String getProduct();
	Date getReportDate();
	String getReporterEmailAddress();
	String getReporterName();
	String getSeverity();
	String getSummary();
	File getSystemProperties();
	String getVersion();
	String getInstance();
	File getConfigurationFilesPack();
}
