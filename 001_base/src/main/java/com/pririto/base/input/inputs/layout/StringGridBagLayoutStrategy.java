/*
 * Places each input as one row of a grid bag panel: title, input and unit go in columns x, x+1 and
 * x+2, with constraints written as strings. Each addTo builds the three constraint strings for the
 * current row and adds the components in order. It then advances the row counter, so successive
 * calls stack rows downward. Subclasses can change the anchors or pass other components through
 * internalAddTo.
 */
package com.pririto.base.input.inputs.layout;

import com.pririto.base.layout.GridBagLayoutPanel;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StringGridBagLayoutStrategy implements LayoutStrategy {

    /**
     * Anchor names placed into constraint strings, for example anchor=WEST.
     */
    protected static final String WEST = "WEST";

    protected static final String CENTER = "CENTER";

    /**
     * Fill choices mapped to their constraint fragment; NONE contributes an empty fragment.
     */
    protected enum EFill {
    	NONE(""),
    	HORIZONTAL("fill=HORIZONTAL"),
        VERTICAL("fill=VERTICAL"),
        BOTH("fill=BOTH");

        private final String constraint;

		/**
		 * @param constraint
		 */
		private EFill(final String constraint) {
			this.constraint = constraint;
		}

		/**
		 * @return the constraint
		 */
		public String getConstraint() {
			return this.constraint;
		}
    }

    /**
     * The leftmost column is fixed, while the row y advances after every added row.
     */
    private final int x;
    private int y;

    /**
     * Create a new layout strategy.
     * Same as calling {@link #StringGridBagLayoutStrategy(int, int)} with <code>x = 0</code> and <code>y = 0</code>
     */
    public StringGridBagLayoutStrategy() {
        this(0, 0);
    }

    public StringGridBagLayoutStrategy(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public GridBagLayoutPanel createCompatiblePanel() {
        return new GridBagLayoutPanel();
    }

    public StringGridBagLayout getCompatibleLayoutManager() {
        return new StringGridBagLayout();
    }

    public void addTo(JPanel panel, JLabel titleLabel, JComponent inputComponent, JLabel unitLabel) {
        internalDefaultAddition(panel, titleLabel, inputComponent, unitLabel);
    }

    protected void internalDefaultAddition(JPanel panel, JComponent firstColumn, JComponent secondColumn, JComponent thirdColumn) {
        // All three constraint strings are built before any component is added, while y still
        // names the current row.
        internalAddTo(panel, new JComponent[] {firstColumn, secondColumn, thirdColumn}, new String[] {buildTitleLabelConstraints(), buildInputComponentConstraints(), buildUnitLabelConstraints()});
    }

    protected void internalAddTo(JPanel panel, JComponent[] components, String[] constraints) {
        for (int i = 0; i < components.length; i++) {
            panel.add( components[i], constraints[i]);
        }

        // Advancing once per call, whatever the number of components, keeps each call on its own
        // row.
        this.y++; // ready for next line
    }

    protected String buildTitleLabelConstraints() {
        return buildConstraintsForCurrentRow( getX(), getTitleLabelAnchor(), EFill.NONE);
    }

    protected String buildInputComponentConstraints() {
        return buildConstraintsForCurrentRow( getX() + 1, getInputComponentAnchor(), EFill.HORIZONTAL);
    }

    protected String buildUnitLabelConstraints() {
        return buildConstraintsForCurrentRow( getX() + 2, getUnitLabelAnchor(), EFill.NONE);
    }

    public int getX() {
        return this.x;
    }

    /**
     * @return the anchor for displaying the unit
     */
    protected String getUnitLabelAnchor() {
        return WEST;
    }

    /**
     * @return the anchor for displaying the input component
     */
    protected String getInputComponentAnchor() {
        return CENTER;
    }

    /**
     * @return the anchor for displaying the title
     */
    protected String getTitleLabelAnchor() {
        // The title follows the unit anchor, so both are WEST unless a subclass overrides one of
        // them.
        return getUnitLabelAnchor();
    }

    protected String buildConstraintsForCurrentRow(int x, String unitLabelAnchor, EFill fill, String... additionalConstraints) {
        return buildConstraints( x, this.y, unitLabelAnchor, fill, additionalConstraints);
    }

    /**
     * Example: x=1, y=2, CENTER and HORIZONTAL give the chunks gridx=1, gridy=2, anchor=CENTER,
     * fill=HORIZONTAL and insets=[3,2,4,3], added to a buffer built with the separator ", ".
     */
    protected String buildConstraints(int x, int y, String unitLabelAnchor, EFill fill, String... additionalConstraints) {
        ChunkBuffer buf = new DirectChunkBuffer(", ", false);
        buf.add( "gridx=" + x);
        buf.add( "gridy=" + y);
        buf.add( "anchor=" + unitLabelAnchor);
        buf.add( fill.getConstraint());
        buf.add( getInsets());
        for (String additional : additionalConstraints) {
            buf.add( additional);
        }
        return buf.toString();
    }

    /**
     * Defines insets for grid bag layout constraints.
     *
     * @return constraint string
     */
    protected String getInsets() {
        // The same insets apply to every cell; subclasses override this method to change spacing.
        return "insets=[3,2,4,3]";
    }

}
