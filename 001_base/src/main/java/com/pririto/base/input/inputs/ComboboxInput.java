package com.pririto.base.input.inputs;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.AssociationValue;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Input bound to a combobox GUI element.
 */
public class ComboboxInput extends JComboBox<String> implements Input, TextualBasedInput {

    /** Java demands that each serializable class states its version in the class. */
    private static final long serialVersionUID = -9060600539582677181L;

    /** Implementation storage to make use of default behaviour. */
    private final GenericInputImplementation inputImplementation;

    /**
     * Construct a combobox input with choices derived from the value.
     *
     * @param value
     *            {@link Value} to bind to this input
     */
    public ComboboxInput(final Value value) {
        // Passing null choices lets givenChoices derive them from the runtime type. Overloads are
        // chosen by static type, so an AssociationValue typed as Value arrives here and its strict
        // flag is not applied.
        this(value, null);
    }

    /**
     * Construct a combobox input offering the keys of the association.
     *
     * @param value
     *            {@link AssociationValue} to bind to this input
     */
    public ComboboxInput(final AssociationValue<?> value) {
        // Preselects the key of the current value. Editability can only be set after the
        // delegating call, because Java requires that call first. Strict associations are not
        // editable, so only listed keys can be chosen.
        this(value, value.getKeys(), value.getKeyOfValue());

        // adjust due to strict state
        this.setEditable(!value.isStrict());
    }

    /**
     * Construct a combobox input offering the textual boolean states.
     *
     * @param value
     *            {@link BooleanValue} to bind to this input
     */
    public ComboboxInput(final BooleanValue value) {
        // Offers the boolean's main strings and preselects the textual form of its current state.
        this(value, value.getMainStrings(), value.getTextualValue());
    }

    /**
     * Construct a combobox input with a given set of choices.
     *
     * @param value
     *            {@link Value} to bind to this input
     * @param choices
     *            given set - if {@link Value} is an {@link AssociationValue} these values should fit the values of the
     *            association to allow preselection
     */
    public ComboboxInput(final Value value, final Object[] choices) {
        // The original value serves as preset content. If it is null, preselectFor decides the
        // selection instead.
        this(value, choices, value.getOriginalValue());
    }

    /**
     * @param value
     *            {@link Value} for input
     * @param predefined
     *            predefined choices.
     * @return choices - may be null.
     */
    private static Object[] givenChoices(final Value value, final Object[] predefined) {
        // Explicit choices always win, even an empty array, which then adds no items. Null is
        // returned only when neither explicit nor derived choices exist.
        if (null != predefined) {
            return predefined;
        }

        if (value instanceof AssociationValue) {
            return ((AssociationValue<?>) value).getKeys();
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).getMainStrings();
        }
        return null;
    }

    /**
     * Construct a combobox input with given choices and preset content.
     *
     * @param value
     *            value for input
     * @param choices
     *            predefined choices.
     * @param content
     *            preset content.
     */
    public ComboboxInput(final Value value, final Object[] choices, final Object content) {
        this.inputImplementation = new GenericInputImplementation(this, value, this);
        value.setSource(this);

        final Object[] givenChoices = givenChoices(value, choices);
        if (givenChoices != null) {
            for (final Object element : givenChoices) {
                // Items are stored as strings. A non-editable combobox ignores setSelectedItem for
                // objects not in its list, so the preset is selected by its string form.
                this.addItem(String.valueOf(element));
            }
        }

        this.adjustTooltip();

        // Preset content wins. Without it, a single choice is selected and anything else ends with
        // no selection.
        if (content != null) {
            this.setSelectedItem(String.valueOf(content));
        } else {
            this.preselectFor(givenChoices);
        }
    }

    /**
     * @param choices
     *            provided choice set
     */
    protected void preselectFor(final Object[] choices) {
        if (this.isSingleChoice(choices)) {
            this.preselectIfSingleOption(choices);
            return;
        }

        // The first addItem auto-selects its item. Without this reset, the first of several
        // choices would look chosen.
        this.setSelectedItem(null);
    }

    /**
     * @param choices
     *            provided choice set
     * @return true if only one entry available.
     */
    protected boolean isSingleChoice(final Object[] choices) {
        // False for null and for any count other than exactly one.
        return choices != null && 1 == choices.length;
    }

    /**
     * @param choices
     *            current set of available values.
     */
    protected void preselectIfSingleOption(final Object[] choices) {
        // The check is repeated so callers may pass any array. Zero or several choices leave the
        // selection unchanged.
        if (this.isSingleChoice(choices)) {
            this.setSelectedItem(choices[0]);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setValidationResults(final Iterable<ValidationResult> validationResults) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void refreshFromValue() {
        // Items and selection are Swing state, so the changes go through the event dispatch
        // thread.
        EDT.perform(() -> {
            // only handle association values
            if (ComboboxInput.this.inputImplementation.getBoundValue() instanceof AssociationValue) {
                final AssociationValue<?> association = (AssociationValue<?>) ComboboxInput.this.inputImplementation.getBoundValue();
                // Read before the items are replaced; afterwards the text is the first added key.
                final String currentKey = association.getKeyOfValue();
                ComboboxInput.this.removeAllItems();
                // The previous selection is dropped before the current keys are loaded. The key of
                // the current value is then selected, and a single key is always selected.
                ComboboxInput.this.setSelectedItem(null);

                final String[] keys = association.getKeys();
                for (final String each : keys) {
                    ComboboxInput.this.addItem(each);
                }

                ComboboxInput.this.setSelectedItem(currentKey);
                ComboboxInput.this.preselectIfSingleOption(keys);
            }
        });
    }

    /**
     * Update tool tip with a short description.
     */
    public void adjustTooltip() {
        if (this.getImplementation() != null) {
            this.setToolTipText(this.getImplementation().getDescription());
        }
    }

    /** {@inheritDoc} */
    @Override
    public JLabel getTitleLabel() {
        return this.getImplementation().createDefaultTitleLabel();
    }

    /** {@inheritDoc} */
    @Override
    public String getTitle() {
        return this.getImplementation().getTitle();
    }

    /** @return {@link #inputImplementation} */
    private GenericInputImplementation getImplementation() {
        return this.inputImplementation;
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
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public void setInputText(final String text) {
        boolean resetEditability = false;

        // The editor component is fetched before editability is toggled, so the caret can be reset
        // afterwards.
        final Component editorComponent = this.getEditor().getEditorComponent();

        // Temporarily editable so setSelectedItem accepts text that is not among the items. super
        // is used so the tooltip refresh in the overridden setter does not run for this temporary
        // switch.
        if (!super.isEditable()) {
            super.setEditable(true);
            resetEditability = true;
        }

        this.setSelectedItem(text);

        // Moving the caret to 0 shows the start of long text.
        if (editorComponent instanceof JTextComponent) {
            ((JTextComponent) editorComponent).setCaretPosition(0);
        }

        // Restores the non-editable state only if it was switched above.
        if (resetEditability) {
            super.setEditable(false);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setRealtimeSupervision(final boolean enabled) {
        this.getImplementation().setRealtimeSupervision(enabled);
    }

    /** {@inheritDoc} */
    @Override
    public void addValueChangeSource() {
        this.addActionListener(this.getImplementation());
    }

    /** {@inheritDoc} */
    @Override
    public void removeValueChangeSource() {
        this.removeActionListener(this.getImplementation());
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        // Null when nothing is selected, for example after preselectFor cleared a list of several
        // choices.
        if (this.getSelectedItem() != null) {
            return this.getSelectedItem().toString();
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public void showRequired(final boolean isRequired) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public String getActionDescription() {
        // Builds "combobox description" or "combobox description/editable description", depending
        // on the current editability.
        final StringBuffer result = new StringBuffer();
        result.append(Localisation.getLocalizedString("input.combobox.action.description"));
        if (this.isEditable()) {
            result.append("/");
            result.append(Localisation.getLocalizedString("input.combobox.action.description.editable"));
        }
        return result.toString();
    }

    /** {@inheritDoc} */
    @Override
    public boolean canBeEdited() {
        return this.isEnabled();
    }

    /** {@inheritDoc} */
    @Override
    public void setEnabled(final boolean state) {
        // The tooltip is refreshed after every enable change.
        super.setEnabled(state);
        this.adjustTooltip();
    }

    /** {@inheritDoc} */
    @Override
    public void setEditable(final boolean state) {
        // The tooltip is refreshed after every editability change. Before the implementation field
        // is assigned, adjustTooltip skips itself.
        super.setEditable(state);
        this.adjustTooltip();
    }
}
