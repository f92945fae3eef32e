package com.pririto.base.input.inputs;

import com.pririto.base.input.global.GlobalInputFrameworkOptions;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.InternalStateBasedInput;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Input bound to a checkbox GUI element.
 */
public class CheckboxInput extends JCheckBox implements InternalStateBasedInput {

    /** Java demands that each serializable class states its version in the class. */
    private static final long serialVersionUID = -5393238982782733004L;

    /** Implementation storage. */
    private final GenericInputImplementation inputImplementation;

    /** States whether the title should be below or besides. */
    private final boolean trailingTitled;

    /**
     * Constructor linking the given parameters.
     * 
     * @param value
     *            {@link Value} to link to.
     */
    public CheckboxInput(final Value value) {
        // The global option is read once here. Later changes to it do not affect this checkbox.
        this(value, GlobalInputFrameworkOptions.isCheckboxTrailingTitled());
    }

    /**
     * Constructor linking the given parameters.
     * 
     * @param value
     *            {@link Value} to link to.
     * @param trailingTitled
     *            States whether the title should be right besides.
     */
    public CheckboxInput(final Value value, final boolean trailingTitled) {
        // Assigned first because adjustText and adjustTooltip below read the title and description
        // through it.
        this.inputImplementation = new GenericInputImplementation(this, value, this);
        this.trailingTitled = trailingTitled;
        value.setSource(this);

        // Only a Boolean original value preselects the box. Null or any other type leaves it
        // unselected.
        if (value.getOriginalValue() != null && value.getOriginalValue() instanceof Boolean) {
            setSelected((Boolean) value.getOriginalValue());
        }

        adjustText();
        adjustTooltip();
    }

    /**
     * Update text - default test.
     */
    private void adjustText() {
        String text = "";
        // In trailing mode the title is the checkbox's own text. Otherwise the text stays empty
        // and the title moves to the separate label from getTitleLabel, so it never shows twice.
        if (this.isTrailingTitle()) {
            text = this.getTitle();
        }
        this.setText(text);
    }

    /**
     * Update tool tip with a short description.
     */
    public void adjustTooltip() {
        // The final field is null only while the JCheckBox superclass is still being constructed.
        // This check keeps the method callable then.
        if (this.hasImplementation()) {
            this.setToolTipText(this.getImplementation().getDescription());
        }
    }

    /**
     * @return <code>true</code> when the implementation is not <code>null</code>, otherwise <code>false</code>.
     */
    private boolean hasImplementation() {
        return this.getImplementation() != null;
    }

    /** @return backing implementation. */
    private GenericInputImplementation getImplementation() {
        return this.inputImplementation;
    }

    /** @return {@link #trailingTitled} */
    private boolean isTrailingTitle() {
        return this.trailingTitled;
    }

    /** {@inheritDoc} */
    @Override
    public JLabel getTitleLabel() {
        // Mirrors adjustText: the label is empty in trailing mode. A bound label is still
        // returned, so the layout always receives a component.
        String title = "";
        if (!this.isTrailingTitle()) {
            title = this.getImplementation().getTitleText();
        }
        return this.getImplementation().createBoundLabel(title);
    }

    /** {@inheritDoc} */
    @Override
    public void setValidationResults(final Iterable<ValidationResult> validationResults) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public String getTitle() {
        return this.getImplementation().getTitle();
    }

    /** {@inheritDoc} */
    @Override
    public String getUnit() {
        return this.getImplementation().getUnitDenotation();
    }

    /** {@inheritDoc} */
    @Override
    public JLabel getUnitLabel() {
        return this.getImplementation().getUnitLabel();
    }

    /** {@inheritDoc} */
    @Override
    public Iterable<ValidationResult> validateInput() {
        return this.getImplementation().validateInput();
    }

    /** {@inheritDoc} */
    @Override
    public Value getBoundValue() {
        return this.getImplementation().getBoundValue();
    }

    /** {@inheritDoc} */
    @Override
    public void addToPanel(final JPanel panel, final LayoutStrategy layoutStrategy) {
        this.getImplementation().addToPanel(panel, layoutStrategy);
    }

    /** {@inheritDoc} */
    @Override
    public JComponent getInputComponent() {
        // The text is recomputed each time the component is handed out, so it reflects the current
        // title and trailing state.
        this.adjustText();
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public void setInputText(final String text) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void setRealtimeSupervision(final boolean enabled) {
        this.getImplementation().setRealtimeSupervision(enabled);
    }

    /** {@inheritDoc} */
    @Override
    public void addValueChangeSource() {
        // The implementation listens to action events, which fire on each toggle. Removal must
        // pass the same listener instance.
        this.addActionListener(this.getImplementation());
    }

    /** {@inheritDoc} */
    @Override
    public void removeValueChangeSource() {
        this.removeActionListener(this.getImplementation());
    }

    /** {@inheritDoc} */
    @Override
    public String getActionDescription() {
        return Localisation.getLocalizedString("input.checkbox.action.description");
    }

    /** {@inheritDoc} */
    @Override
    public boolean canBeEdited() {
        // Editable exactly when enabled.
        return this.isEnabled();
    }

    /** {@inheritDoc} */
    @Override
    public void refreshFromValue() {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void showRequired(final boolean isRequired) {
        // do nothing
    }
}
