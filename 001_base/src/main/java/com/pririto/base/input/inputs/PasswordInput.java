/*
 * Wraps a JPasswordField as a generic input bound to a Value. It forwards title, unit, validation,
 * required marking, panel placement and realtime supervision to a GenericInputImplementation. The
 * constructor sets the column count directly on the field, registers this component as the value's
 * source and fills in the string form of the original value when there is one. Edits reach the
 * implementation only while it is registered as a DocumentListener through addValueChangeSource,
 * which removeValueChangeSource undoes on the same document.
 */
package com.pririto.base.input.inputs;

import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.ColumnAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.InputColumnHandler;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * A password input containing a password field element inside a java swing component.
 */
public class PasswordInput extends JPasswordField implements ColumnAwareInput, TextualBasedInput {
    
	private static final long serialVersionUID = -7829524933748151994L;

	private final GenericInputImplementation inputImplementation;
    
    /**
     * Creates a new input from a value object. If the value is initialized, the content will be
     * automatically written into the input value field.
     */
    public PasswordInput(final Value value) {
        this(value, InputColumnHandler.calculateColumnsFor(value));
    }
    
    public PasswordInput(final Value value, final int columns) {
    	super();
    	
        // Columns go straight to JPasswordField, which sizes the field from them; no column
        // handler is involved in this class.
        this.setColumns(columns);
        this.inputImplementation = new GenericInputImplementation(this, value, this);
        
        value.setSource(this);
        // Only a non-null original value is written, and the current value is not consulted.
        // Otherwise the field stays empty.
        if (value.getOriginalValue() != null) {
            this.setInputText(value.getOriginalValue().toString());
        }
        
        adjustTooltip();
    }
    
    @Override
	public void setValidationResults(final Iterable<ValidationResult> validationResults) {
    	// nothing to do
	}

    /**
     * The null check covers calls that arrive before the constructor assigns the implementation
     * field.
     */
    public void adjustTooltip() {
        if (getImplementation() != null) {
            setToolTipText(getImplementation().getDescription());
        }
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
    	// Without clamping, setCaretPosition throws IllegalArgumentException for a position past
    	// the document length. For example, caret 8 with new text of length 5 ends at 5, while
    	// caret 2 stays at 2.
    	final int caretPosition = this.getCaretPosition();
    	
        super.setText(text);
        
        // the new text may be shorter than the old caret position
        this.setCaretPosition(Math.min(caretPosition, this.getDocument().getLength()));
    }
    
    @Override
    public void setRealtimeSupervision(final boolean enabled) {
        getImplementation().setRealtimeSupervision(enabled);
    }
    
    @Override
    public void addValueChangeSource() {
        // The listener is attached to whatever document is current. If the document is replaced
        // before removeValueChangeSource, the removal targets the new document and the old one
        // keeps the listener.
        this.getDocument().addDocumentListener(getImplementation());
    }
    
    @Override
    public void removeValueChangeSource() {
        this.getDocument().removeDocumentListener(getImplementation());
    }
    
    @Override
    public String getActionDescription() {
        return Localisation.getLocalizedString("input.password.action.description"); //$NON-NLS-1$
    }
    
    @Override
	public boolean canBeEdited() {
		// Both flags are required, so a disabled but editable field reports false.
		return isEditable() && isEnabled();
	}
    
    @Override
    public void setEnabled(final boolean state) {
        super.setEnabled(state);
        adjustTooltip();
    }
    
    @Override
    public void setEditable(final boolean state) {
    	super.setEditable(state);
    	adjustTooltip();
    }
    
    /**
     * Empty, so the field is not rewritten from the value after construction.
     */
    @Override
    public void refreshFromValue() {
    }

    @Override
	public void showRequired(final boolean isRequired) {
    	this.inputImplementation.showRequired(isRequired);
	}
}
