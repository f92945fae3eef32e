package com.pririto.base.input.validation;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.text.TextBuffer;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * <p>
 * Provides specialized {@link Validator} support for Swing {@link JPanel}
 * objects. This validator looks for all inputs in the given JPanel and
 * queries each for validation result. If any are invalid, the Validator returns
 * invalid for the {@link #validate()} method.
 * <p>
 * The SwingValidator will display a dialog with all aggregated validation
 * messages if used with the {@link #performSwingValidation()} method.
 * 
 */
public class SwingValidator extends Validator {

    /**
     * The dialog in which an optional message will be displayed.
     */
    private final Component dialog;

    /**
     * Sorting of types in order of severity.
     * The message type with the highest importance on first position.
     */
    private static final ValidationMessageType[] CATEGORIES = {
                    ValidationMessageType.ERROR,
                    ValidationMessageType.WARNING,
                    ValidationMessageType.HINT,
                    ValidationMessageType.INTERNAL };

    /**
     * Creates a new SwingValidator for the content panel of the provided dialog
     * 
     * @param dialog
     *            the dialog to validate
     * @param validationAspects
     *            the additional ValidationAspects (maybe none)
     */
    public SwingValidator(JDialog dialog, ValidationAspect... validationAspects) {
        // Inputs are collected from the content pane, while the dialog itself becomes the parent
        // of the message dialog.
        this(dialog, dialog.getContentPane(), validationAspects);
    }

    /**
     * Creates a new SwingValidator for the content panel of the provided window
     * 
     * @param window
     *            the window to validate
     * @param validationAspects
     *            the additional ValidationAspects (maybe none)
     */
    public SwingValidator(JWindow window, ValidationAspect... validationAspects) {
        // Inputs are collected from the content pane, while the window itself becomes the parent
        // of the message dialog.
        this(window, window.getContentPane(), validationAspects);
    }

    /**
     * Creates a new SwingValidator for the provided JPanel.
     * 
     * @param panel
     *            the passed JPanel
     * @param validationAspects
     *            the additional ValidationAspects (maybe none)
     */
    public SwingValidator(JPanel panel, ValidationAspect... validationAspects) {
        // The panel serves both as the container to search and as the parent of the message
        // dialog.
        this(panel, panel, validationAspects);
    }

    /**
     * Creates a new SwingValidator with the passed content panel and (optional)
     * dialog.
     * 
     * @param parentDialog
     *            the (optional) parent dialog
     * @param contentPanel
     *            the content panel to work with (not null!)
     * @param validationAspects
     *            the optional validation aspects.
     */
    private SwingValidator(Component parentDialog, Container contentPanel,
            ValidationAspect... validationAspects) {
        super(contentPanel, validationAspects);
        // Used only as the parent component for JOptionPane. It is not inspected for inputs.
        this.dialog = parentDialog;
    }

    /**
     * Validates the contents of the panel and displays a dialog if any results
     * must be displayed. The method will return {@code true} if no validation
     * errors occurred and {@code false} if there was an error during the
     * validation.
     * 
     * @return {@code true} if the validation was passed without errors or
     *         {@code false} if a validation error was detected.
     */
    public boolean performSwingValidation() {
        // validate() must run first, because showValidations() reads the results stored by it.
        final boolean isValid = validate();
        showValidations();
        return isValid;
    }

    /**
     * Examines the passed list of validations and creates a map where each
     * {@link ValidationMessageType} has a list of {@link ValidationResult}
     * elements.
     * 
     * @param validations
     *            the validations
     * @return a map of lists of ValidationResult objects per message type.
     */
    private Map<ValidationMessageType, List<ValidationResult>> createMessageMap(
            Iterable<ValidationResult> validations) {
        final Map<ValidationMessageType, List<ValidationResult>> messageMap = new HashMap<ValidationMessageType, List<ValidationResult>>();

        // sort the displayable results into buckets per message type
        for (ValidationResult element : validations) {
            // Results that need no display are dropped here, so they neither add text nor
            // influence the dialog icon.
            if (!element.needsDisplay()) {
                continue;
            }
            // Only types listed in CATEGORIES get a bucket. A result whose type is not listed is
            // dropped.
            for (ValidationMessageType currentCategory : CATEGORIES) {
                if (currentCategory.equals(element.getMessageType())) {
                    if (!messageMap.containsKey(element.getMessageType())) {
                        // Buckets are created lazily, so the map contains only types that have at
                        // least one displayable result.
                        messageMap.put(element.getMessageType(),
                                new ArrayList<ValidationResult>());
                    }
                    messageMap.get(element.getMessageType()).add(element);
                    break;
                }
            }
        }
        return messageMap;
    }

    /**
     * Shows a validation result in a dialog.
     */
    private void showValidations() {
        // If nothing needs display, no dialog is shown at all.
        final Map<ValidationMessageType, List<ValidationResult>> messageMap = createMessageMap(getValidationResults());
        if (messageMap.isEmpty()) {
            return;
        }
        final TextBuffer buffer = new TextBuffer();
        ValidationMessageType mostSeverePresentMessageType = null;
        // Walks CATEGORIES rather than the HashMap, so sections appear in severity order and the
        // first non-empty one sets the icon. For example, WARNING and HINT results give the
        // WARNING icon, with the warnings listed first.
        for (ValidationMessageType element : CATEGORIES) {
            final List<ValidationResult> messages = messageMap.get(element);
            if (null != messages && !messages.isEmpty()) {
                if (null == mostSeverePresentMessageType) {
                    mostSeverePresentMessageType = element;
                }
                buffer.append(getMessageFor(messages.iterator()));
            }
        }
        // The most severe type found is never null here, since the map was not empty.
        JOptionPane.showMessageDialog(dialog,
                buffer.toString(),
                new I18NKey("SwingValidator.result.dialog.title").resolvedText(),
                getOptionPaneMessageType(mostSeverePresentMessageType));
    }

    /**
     * Returns a suitable JOptionPane dialog type for the given
     * {@link ValidationMessageType}.<br>
     * The method will return {@link JOptionPane#PLAIN_MESSAGE} when the given
     * {@link ValidationMessageType} is {@code null}.
     * 
     * @param messageType
     *            the type for which a JOptionPane type is requested
     * @return the dialog type.
     */
    protected int getOptionPaneMessageType(ValidationMessageType messageType) {
        // Falls back to a dialog without an icon when no type is known.
        if (null == messageType) {
            return JOptionPane.PLAIN_MESSAGE;
        }
        // The enum stores the matching JOptionPane constant, so no mapping is needed here.
        return messageType.getMessageType();
    }

    /**
     * Returns a compound message for an Iterator of {@link ValidationResult}
     * objects.
     * 
     * @param iter
     *            the iterator
     * @return the compound message text.
     */
    private String getMessageFor(Iterator<ValidationResult> iter) {
        // An empty bucket yields no text, not even a header.
        if (!iter.hasNext()) {
            return "";
        }
        final TextBuffer buffer = new TextBuffer();
        final ValidationResult firstElement = iter.next();
        // A header is written for the first result and again whenever the category message
        // changes, since results in a bucket share a message type but not always a category.
        buffer.add(firstElement.getCategoryMessage());
        buffer.addln(":");
        // One line per result after the header, and a blank line after each section to separate it
        // from the next.
        buffer.addln(firstElement.getMessage());
        Object currentCategory = firstElement.getCategoryMessage();
        while (iter.hasNext()) {
            final ValidationResult element = iter.next();
            final Object category = element.getCategoryMessage();
            if (null == currentCategory ? null != category : !currentCategory.equals(category)) {
                buffer.addln();
                buffer.add(element.getCategoryMessage());
                buffer.addln(":");
                currentCategory = category;
            }
            buffer.addln(element.getMessage());
        }
        buffer.addln();
        return buffer.toString();
    }
}
