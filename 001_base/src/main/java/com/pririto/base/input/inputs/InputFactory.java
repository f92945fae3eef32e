package com.pririto.base.input.inputs;

import com.pririto.base.input.inputs.time.DayChooserInput;
import com.pririto.base.input.inputs.touchscreen.TouchscreenComboboxInput;
import com.pririto.base.input.inputs.touchscreen.TouchscreenDayChooserInput;
import com.pririto.base.input.inputs.touchscreen.TouchscreenTextfieldInput;
import com.pririto.base.input.types.AssociationValue;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.DateValue;
import com.pririto.base.input.types.IntegerValue;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.programming.NotYetImplementedException;

/**
 * Factory for Input Creation.
 * 
 */
public interface InputFactory {
    
    /**
     * Create combobox input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    ComboboxInput getComboboxInputFor(Value value);
    
    /**
     * Create combobox input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    ComboboxInput getComboboxInputFor(AssociationValue<?> value);
    
    /**
     * Create combobox input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    ComboboxInput getComboboxInputFor(BooleanValue value);
    
    /**
     * Create checkbox input factory method.
     * 
     * @param value
     *            linked
     * @return the checkbox input
     */
    CheckboxInput getCheckboxInputFor(Value value);
    
    /**
     * Create textfield input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    TextfieldInput getTextfieldInputFor(Value value);
    
    /**
     * Create textfield input.
     * 
     * @param value
     *            linked
     * @param columns
     *            the desired number of columns
     * @return Input instance
     */
    TextfieldInput getTextfieldInputFor(Value value, int columns);
    
    /**
     * Create password input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    PasswordInput getPasswordInputFor(Value value);
    
    /**
     * Create spinner input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    SpinnerInput getSpinnerInputFor(IntegerValue value);
    
    /**
     * Create day chooser input.
     * 
     * @param value
     *            linked
     * @return Input instance
     */
    DayChooserInput getDayChooserInputFor(DateValue value);
    
    /**
     * Input Factory for desktop usage.
     */
    class DesktopInputFactory implements InputFactory {
        
        /** {@inheritDoc} */
        @Override
        public ComboboxInput getComboboxInputFor(final Value value) {
            // Called with a value typed as Value, so the generic constructor runs. Choices still
            // come from the runtime type, but association strictness is not applied.
            return new ComboboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public ComboboxInput getComboboxInputFor(final AssociationValue<?> value) {
            // Forwards to the association constructor, which selects the current key and makes
            // strict associations non-editable.
            return new ComboboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public ComboboxInput getComboboxInputFor(final BooleanValue value) {
            // Forwards to the boolean constructor, which offers the main strings and preselects
            // the textual state.
            return new ComboboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public CheckboxInput getCheckboxInputFor(final Value value) {
            return new CheckboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public TextfieldInput getTextfieldInputFor(final Value value) {
            return new TextfieldInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public PasswordInput getPasswordInputFor(final Value value) {
            return new PasswordInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public TextfieldInput getTextfieldInputFor(final Value value, final int columns) {
            // The column count is passed through unchanged.
            return new TextfieldInput(value, columns);
        }
        
        /** {@inheritDoc} */
        @Override
        public SpinnerInput getSpinnerInputFor(final IntegerValue value) {
            return new SpinnerInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public DayChooserInput getDayChooserInputFor(final DateValue value) {
            return new DayChooserInput(value);
        }
    }
    
    /**
     * Input Factory for touchscreen usage.
     */
    class TouchscreenInputFactory implements InputFactory {
        
        /** {@inheritDoc} */
        @Override
        public ComboboxInput getComboboxInputFor(final Value value) {
            // Touchscreen inputs are subclasses of the desktop types, which keeps the declared
            // return types. The overloads forward the same way as in the desktop factory.
            return new TouchscreenComboboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public ComboboxInput getComboboxInputFor(final AssociationValue<?> value) {
            return new TouchscreenComboboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public ComboboxInput getComboboxInputFor(final BooleanValue value) {
            return new TouchscreenComboboxInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public CheckboxInput getCheckboxInputFor(final Value value) {
            throw new NotYetImplementedException("getCheckboxInputFor");
        }
        
        /** {@inheritDoc} */
        @Override
        public TextfieldInput getTextfieldInputFor(final Value value) {
            // Returns the touchscreen subclass under the TextfieldInput return type.
            return new TouchscreenTextfieldInput(value);
        }
        
        /** {@inheritDoc} */
        @Override
        public PasswordInput getPasswordInputFor(final Value value) {
            throw new NotYetImplementedException("getPasswordInputFor");
        }
        
        /** {@inheritDoc} */
        @Override
        public TextfieldInput getTextfieldInputFor(final Value value, final int columns) {
            return new TouchscreenTextfieldInput(value, columns);
        }
        
        /** {@inheritDoc} */
        @Override
        public SpinnerInput getSpinnerInputFor(final IntegerValue value) {
            // Spinners are the same plain SpinnerInput as in the desktop factory.
            return new SpinnerInput(value);
        }
        
        @Override
        public DayChooserInput getDayChooserInputFor(final DateValue value) {
            // Returns the touchscreen subclass under the DayChooserInput return type.
            return new TouchscreenDayChooserInput(value);
        }
    }
    
}
