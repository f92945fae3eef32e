/*
 * Common base type that lets a section hold lines, images and tables alike.
 */
package com.pririto.werp.domain.publishing;

public abstract class ReportEntry {

}
