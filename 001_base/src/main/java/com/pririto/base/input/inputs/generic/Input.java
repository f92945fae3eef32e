package com.pririto.base.input.inputs.generic;

import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An human input.
 *
 */
public interface Input {

    public JLabel getTitleLabel();

    public JComponent getInputComponent();

    public JLabel getUnitLabel();

    /**
     * In GenericInputImplementation, an input without a bound value gives an ignored result
     * instead of real checks.
     */
    public Iterable<ValidationResult> validateInput();

    public String getTitle();

    public String getUnit();

    public void addToPanel(JPanel inputPanel, LayoutStrategy rowLayoutStrategy);

    public void setEnabled(boolean state);

    public void setName(String name);

    public Value getBoundValue();

    public String getText();

    public void setInputText( String newContent);

    /**
     * In GenericInputImplementation, switching on calls addValueChangeSource and switching off
     * calls removeValueChangeSource, each only on an actual change.
     */
    public void setRealtimeSupervision(boolean state);

    public void addValueChangeSource();

    public void removeValueChangeSource();

    public boolean canBeEdited();

    public String getActionDescription();

    public boolean isEnabled();

    public void refreshFromValue();

    /**
     * Called with fresh results on every value notification, not only on explicit validation.
     */
    public void setValidationResults(Iterable<ValidationResult> results);

    /**
     * Show the input as to be required.
     * In difference to {@link #setValidationResults(Iterable)}, this should allow an
     * input to be marked as required, but not as erroneous.
     * Usually this method will turn the input component in some (possible erroreous) color.
     */
    public void showRequired(boolean required);
}
