/*
 * Holds the behaviour that an Input hands off to it: building title and unit labels from the bound
 * Value, validating, and reacting to edits. Document, change and action events all lead to
 * notifyNewValue. That method validates the value and pushes the results back to the parent input.
 * If realtime supervision is on, it also tells the value that it changed. Turning supervision on
 * or off registers or unregisters a value change source with the parent. showRequired tints the
 * input's background through EDT.perform.
 */
package com.pririto.base.input.inputs.generic;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.input.global.GlobalInputFrameworkOptions;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.IgnoredInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.text.transformation.Embrace;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GenericInputImplementation implements DocumentListener, ChangeListener, ActionListener {

    private final Input parent;
    private final Value value;
    /**
     * Mirrors whether the parent was asked to add a value change source; only
     * setRealtimeSupervision changes it.
     */
    private boolean realtimeSupervision;
    /**
     * When true, the three DocumentListener callbacks skip notifyNewValue; change and action
     * events are not affected.
     */
    private boolean isIgnoringDocumentEvent;

    public GenericInputImplementation(Input parent, Value value, JComponent swingComponent) {
        this.parent = parent;
        this.value = value;
        // Requires a non-null value, since getTitle is called on it directly.
        swingComponent.setName( this.value.getTitle());
        realtimeSupervision = false;
    }

    public String getTitleText() {
        return getTitleText( GlobalInputFrameworkOptions.isUnitIntegratedInTitle());
    }

    /**
     * Result is the title, then, if requested and the value has a unit, a space and the unit
     * passed through Embrace.withSquareBrackets, always ending with a colon.
     */
    public String getTitleText(boolean addUnitToTitle) {
        StringBuilder result = new StringBuilder();
        result.append( getTitle());

        if (addUnitToTitle && hasUnitDenotation()) {
            result.append( " ");
            result.append( Embrace.withSquareBrackets( getUnitDenotation()));
        }

        result.append( ":");
        return result.toString();
    }

    private boolean hasUnitDenotation() {
        return getValue().hasUnitString();
    }

    public String getTitle() {
        return getValue().getTitle();
    }

    public String getUnitDenotation() {
        return getValue().getUnitString();
    }

    public JLabel createBoundLabel(String text) {
        JLabel result = new JLabel( text);
        result.setLabelFor( getParent().getInputComponent());
        result.setToolTipText( getDescription());
        return result;
    }

    public JLabel createDefaultTitleLabel() {
        return createBoundLabel(getTitleText());
    }

    /**
     * When the unit is already part of the title, an empty label is returned so the layout still
     * gets a unit slot without repeating the unit.
     */
    public JLabel getUnitLabel() {
    	if (GlobalInputFrameworkOptions.isUnitIntegratedInTitle()) {
    		return createBoundLabel("");
    	}

        return createBoundLabel( getUnitDenotation());
    }

    /**
     * A null value yields one IgnoredInputResult for the parent instead of the value's own
     * results.
     */
    public Iterable<ValidationResult> validateInput() {
        if (null != getValue()) {
            return getValue().validate();
        } else {
            return new SingleElementIterable<>(new IgnoredInputResult(getParent()));
        }
    }

    private Input getParent() {
        return parent;
    }

    private Value getValue() {
        return value;
    }

    public Value getBoundValue() {
        return getValue();
    }

    public String getDescription() {
        return getValue().getFullDescription();
    }

    public JComponent getInputComponent() {
        return getParent().getInputComponent();
    }

    public void addToPanel(JPanel inputPanel, LayoutStrategy layoutStrategy) {
        layoutStrategy.addTo( inputPanel, getParent().getTitleLabel(), getInputComponent(), getUnitLabel());
    }

    public boolean isRealtimeSupervised() {
        return realtimeSupervision;
    }

    /**
     * Only a real change of state touches the parent, so repeated calls with the same state do not
     * add or remove the value change source twice.
     */
    public void setRealtimeSupervision(boolean state) {
        if (isRealtimeSupervised() != state) {
            if (state) {
                getParent().addValueChangeSource();
            } else {
                getParent().removeValueChangeSource();
            }
            this.realtimeSupervision = state;
        }
        // Otherwise, nothing to be done:
    }

    public void changedUpdate(DocumentEvent e) {
        if (!isIgnoringDocumentEvent()) {
            notifyNewValue();
        }
    }

    public void insertUpdate(DocumentEvent e) {
        if (!isIgnoringDocumentEvent()) {
            notifyNewValue();
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (!isIgnoringDocumentEvent()) {
            notifyNewValue();
        }
    }

    public void setIgnoreDocumentEvents(boolean state) {
        this.isIgnoringDocumentEvent = state;
    }

    public boolean isIgnoringDocumentEvent() {
        return isIgnoringDocumentEvent;
    }

    /**
     * Validation results always go to the parent; the value is notified only under realtime
     * supervision and when it is non-null.
     */
    public void notifyNewValue() {
        Iterable<ValidationResult> validationResults = validateInput();
        parent.setValidationResults(validationResults);

        if (isRealtimeSupervised()) {
            if (null != value) {
            	value.notifyValueChanged();
            }
        }
    }

    public void stateChanged(ChangeEvent e) {
        notifyNewValue();
    }

    public void actionPerformed(ActionEvent e) {
        notifyNewValue();
    }

    /**
     * @see com.pririto.base.input.inputs.generic.Input#showRequired(boolean)
     */
    public void showRequired(boolean required) {
        showRequired(required, this::getInputComponent);
    }

    /**
     * Passing false leaves the background unchanged; the target is fetched inside the work handed
     * to EDT.perform.
     */
    public void showRequired( boolean required, final Supplier<JComponent> target) {
        EDT.perform(() -> {
            if (required) {
                target.get().setBackground( requiredColorFor(target.get()));
            }
        });
    }

    /**
     * Red is forced to 255 and green and blue each drop by 26, clamped at 0; for example, white
     * (255,255,255) becomes (255,229,229).
     */
    private Color requiredColorFor(JComponent target) {
        Color normalColor = target.getBackground();
        // Full red, green and blue reduced to tint the background reddish
        int reduction = 26;
        return new Color(255, Math.max(0, normalColor.getGreen()-reduction), Math.max(0,normalColor.getBlue()-reduction));
    }
}
