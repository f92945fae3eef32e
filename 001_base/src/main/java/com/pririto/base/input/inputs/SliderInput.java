package com.pririto.base.input.inputs;

import com.pririto.base.input.datatypes.DoubleValueRange;
import com.pririto.base.input.datatypes.IntegerValueRange;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.DoubleValue;
import com.pririto.base.input.types.IntegerValue;
import com.pririto.base.input.types.generic.NumericValue;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A slider is a gui input element to choose a value from an finite list stored in a range
 * from &gt;smallest value&lt; to &gt;biggest value&lt;.
 */
public class SliderInput extends JSlider implements Input, TextualBasedInput, BoundAwareInput {
    
	private static final long serialVersionUID = 815147459814277526L;

	private final GenericInputImplementation inputImplementation;

    /**
     * Needed to show the value dependent on the value's bounds as an integer value.
     */
    private final double resolutionFactor;
    
    /**
     * Creates a new slider input from a double value. The double value gets automatically transfered
     * into the bounds of the value range of the double value restriction set.
     */
    public SliderInput(final DoubleValue value) {
        // Precision 3 gives a resolution factor of 1000.
        this(value, 3);
    }

    /**
     * Creates a new slider input from a double value. The double value gets automatically transfered
     * into the bounds of the value range of the double value restriction set. Reolution will be tuned
     * by the precision parameter in the meaning of symbolic ranks after the decimal point.
     * <p>
     * For example. Value to show: 1.8756 --- Precision: 3 --&gt; Effective value: 1.875.
     */
    public SliderInput(final DoubleValue value, final int precision) {
        this(value, value.getBounds(), precision);
    }
    
    /**
     * These private constructors are chained to compute the factor and the scaled range, since no
     * statement may run before this(...).
     */
    private SliderInput(final DoubleValue value, final DoubleValueRange range, final int precision) {
        this(value, range, calculateResolutionFactor(precision));
    }

    private SliderInput(final DoubleValue value, final DoubleValueRange range, final double resolutionFactor) {
        this(value, createIntegerRangeFrom(range, resolutionFactor), resolutionFactor);
    }

    private static double calculateResolutionFactor(final int precision) {
        // Precision 3 gives 1000. Precision 0 gives 1.0, the same factor integer values use, and a
        // negative precision gives fractions such as 0.1.
        return Math.pow(10, precision);
    }
    
    private static IntegerValueRange createIntegerRangeFrom(final DoubleValueRange range,
            final double resolutionFactor) {
        // Bounds are scaled and truncated toward zero: 0.5 to 2.2505 at factor 1000 gives 500 to
        // 2250. A scaled bound beyond the int range saturates at Integer.MIN_VALUE or
        // Integer.MAX_VALUE.
        return new IntegerValueRange((int) (range.getLowerBound() * resolutionFactor),
                (int) (range.getUpperBound() * resolutionFactor));
    }
    
    /**
     * Creates a new slider input from an integer value. The integer value gets automatically transfered
     * into the bounds of the value range of the integer value restriction set.
     */
    public SliderInput(final IntegerValue value) {
        this(value, value.getBounds());
    }
    
    private SliderInput(final IntegerValue value, final IntegerValueRange range) {
        // Integer values map one to one onto slider positions, so the current value is set
        // directly after construction.
        this(value, range, 1.0);
        setValue(value.getValue());
    }
    
    private SliderInput(final NumericValue value, final IntegerValueRange range, final double resolutionFactor) {
        // super(...) must come first, so the slider is built from the range before its
        // restrictions are checked.
        super(range.getLowerBound(), range.getUpperBound());
        
        ensureIsDoubleBounded(range);
        
        this.resolutionFactor = resolutionFactor;
        this.inputImplementation = new GenericInputImplementation(this, value, this);

        value.setSource(this);

        adjustTooltip();
    }

    private void ensureIsDoubleBounded(final IntegerValueRange range) {
        if (range.hasLowerRestriction() && range.hasUpperRestriction()) {
            return;
        }
        throw new IllegalArgumentException("The value has to be bounded (value restricted)"); //$NON-NLS-1$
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
        // Only integer bounds are re-read, and they need no scaling since their factor is 1.0. A
        // slider for a double value keeps the range set at construction.
        if (getImplementation().getBoundValue() instanceof IntegerValue) {
            adjustBoundsForIntegerValue((IntegerValue) getImplementation().getBoundValue());
        }
    }

    private void adjustBoundsForIntegerValue(final IntegerValue value) {
        ensureIsDoubleBounded(value.getBounds());
        setMinimum(value.getLowerBound());
        setMaximum(value.getUpperBound());
    }
    
    @Override
    public JLabel getTitleLabel() {
        return getImplementation().createDefaultTitleLabel();
    }

    private GenericInputImplementation getImplementation() {
        return this.inputImplementation;
    }

    @Override
	public String getTitle() {
        return getImplementation().getTitle();
	}
    
    @Override
    public String getUnit() {
    	return getImplementation().getUnitDenotation();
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
    public void refreshFromValue() {
    }
    
    @Override
	public void showRequired(final boolean isRequired) {
		// nothing to do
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
        // Null text is ignored. Text that is not a number makes parseDouble throw
        // NumberFormatException.
        if (text != null) {
            double value = Double.parseDouble(text);
            // The value is scaled and then truncated: "1.8756" at factor 1000 gives 1875.6, stored
            // as 1875. JSlider clamps the result into its range.
            value *= this.resolutionFactor;
            
            setValue((int) value);
        }
    }

    @Override
    public void setRealtimeSupervision(final boolean enabled) {
        getImplementation().setRealtimeSupervision(enabled);
    }
    
    @Override
	public boolean canBeEdited() {
		// Reported as not editable, whatever the enabled state.
		return false;
	}

	@Override
    public void setEnabled(final boolean state) {
        super.setEnabled(state);
        adjustTooltip();
    }
    
    /**
     * No change listener is attached to the slider.
     */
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
        // This reverses the scaling: position 1875 at factor 1000 gives "1.875", and an integer
        // value 42 at factor 1.0 gives "42.0".
        return String.valueOf((double) getValue() / this.resolutionFactor);
    }
}
