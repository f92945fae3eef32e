/*
 * Shows an IntegerValue as a read-only JProgressBar whose minimum and maximum come from the
 * value's bounds. Values not limited on both sides are refused. The constructor checks and applies
 * the bounds before it creates the GenericInputImplementation, so an unbounded value fails with
 * IllegalArgumentException before it is bound or registered as source. Title, unit, validation,
 * placement and realtime supervision are forwarded to that implementation. Text goes to the bar's
 * painted string rather than its position.
 */
package com.pririto.base.input.inputs;

import com.pririto.base.input.datatypes.IntegerValueRange;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.IntegerValue;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progressbar in readonly mode.
 */
public class ProgressbarInput extends JProgressBar implements Input, TextualBasedInput, BoundAwareInput {
	
	private static final long serialVersionUID = 1751004198829714805L;

	private final GenericInputImplementation inputImplementation;

    /**
     * Creates a new progress bar input from an integer value. The integer value gets automatically
     * transfered into the bounds of the value range of the integer value restriction set.
     */
    public ProgressbarInput(final IntegerValue value) {
        // This must run first: it validates and sets minimum and maximum, so the later setValue is
        // read against the value's range.
        adjustBoundsForIntegerValue(value);
        
        this.inputImplementation = new GenericInputImplementation(this, value, this);

        value.setSource(this);

        // The progress bar model clamps the value into minimum..maximum. With bounds 0..100, a
        // value of 150 shows as 100 and -5 shows as 0.
        setValue(value.getValue());
        
        adjustTooltip();
    }
    
    /**
     * Passes only when both a lower and an upper restriction exist; a range open on either side is
     * rejected.
     */
    private void ensureIsDoubleBounded(final IntegerValueRange range) {
        if (range.hasLowerRestriction() && range.hasUpperRestriction()) {
            return;
        }
        throw new IllegalArgumentException("Der Wert muss eingeschränkt sein.");
    }

    @Override
	public void setValidationResults(final Iterable<ValidationResult> validationResults) {
    	// nothing to do
	}

    public void adjustTooltip() {
        if (getImplementation() != null) {
            setToolTipText(getImplementation().getDescription());
        }
    }

    @Override
    public void adjustBounds() {
        adjustTooltip();
        // Bounds are re-read only while the bound value is an IntegerValue; any other type leaves
        // minimum and maximum unchanged. A bound value that has lost one of its restrictions
        // throws here just as in the constructor.
        if (getImplementation().getBoundValue() instanceof IntegerValue) {
            adjustBoundsForIntegerValue((IntegerValue) getImplementation().getBoundValue());
        }
    }

    private void adjustBoundsForIntegerValue(final IntegerValue value) {
        ensureIsDoubleBounded(value.getBounds());
        // Minimum is set before maximum, and the Swing model keeps minimum <= maximum. Moving from
        // 0..10 to 20..30 therefore raises the maximum to 20 for a moment before it becomes 30.
        setMinimum(value.getLowerBound());
        setMaximum(value.getUpperBound());
    }
    
    @Override
    public JLabel getTitleLabel() {
        return getImplementation().createDefaultTitleLabel();
    }

    @Override
	public String getTitle() {
        return getImplementation().getTitle();
	}
    
    @Override
    public String getUnit() {
    	return getImplementation().getUnitDenotation();
    }

    private GenericInputImplementation getImplementation() {
        return this.inputImplementation;
    }

    @Override
    public JLabel getUnitLabel() {
        return getImplementation().getUnitLabel();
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
    public void addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy) {
        getImplementation().addToPanel(panel, layoutStrategy);
    }
    
    @Override
    public JComponent getInputComponent() {
        return this;
    }

    @Override
    public void setInputText(final String text) {
        // The text becomes the bar's progress string, which Swing paints only when string painting
        // is on. It does not move the bar.
        setString(text);
    }

    @Override
    public void setRealtimeSupervision(final boolean enabled) {
        getImplementation().setRealtimeSupervision(enabled);
    }
    
    @Override
	public boolean canBeEdited() {
		return false;
	}

	@Override
    public void setEnabled(final boolean state) {
        super.setEnabled(state);
        adjustTooltip();
    }

    /**
     * Empty, so the bar position is taken from the value only in the constructor.
     */
    @Override
    public void refreshFromValue() {
    }
    
    @Override
	public void showRequired(final boolean isRequired) {
    	// nothing to do
	}

	@Override
    public void addValueChangeSource() {
    }

    @Override
    public String getActionDescription() {
        return Localisation.getLocalizedString("input.label.action.description"); //$NON-NLS-1$
    }

    @Override
    public void removeValueChangeSource() {
        // nothing to do
    }

    @Override
    public String getText() {
        // Returns the progress string set through setInputText. When none is set,
        // JProgressBar.getString falls back to a percentage of the current position.
        return getString();
    }
}
