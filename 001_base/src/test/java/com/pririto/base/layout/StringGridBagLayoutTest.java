/*
 * Tests how StringGridBagLayout turns constraint strings into GridBagConstraints, both through
 * add(String, Component) and through add(Component, Object). It checks tolerant spelling, the
 * defaults for keys left out, and refusal of malformed strings with IllegalArgumentException. It
 * also checks that StringGridBagLayoutStrategy puts title, input and unit into columns 0 to 2 of a
 * new row per call. assertConstraints flattens all checked fields into one string, so each
 * comparison covers them together.
 */
package com.pririto.base.layout;

import com.pririto.base.input.inputs.layout.StringGridBagLayoutStrategy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Constraint strings of {@link StringGridBagLayout}, given the two ways containers pass them on.
 */
class StringGridBagLayoutTest {

    /**
     * Reads back the constraints that the panel's layout stored for the component.
     */
    private static GridBagConstraints constraintsOf(JPanel panel, Component component) {
        return ((StringGridBagLayout) panel.getLayout()).getConstraints(component);
    }

    /**
     * The insets part uses Insets.toString, so expected values are built from new Insets for the
     * same format.
     */
    private static void assertConstraints(String expected, GridBagConstraints actual) {
        assertEquals(expected, "x" + actual.gridx + " y" + actual.gridy + " w" + actual.gridwidth + " h"
                + actual.gridheight + " wx" + actual.weightx + " wy" + actual.weighty + " a" + actual.anchor
                + " f" + actual.fill + " " + actual.insets);
    }

    @Test
    void constraintStringsBecomeGridBagConstraints() {
        JPanel panel = new JPanel(new StringGridBagLayout());
        JLabel named = new JLabel();
        JLabel spaced = new JLabel();
        JLabel unseparated = new JLabel();
        JLabel defaults = new JLabel();

        // Only this call passes the string first; the other three pass the component first,
        // covering both ways the panel hands constraints to the layout.
        panel.add("gridx=1,gridy=2,fill=HORIZONTAL,weightx=1.0,insets=[11,7,0,11]", named);
        // Key names and constant names match regardless of case (GridX, west, Both), and blanks
        // around names, values and inside the insets brackets are ignored.
        panel.add(spaced, " GridX = 0 , gridy=1, gridwidth=2, gridheight=3, weighty=0.5, anchor=west, fill=Both, insets=[ 5, 6, 7, 8 ]");
        // No comma separates the closing insets bracket from weighty, yet weighty is still read,
        // and the integer 1 becomes 1.0.
        panel.add(unseparated, "anchor=NORTHEAST,insets=[3,2,4,3]weighty=1");
        panel.add(defaults, "gridy=4");

        assertConstraints("x1 y2 w1 h1 wx1.0 wy0.0 a" + GridBagConstraints.CENTER + " f"
                + GridBagConstraints.HORIZONTAL + " " + new Insets(11, 7, 0, 11), constraintsOf(panel, named));
        assertConstraints("x0 y1 w2 h3 wx0.0 wy0.5 a" + GridBagConstraints.WEST + " f" + GridBagConstraints.BOTH
                + " " + new Insets(5, 6, 7, 8), constraintsOf(panel, spaced));
        // Keys not given keep the GridBagConstraints defaults: gridx and gridy -1 (RELATIVE),
        // width and height 1, anchor CENTER, fill NONE and zero insets.
        assertConstraints("x-1 y-1 w1 h1 wx0.0 wy1.0 a" + GridBagConstraints.NORTHEAST + " f"
                + GridBagConstraints.NONE + " " + new Insets(3, 2, 4, 3), constraintsOf(panel, unseparated));
        assertConstraints("x-1 y4 w1 h1 wx0.0 wy0.0 a" + GridBagConstraints.CENTER + " f" + GridBagConstraints.NONE
                + " " + new Insets(0, 0, 0, 0), constraintsOf(panel, defaults));
    }

    @Test
    void inputStrategyPlacesTitleInputAndUnitInOneRowEach() {
        StringGridBagLayoutStrategy strategy = new StringGridBagLayoutStrategy();
        JPanel panel = strategy.createCompatiblePanel();
        JLabel title = new JLabel("Breite");
        JTextField input = new JTextField();
        JLabel unit = new JLabel("mm");
        JLabel secondTitle = new JLabel("Länge");

        // Each addTo call starts a new row: the first call fills row 0 and the second row 1, with
        // title, input and unit in columns 0, 1 and 2.
        strategy.addTo(panel, title, input, unit);
        strategy.addTo(panel, secondTitle, new JTextField(), new JLabel("mm"));

        // All three components of a row share the insets 3, 2, 4, 3.
        String insets = " " + new Insets(3, 2, 4, 3);
        assertConstraints("x0 y0 w1 h1 wx0.0 wy0.0 a" + GridBagConstraints.WEST + " f" + GridBagConstraints.NONE
                + insets, constraintsOf(panel, title));
        // Only the input is centred and stretched horizontally; title and unit keep their natural
        // size and are anchored west.
        assertConstraints("x1 y0 w1 h1 wx0.0 wy0.0 a" + GridBagConstraints.CENTER + " f"
                + GridBagConstraints.HORIZONTAL + insets, constraintsOf(panel, input));
        assertConstraints("x2 y0 w1 h1 wx0.0 wy0.0 a" + GridBagConstraints.WEST + " f" + GridBagConstraints.NONE
                + insets, constraintsOf(panel, unit));
        assertConstraints("x0 y1 w1 h1 wx0.0 wy0.0 a" + GridBagConstraints.WEST + " f" + GridBagConstraints.NONE
                + insets, constraintsOf(panel, secondTitle));
    }

    /**
     * Malformed cases, in order: a key without a value, an unknown key, a value that is not a
     * number, an unknown anchor name, and insets with only three numbers.
     */
    @ParameterizedTest
    @ValueSource(strings = { "gridx=0,gridy", "gridx=0,colour=red", "gridx=eins",
            "anchor=LEFT", "insets=[1,2,3]" })
    void malformedConstraintIsRefused(String constraints) {
        JPanel panel = new JPanel(new StringGridBagLayout());
        assertThrows(IllegalArgumentException.class, () -> panel.add(new JLabel(), constraints));
    }
}
