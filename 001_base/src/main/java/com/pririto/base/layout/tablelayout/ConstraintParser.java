/*
 * Turns single key/value pairs of a string layout constraint into settings on one
 * StringTableLayoutConstraint. Inset keys are the exception: they go straight onto the component
 * as a border. Position, span and alignment keys are looked up case-insensitively in a shared
 * static map of lambdas. Anchor and fill keywords go through translation tables that set the
 * horizontal alignment word, the vertical one, or both. Each call changes state at once, so a
 * later pair overwrites an earlier one for the same setting.
 */
package com.pririto.base.layout.tablelayout;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Parser for Table Layout constraint parts. Knows how to interpret values for
 * column, row, width, height, anchor and fill and applies them to the
 * associated StringTableLayoutConstraint.
 *
 *
 */
public class ConstraintParser {
	private static final String FULL_STRING = "full";
	private static final String BOTTOM_STRING = "bottom";
	private static final String TOP_STRING = "top";
	private static final String RIGHT_STRING = "right";
	private static final String LEFT_STRING = "left";
	private static final String CENTER_STRING = "center";
	private final StringTableLayoutConstraint layoutConstraint;
	/**
	 * Each anchor keyword sets both alignments, e.g. northwest gives hAlign left and vAlign top.
	 */
	private final OptionTranslation[] anchorTranslations = { //
			new OptionTranslation("center", CENTER_STRING, CENTER_STRING), //
			new OptionTranslation("west", LEFT_STRING, CENTER_STRING), //
			new OptionTranslation("north", CENTER_STRING, TOP_STRING), //
			new OptionTranslation("east", RIGHT_STRING, CENTER_STRING), //
			new OptionTranslation("south", CENTER_STRING, BOTTOM_STRING), //
			new OptionTranslation("northwest", LEFT_STRING, TOP_STRING), //
			new OptionTranslation("northeast", RIGHT_STRING, TOP_STRING), //
			new OptionTranslation("southwest", LEFT_STRING, BOTTOM_STRING), //
			new OptionTranslation("southeast", RIGHT_STRING, BOTTOM_STRING), //
	};
	/**
	 * A null entry leaves that direction unchanged, so fill=horizontal after anchor=north yields
	 * hAlign full and keeps vAlign top, while none changes nothing at all.
	 */
	private final OptionTranslation[] fillTranslations = { //
			new OptionTranslation("horizontal", FULL_STRING, null), //
			new OptionTranslation("vertical", null, FULL_STRING), //
			new OptionTranslation("both", FULL_STRING, FULL_STRING), //
			new OptionTranslation("none", null, null), //
	};

	/**
	 * Stateless action shared by one group of key aliases; it receives the constraint being built,
	 * the component and the raw value text.
	 */
	private static interface IConstraintApplication {

		void applyConstraint(StringTableLayoutConstraint layoutConstraint,
				Component component, String value);
	}

	/**
	 * Built once at class load and only read afterwards; all its keys are lowercase because
	 * applyConstraint lowercases the key before lookup, making ROW=2 and row=2 equivalent.
	 */
	private static final Map<String, IConstraintApplication> APPLICATION_MAP = buildApplicationMap();

	public ConstraintParser(StringTableLayoutConstraint constraint) {
		this.layoutConstraint = constraint;
	}

	/**
	 * Registers one action under every alias given; a repeated key would replace the earlier
	 * action.
	 */
	private static void addToMap(
			Map<String, IConstraintApplication> map,
			IConstraintApplication application, String... keys) {
		for (String key : keys)
			map.put(key, application);
	}

	private static Map<String, IConstraintApplication> buildApplicationMap() {
		Map<String, IConstraintApplication> result = new HashMap<String, IConstraintApplication>();
		// The value counts only non-spacer columns and is stored as the real column index, e.g.
		// column=1 with columns 10 [5] 20 becomes index 2; a non-numeric value makes parseInt
		// throw NumberFormatException.
		addToMap(
				result,
				(layoutConstraint, component, value) -> layoutConstraint
						.setXpos(layoutConstraint.getSpecification()
								.getColumnIndexWithSpacerColumns(
										Integer.parseInt(value))), "xpos",
				"gridx", "column", "x", "xposition");
		addToMap(
				result,
				(layoutConstraint, component, value) -> layoutConstraint
						.setYpos(layoutConstraint.getSpecification()
								.getRowIndexWithSpacerRows(
										Integer.parseInt(value))), "ypos",
				"gridy", "row", "y", "yposition");
		// Spans are stored as given, counted in non-spacer lines; spacers inside the span are
		// added later when the end cell is computed.
		addToMap(result, (layoutConstraint, component, value) -> layoutConstraint
				.setWidth(Integer.parseInt(value)), "width", "xspan",
				"columnspan", "w", "colspan");
		addToMap(result, (layoutConstraint, component, value) -> layoutConstraint
				.setHeight(Integer.parseInt(value)), "height", "yspan",
				"rowspan", "h");
		// Alignment text is stored as passed, without checking it against any word list.
		addToMap(result, (layoutConstraint, component, value) -> layoutConstraint
				.setHAlign(value), "horizontalalign", "horizontalalignment",
				"halign");
		addToMap(result, (layoutConstraint, component, value) -> layoutConstraint
				.setVAlign(value), "verticalalign", "verticalalignment",
				"valign");
		return result;
	}

	/**
	 * A null key is rejected, a key in the map is handled by its action, and any other key is
	 * tried as anchor, fill or insets.
	 */
	public void applyConstraint(Component component, String key, String value) {
		if (null == key)
			throw new IllegalArgumentException(
					"Could not resolve constraint with key null and value "
							+ value);
		String lowerCaseKey = key.toLowerCase();
		if (APPLICATION_MAP.containsKey(lowerCaseKey))
			APPLICATION_MAP.get(lowerCaseKey).applyConstraint(layoutConstraint,
					component, value);
		else
			applyMoreExoticConstraint(component, key, value);
	}

	/**
	 * These keys compare case-insensitively; a key that matches none of the three has no effect.
	 */
	private void applyMoreExoticConstraint(Component component, String key,
			String value) {
		if ("anchor".equalsIgnoreCase(key))
			applyAnchorConstraint(value);
		if ("fill".equalsIgnoreCase(key))
			applyFillConstraint(value);
		if (isInsetsConstraint(key))
			applyInsetsContraint(component, value);
	}

	private boolean isInsetsConstraint(String key) {
		return "insets".equalsIgnoreCase(key) || "margins".equalsIgnoreCase(key)
				|| "border".equalsIgnoreCase(key);
	}

	/**
	 * Reads four border insets (top, left, bottom, right) from the given
	 * String value, separated by '[', ']', ':' or whitespace, like [o:l:u:r].
	 *
	 * <p>
	 * The values are applied as an EmptyBorder that is put around the
	 * component's existing border in a compound border.
	 * </p>
	 */
	private void applyInsetsContraint(Component component, String value) {
		// Example: [5:10:0:10] splits into 5, 10, 0 and 10, read as top, left, bottom and right.
		StringTokenizer valueTokenizer = new StringTokenizer(value, "[]: ");
		if (valueTokenizer.countTokens() != 4) {
			throw new IllegalArgumentException(
					"Falsche Anzahl Parameter: [o, l, u, r]");
		}
		int top = parseInsetValue(valueTokenizer.nextToken());
		int left = parseInsetValue(valueTokenizer.nextToken());
		int bottom = parseInsetValue(valueTokenizer.nextToken());
		int right = parseInsetValue(valueTokenizer.nextToken());

		// The type check comes after parsing, so a wrong token count is reported before a
		// component that is not a JComponent.
		if (!(component instanceof JComponent))
			throw new IllegalArgumentException(
					"Given component is not a JComponent: " + component);
		JComponent jComponent = (JComponent) component;

		// The empty border is the outer part, so the existing border stays inside the new margin;
		// applying insets twice nests two margins.
		jComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(top, left, bottom, right), jComponent
				.getBorder()));
	}

	/**
	 * @return the interpreted inset value. If the value is no int, return 0 as
	 *         falback.
	 *
	 */
	private int parseInsetValue(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Wendet die Ausrichtung des Ankers auf die Zelle an (H &amp; V). Erlaubt
	 * sind center, north, east, south, west, northwest, northeast, southwest
	 * und southeast.
	 */
	protected void applyAnchorConstraint(String anchor) {
		applyTranslatedConstraint(anchor, anchorTranslations);
	}

	/**
	 * Applies every fitting translation constraint in the given array to the
	 * layoutConstraint.
	 */
	private void applyTranslatedConstraint(String keyword,
			OptionTranslation[] translations) {
		// Every matching entry is applied; an unknown keyword matches none and leaves both
		// alignments unchanged, and a null keyword never matches.
		for (OptionTranslation translation : translations) {
			if (translation.fitsKey(keyword)) {
				applyTranslation(translation);
			}
		}
	}

	private void applyTranslation(OptionTranslation element) {
		if (element.hasHAlign()) {
			layoutConstraint.setHAlign(element.getHAlign());
		}
		if (element.hasVAlign()) {
			layoutConstraint.setVAlign(element.getVAlign());
		}
	}

	/**
	 * Allowed values:
	 * <pre>
	 * horizontal
	 * vertical
	 * both
	 * none
	 * </pre>
	 */
	protected void applyFillConstraint(String fill) {
		applyTranslatedConstraint(fill, fillTranslations);
	}
}
