package com.pririto.base.input.types.generic;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.CleanupRequiringInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.i18n.DirectValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.types.validation.ValueValidator;
import com.pririto.base.input.validation.EmptyInputResult;
import com.pririto.base.input.validation.IgnoredInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.Text;
import com.pririto.base.threading.ThreadMutex;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for a value bound to at most one Input. Editable flag, focus wish, widget name and required
 * marker can be set before the source exists, and setSource applies them.
 */
public abstract class ValueBase extends LoggedObject implements Value {
    // Attributes
    private Input source;

    private final ValueInformation valueInformation;

    private String widgetName;
    private Object originalValue;
    private boolean canBeEmpty;
    private boolean isEditable;
    private boolean needsFocus;

    private final List<ValueChangeListener> valueChangeListenerList;
    private final ThreadMutex listenerListLock;
    private final List<ValueValidator<? extends Value, ? extends Input>> additionalValidators;
    private final ThreadMutex validatorsLock;

    protected ValueBase(String title, String description, Object originalValue) {
        this(new DirectValueInformation(title, description), originalValue);
    }

    protected ValueBase(String title, String description, Object originalValue, boolean canBeEmpty) {
        this(new DirectValueInformation(title, description), originalValue, canBeEmpty);
    }

    protected ValueBase(ValueInformation valueInfo, Object originalValue) {
        this(valueInfo, originalValue, false);
    }

    /**
     * Only valueInfo must be non-null. originalValue may be null, and hasOriginalValue is then
     * false.
     */
    protected ValueBase(ValueInformation valueInfo, Object originalValue, boolean canBeEmpty) throws IllegalArgumentException {
        if (null == valueInfo) {
            throw new IllegalArgumentException("Need to have a value information object instead of null.");
        }

        valueInformation = valueInfo;
        this.originalValue = originalValue;
        widgetName = null;
        this.canBeEmpty = canBeEmpty;
        isEditable = true;
        needsFocus = false;
        valueChangeListenerList = new ArrayList<>();
        listenerListLock = new ThreadMutex();
        additionalValidators = new ArrayList<>();
        validatorsLock = new ThreadMutex();
    }

    @Override
    public void addValueChangeListener(ValueChangeListener listener) {
        synchronized (listenerListLock) {
            if (listener != null) {
                // Supervision is switched on only when the count goes from zero to one. Null
                // listeners are ignored, so they never count.
                if (valueChangeListenerList.size() == 0) {
                    // we connected (the) first listener...
                    switchChangeListener(true);
                }
                valueChangeListenerList.add(listener);
            }
        }
    }

    /**
     * Does nothing without a source; setSource connects again if listeners already exist.
     */
    private void switchChangeListener(boolean isConnected) {
        if (hasSource()) {
            getSource().setRealtimeSupervision(isConnected);
        }
    }

    @Override
    public void removeValueChangeListener(ValueChangeListener listener) {
        synchronized (listenerListLock) {
            if (listener != null) {
                valueChangeListenerList.remove(listener);
                // Removing an unknown listener still runs this check, so an empty list always
                // switches supervision off.
                if (valueChangeListenerList.size() == 0) {
                    // last listener disconnected?
                    switchChangeListener(false);
                }
            }
        }
    }

    @Override
    public boolean hasChangeListeners() {
        synchronized (listenerListLock) {
            return valueChangeListenerList.size() > 0;
        }
    }

    @Override
    public boolean isRealtimeSupervised() {
        // The monitor is reentrant, so calling hasChangeListeners under the same lock does not
        // block.
        synchronized (listenerListLock) {
            return hasChangeListeners();
        }
    }

    @Override
    public void notifyValueChanged() {
        // Listeners run while the lock is held. A listener must not add or remove listeners
        // itself, because the list's iterator fails on changes made during the loop.
        synchronized (listenerListLock) {
            for (ValueChangeListener valueChangeListener : valueChangeListenerList) {
                valueChangeListener.valueChanged(this);
            }
        }
    }

    @Override
    public void setSource(Input input) {
        // The input must not be null. The initial text is written before this value turns realtime
        // supervision on for the input.
        input.setInputText(getCurrentValueRepresentation());
        source = input;
        adjustWidgetNameFor(source);
        // From here on, isEditable asks the source instead of the stored flag.
        source.setEnabled(isEditable);
        if (hasChangeListeners()) {
            // listeners were added before the source was known: connect them now
            switchChangeListener(true);
        }
        // needsFocus was set by setFocused while no source existed.
        if (needsFocus) {
            // Set the (initial) focus to the field which wants to have this object.
            setFocused();
        }

        // The required marker is shown only for mandatory values.
        input.showRequired(!canBeEmpty());
    }

    /**
     * A null name leaves the input's current name unchanged.
     */
    protected void adjustWidgetNameFor(Input currentSource) {
        if (null == widgetName) {
        // that case should only happen if the user did really not set a name in any way.
            return;
        }

        currentSource.setName(widgetName);
    }

    protected abstract String getCurrentValueRepresentation();

    @Override
    public boolean isValidInput(String text) {
        // One incorrect result makes the input invalid; an empty result list counts as valid.
        for (ValidationResult validationResult : validate()) {
            if (!validationResult.isCorrect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the input and cross validation of this object.
     * @return iterable of validation results to this object.
     */
    @Override
    public final Iterable<ValidationResult> validate() {
        // Needs an attached source. A read-only source yields a single IgnoredInputResult.
        if (getSource().canBeEdited()) {
            // first do the normal validation...
            return validateEditableInput();
        } else {
            // no need to validate readonly values.
            return new SingleElementIterable<>(new IgnoredInputResult(getSource()));
        }
    }

    protected Iterable<ValidationResult> validateEditableInput() {
        String text = getSource().getText();
        // Empty text skips the internal and additional validators; only whether it is mandatory is
        // checked.
        if (Text.isEmpty(text)) {
            return validateEmptyText();
        } else {
            List<ValidationResult> resultList = new ArrayList<>();
            // Internal results come first, then those of the registered validators.
            CollectionUtil.addAll(resultList, internalValidation());
            CollectionUtil.addAll(resultList, additionalValidation());
            return resultList;
        }
    }

    protected Iterable<ValidationResult> validateEmptyText() {
        if (canBeEmpty()) {
            // text is empty, and this is okay
            return new SingleElementIterable<ValidationResult>(new ValidInputResult(getSource()));
        } else {
            // text is empty, but this input is mandatory.
            return new SingleElementIterable<ValidationResult>(new EmptyInputResult(getSource()));
        }
    }

    protected abstract Iterable<ValidationResult> internalValidation();

    /**
     * Checks, if this Input is okay in the context of the environment.
     * Uses the validators which are registered at {@link #additionalValidators} for doing the validation.
     * If no validators are registered, the result is empty.
     * @return results of the registered validators.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected final Iterable<ValidationResult> additionalValidation() {
        List<ValidationResult> resultList;
        synchronized (validatorsLock) {
            resultList =new ArrayList<>();

            // Raw types, because a validator's generic types may not match this subclass. A
            // mismatching validator throws ClassCastException, which is logged, and that validator
            // adds no result.
            for (ValueValidator validator : additionalValidators) {
                try {
                    resultList.add(validator.validate(this, getSource()));
                }
                catch (ClassCastException e) {
                    getLogger().warn("Wrong types expected at validation of " + this + " from validator " + validator, e);
                }
            }
        }

        return resultList;
    }

    public boolean hasSource() {
        return null != getSource();
    }

    @Override
    public Input getSource() {
        return source;
    }

    @Override
    public abstract String getRestrictionDescription();

    @Override
public String getFullDescription() {
    // For example, description "Speed", action "Enter", restriction "0-10", unit "km/h" gives
    // "<HTML><B>Speed</B><BR>Enter: 0-10 (<unit label> km/h)</HTML>".
    StringBuffer result = new StringBuffer();
    result.append("<HTML><B>");
    result.append(getDescription());
    result.append("</B><BR>");
    result.append(getInputTypeDescription());
    result.append(": ");
    result.append(getRestrictionDescription());
    if (hasUnitString()) {
        result.append(" (");
        result.append(Localisation.getLocalizedString("value.fulldescription.unit"));
        result.append(" ");
        result.append(getUnitString());
        result.append(")");
    }
    if (canBeEmpty()) {
        result.append(" <I>(");
        result.append(Localisation.getLocalizedString("value.fulldescription.optional"));
        result.append(")</I>");
    }
    result.append("</HTML>");
    return result.toString();
}

    private String getInputTypeDescription() {
        // Without a source, or with a read-only one, a generic localized action text is used.
        if (getSource() != null && getSource().canBeEdited()) {
            return getSource().getActionDescription();
        }
        return Localisation.getLocalizedString("value.action.description");
    }

    @Override
    public abstract String getUnitString();

    @Override
    public boolean hasUnitString() {
        // Both null and "" mean no unit.
        return getUnitString() != null && getUnitString().length() > 0;
    }

    @Override
    public String getTitle() {
        return valueInformation.getTitle();
    }

    @Override
    public String getHelpContextID() {
        return valueInformation.getHelpContext();
    }

    @Override
    public Component getComponent() {
        // the UI component of a generic 'Value' is the component of its input object
        return getSource().getInputComponent();
    }

    @Override
    public String getDescription() {
        return valueInformation.getDescription();
    }

    @Override
    public Object getOriginalValue() {
        return originalValue;
    }

    /**
     * Once a source is attached, the new value is ignored without notice.
     */
    protected void setOriginalValueIfNoSource(Object newOriginalValue) {
        // the original value can only be replaced as long as no input is attached
        if (!hasSource()) {
            originalValue = newOriginalValue;
        }
    }

    protected boolean hasOriginalValue() {
        return getOriginalValue() != null;
    }

    @Override
    public abstract String getTextualValue();

    @Override
    public boolean canBeEmpty() {
        return canBeEmpty;
    }

    @Override
    public void setCanBeEmpty(boolean canBeEmpty) {
        // The flag is kept even without a source, so setSource applies it later.
        this.canBeEmpty = canBeEmpty;
        if (hasSource()) {
            getSource().showRequired(!canBeEmpty());
        }
    }

    @Override
    public void setInputText(String text) {
        // Null text is ignored. Without a source the text is not stored, and setSource uses
        // getCurrentValueRepresentation instead.
        if (text != null && hasSource()) {
            getSource().setInputText(text);
        }
    }

    @Override
    public boolean isEditable() {
        // with a source, the source decides; otherwise the stored wish is used.
        if (hasSource()) {
            return getSource().canBeEdited();
        } else {
            return isEditable;
        }
    }

    @Override
    public void setEditable(boolean newState) {
        // The flag is stored as well, so a later source starts with this state.
        if (hasSource()) {
            getSource().setEnabled(newState);
        }
        isEditable = newState;
    }

    /**
     * An explicit unit wins even when it is "". Info unit "mm" with explicit null gives "mm";
     * explicit "cm" gives "cm"; neither gives "".
     */
    protected static String determineUnit(ValueInformation valueInformation, String explicitUnit) {
        String result = "";

        if (valueInformation.hasUnit()) {
            result = valueInformation.getUnit();
        }

        if (null != explicitUnit) {
            // explicit overrides localized
            result = explicitUnit;
        }

        return result;
    }

    /**
     * Sets these values optional. There is no functionality to revert that.
     * @param values values to change the validation for.
     */
    public static void setOptional(ValueBase... values) {
        for (ValueBase value : values) {
            value.setCanBeEmpty(true);
        }
    }

    /**
     * Sets the focus to the input object this Value is attached to.
     * Without a source, the focus is set once the source becomes known.
     */
    public void setFocused() {
        // needsFocus stays true after focusing, so a later setSource requests the focus again.
        if (hasSource()) {
            // do both calls as only they together mimic the behaviour we would expect if using the
            // default focusing.
            getSource().getInputComponent().requestFocus();
            getSource().getInputComponent().requestFocusInWindow();
        }

        // This flag tells us, that this value wants to have the focus for their input.
        needsFocus = true;
    }

    /**
     * Cleans up the resources of the input this 'Value' is attached to, if that input requires a cleanup.
     */
    public void cleanup() {
        // Cleanup only delegates; the source stays attached afterwards.
        if (!hasSource()) {
            // if there is no source, there should be no problems with resources to clean up...
            return;
        }

        // if having a cleanup requiring input, this one should get his own cleanup process.
        if (!(getSource() instanceof CleanupRequiringInput)) {
            return;
        }

        //cleanup on input needed.
        ((CleanupRequiringInput) getSource()).cleanup();
    }

    @Override
    public boolean hasValue() {
        return true;
    }


    /**
     * Stored so that a later setSource applies it. On an attached source, null is passed on as it
     * is.
     */
    public void setWidgetName(String newWidgetName) {
        widgetName = newWidgetName;
        if (hasSource()) {
            getSource().setName(newWidgetName);
        }
    }
}
