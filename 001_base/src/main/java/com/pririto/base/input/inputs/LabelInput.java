/*
 * Displays a bound Value as read-only label text through Swing's JLabel while answering the
 * generic input contract. Title, unit, validation, panel placement and realtime supervision are
 * forwarded to a GenericInputImplementation built around this component. Preferred size and column
 * counts are answered by an InputColumnHandler. The constructor registers this label as the
 * value's source and writes its text once; afterwards refreshFromValue and the value-change hooks
 * do nothing, so the shown text changes only through setInputText. An optional bold flag restyles
 * this label and every title or unit label handed out afterwards.
 */
package com.pririto.base.input.inputs;

import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.ColumnAwareInput;
import com.pririto.base.input.inputs.generic.ColumnEnabledJComponent;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.InputColumnHandler;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.text.Text;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An input showing a value having a label look and supports having an unit as well as other tipical inputs.
 */
public class LabelInput extends JLabel implements ColumnAwareInput, TextualBasedInput, ColumnEnabledJComponent,
		BoundAwareInput {
    
	private static final long serialVersionUID = 8804964369826952157L;

	/**
	 * Receives most interface calls and is built in the constructor with this component passed
	 * twice. It is still null while the superclass constructor runs.
	 */
	private final GenericInputImplementation inputImplementation;
    
    /**
     * Holds the column count and computes the size that getPreferredSize reports.
     */
    private final InputColumnHandler columnHandler;

    /**
     * True if the font style should be bold for the component.
     */
    private boolean hasBoldFont;

    /**
     * Creates a new input from a value object. If the value is initialized, the content will be
     * automatically written into the input value field.
     */
    public LabelInput(final Value value) {
        // The column count is derived from the value itself, before any component state exists.
        this(value, InputColumnHandler.calculateColumnsFor(value));
    }
    
    public LabelInput(final Value value, final int columns) {
    	super();
    	
        this.setName(value.getTitle());
        this.columnHandler = new InputColumnHandler(this, columns);

        this.inputImplementation = new GenericInputImplementation(this, value, this);
        this.hasBoldFont = false;

        value.setSource(this);
        // Text may be written twice: first the textual form when it has content, then cleared when
        // the value reports no value. A value with leftover text but hasValue() false therefore
        // shows an empty label.
        if (Text.hasContent(value.getTextualValue())) {
            this.setInputText(value.getTextualValue());
        }

        if (!value.hasValue()) {
            this.setInputText("");
        }

        adjustTooltip();
    }
    
    @Override
	public void setValidationResults(final Iterable<ValidationResult> validationResults) {
    	// nothing to do
	}

    /**
     * Copies the implementation's description into the tooltip. The null check covers any call
     * made before the constructor has assigned the implementation field, such as an overridden
     * setter reached while the superclass constructor runs.
     */
    public void adjustTooltip() {
        if (getImplementation() != null) {
            setToolTipText(getImplementation().getDescription());
        }
    }

    /**
     * A label has no numeric bounds, so refreshing bounds only refreshes the tooltip.
     */
    @Override
    public void adjustBounds() {
        adjustTooltip();
    }

    /**
     * Flags the font style as bold, if set -> <tt>true</tt>
     */
    public void setBoldFont(final boolean state) {
        this.hasBoldFont = state;
        adjustBoldness(this);
    }

    @Override
    public JLabel getTitleLabel() {
        final JLabel result = getImplementation().createDefaultTitleLabel();
        return adjustBoldness(result);
    }

    /**
     * Because getFontStyle returns an int, Font.deriveFont(int style) is chosen rather than the
     * float size overload. With hasBoldFont true, a 12pt plain font becomes 12pt bold; otherwise
     * it is forced to plain and the size is kept.
     */
    protected JLabel adjustBoldness(final JLabel label) {
        label.setFont(label.getFont().deriveFont(getFontStyle()));
        return label;
    }
    
    protected int getFontStyle() {
        if (this.hasBoldFont) {
            return Font.BOLD;
        }
        return Font.PLAIN;
    }

    @Override
    public String getTitle() {
        return getImplementation().getTitle();
    }

    @Override
    public JLabel getUnitLabel() {
        final JLabel result = getImplementation().getUnitLabel();
        return adjustBoldness(result);
    }

    @Override
    public Iterable<ValidationResult> validateInput() {
        return getImplementation().validateInput();
    }

    @Override
    public Value getBoundValue() {
        return getImplementation().getBoundValue();
    }
    
    @Override
    public String getUnit() {
    	return getImplementation().getUnitDenotation();
    }

    private GenericInputImplementation getImplementation() {
        return this.inputImplementation;
    }

    /**
     * Empty, so the text set in the constructor is never re-read from the value.
     */
    @Override
    public void refreshFromValue() {
    }

    @Override
    public void addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy) {
        getImplementation().addToPanel(panel, layoutStrategy);
    }

    @Override
    public JComponent getInputComponent() {
        return this;
    }

    @Override
    public void setInputText(final String text) {
        super.setText(text);
    }

    @Override
    public void setRealtimeSupervision(final boolean enabled) {
        getImplementation().setRealtimeSupervision(enabled);
    }
    
    @Override
	public void showRequired(final boolean isRequired) {
		// nothing to do
	}

	/**
	 * No listener is attached, since the label offers no editing and canBeEdited reports false.
	 */
	@Override
    public void addValueChangeSource() {
    }

    @Override
    public void removeValueChangeSource() {
    }
    
    @Override
    public String getActionDescription() {
        return Localisation.getLocalizedString("input.label.action.description"); //$NON-NLS-1$
    }
    
    @Override
	public boolean canBeEdited() {
		return false;
	}

	/**
	 * Size comes from the column handler rather than the label text, so the width follows the
	 * column count. getComponentPreferredSize still gives Swing's own text-based size.
	 */
	@Override
    public Dimension getPreferredSize() {
        return this.columnHandler.getPreferredSize();
    }
    
    @Override
    public Dimension getComponentPreferredSize() {
    	return super.getPreferredSize();
    }
    
    @Override
    public int getColumns() {
        return this.columnHandler.getColumns();
    }
    
    @Override
    public void setColumns(final int columns) {
        this.columnHandler.setColumns(columns);
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
    	super.setEnabled(enabled);
    	adjustTooltip();
    }
}
