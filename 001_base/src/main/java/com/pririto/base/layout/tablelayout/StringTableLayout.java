package com.pririto.base.layout.tablelayout;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.util.StringTokenizer;

/**
 * {@link StringTableLayout} ist ein {@link TableLayout} mit zusätzlich
 * stringbasierten Eingaben für Zeilen- und Spaltenangaben und Constraints für
 * {@link #addLayoutComponent(Component, Object)}.
 * 
 * Die Layout-Eingabe erfolgt über den Constructor-Parameter
 * <code>String[]{String Spaltenangaben, String Zeilenangaben}</code> ODER über
 * 
 * <pre>
 * {@code 
 * 	new StringTableLayout(String spaltenangaben, String zeilenangaben)
 *}
 * </pre>
 * 
 * Die einzelnen Zeilen-/Spaltenangaben werden durch ':', ';', ',' oder
 * Leerzeichen getrennt. Beginnt eine Angabe mit einem der Zeichen '(', '[',
 * '{', '&lt;', '/', '\', '#', '|', ')', ']', '}' oder '&gt;', ist sie eine
 * Abstandszeile/-spalte, die bei Positionsangaben übersprungen wird.
 * 
 * Es ist möglich zu benutzen:
 * <UL>
 * <LI>Ziffern, wie '88.33'
 * <LI>Prozentangaben mit Ziffern wie '22%'
 * <LI>Symbolische Sizes wie "FILL", "PREFERRED" oder "MINIMUM"
 * </UL>
 * 
 * <br>
 * <br>
 * Schlüssel-Werte-Paare zur Angabe der Constraints können als String durch ;
 * , oder Leerzeichen getrennt werden.
 * 
 * <br>
 * <br>
 * 
 * Attribute:
 * 
 * <pre>
 * <b>Zeile</b>: <tt>row=&lt;nummer&gt;</tt> (oder 
 * <tt>y</tt> 'ypos' 'gridy' 'yposition' möglich)
 * <b>Spalte</b> <tt>column=&lt;nummer&gt;</tt> (oder 
 * <tt>x</tt> 'xpos' 'gridx' 'xposition' möglich)
 * <b>Breite</b> <tt>width=&lt;nummer&gt;</tt> (Zellenüberschreitung nach rechts, wenn größer 1)
 * <b>Höhe</b> <tt>height=&lt;nummer&gt;</tt> (Zellenüberschreitung nach unten, wenn größer 1)
 * <b>Anker (Anordnung)</b> <tt>anchor=X</tt>, erlaubt sind:
 * center, north, east, south, west, northwest, northeast, southwest, southeast
 * <b>Fill (Ausdehnung)</b> <tt>fill=X</tt>, erlaubt sind:
 * horizontal, vertical, both, none
 * <b>Horizontale Ausrichtung</b> <tt>horizontalalign=X</tt> oder
 * 'halign' oder 'horizontalalignment'
 * <b>Vertikale Ausrichtung</b> <tt>verticalalign=X</tt> oder
 * 'valign' oder 'verticalalignment'
 * <b>Ränder</b> <tt>insets=[o:l:u:r]</tt> oder 'margins' oder 'border'
 * </pre>
 * 
 */

public class StringTableLayout extends TableLayout {
	private static final long serialVersionUID = 112041173251102095L;
	private final transient TableSpecification specification;

	/**
	 * sizes[0] holds the columns and sizes[1] the rows. Entries after index 1 are ignored.
	 */
	public StringTableLayout(String[] sizes) {
		this(sizes[0], sizes[1]);
	}

	public StringTableLayout(String columns, String rows) {
		this(new TableSpecification(columns, rows));
	}

	/**
	 * TableLayout receives every size, including spacers. Spacers are real lines there, and only
	 * position keys skip them.
	 */
	public StringTableLayout(TableSpecification specification) {
		super(specification.getColumnSizes(), specification.getRowSizes());
		this.specification = specification;
	}

	@Override
	public void addLayoutComponent(Component component, Object constraint) {

		// Constraints that are not strings, such as TableLayoutConstraints, are passed through
		// unchanged.
		if (constraint instanceof String) {
			// Pairs are split on comma, semicolon and space, so "row = 1" yields three bad tokens.
			// Write "row=1".
			StringTokenizer tokenizer = new StringTokenizer(
					(String) constraint,
					",; ");
			// A fresh constraint is created per component, so keys that are not given take the
			// defaults.
			GenericStringTableLayoutConstraint parsedConstraint = new GenericStringTableLayoutConstraint(
					specification);
			ConstraintParser parser = new ConstraintParser(parsedConstraint);

			while (tokenizer.hasMoreTokens()) {
				String valuePair = tokenizer.nextToken();
				StringTokenizer valueTokenizer = new StringTokenizer(valuePair,
						"=");
				// Consecutive '=' collapse, so "row==1" is accepted. A missing key or value
				// throws, and the component is then not added.
				if (valueTokenizer.countTokens() != 2)
					throw new RuntimeException("Falsche Angabe");
				String key = valueTokenizer.nextToken();
				String value = valueTokenizer.nextToken();
				parser.applyConstraint(component, key, value);
			}

			super.addLayoutComponent(component,
					parsedConstraint.getTableConstraints());
		} else {
			super.addLayoutComponent(component, constraint);
		}
	}
}
