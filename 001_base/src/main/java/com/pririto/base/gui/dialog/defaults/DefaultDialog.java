package com.pririto.base.gui.dialog.defaults;

import com.pririto.base.gui.dialog.model.DialogOption;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.i18n.model.I18Nable;

import javax.swing.JOptionPane;

/**
 * Static entry points only. Each overload turns its input into the next simpler form (key, then
 * resolvable text, then plain string) and ends in a JOptionPane call parented to the stack's
 * active window.
 */
public final class DefaultDialog {
    public static final String I18N_MESSAGE = "message";
    public static final String I18N_TITLE = "title";
    /**
     * Returned by showOptionDialog when the user closes the dialog without pressing one of the
     * given options. Callers can tell it apart only by identity, since it is never among the
     * options they passed.
     */
    private static final DialogOption JUSTCLOSED_OPTION = new DialogOption() {
        @Override
        public String getDisplayName() {
            // This label is a fixed literal and is not resolved through i18n.
            return "Dialog schließen";
        }

        @Override
        public boolean isDefaultOption() {
            // Never the default, so it can never be preselected even if it were passed in as an
            // option.
            return false;
        }
    };

    /**
     * JOptionPane labels option buttons with toString() and returns the index of the pressed
     * button. The wrapper gives a button the option's display name and keeps the original option
     * so the chosen index maps back to it.
     */
    public static class DialogOptionWrapper {
        private final DialogOption option;

        public DialogOptionWrapper(final DialogOption option) {
            this.option = option;
        }

        @Override
        public String toString() {
            return option.getDisplayName();
        }

        public DialogOption getOption() {
            return option;
        }
    }

    private DefaultDialog() {
    }

    /**
     * Opens an error dialog with the standard title and message.
     * If the title and message has been defined as an {@link I18NKey}
     *
     * @see #showErrorDialog(WindowStack, I18NResolvable, I18NResolvable)
     */
    public static void showErrorDialog(final WindowStack windowStack, final I18NKey i18nKey, final Object... parameters) {
        // Title and message are resolved with the same parameter array, so both texts must accept
        // the same placeholders.
        showErrorDialog(windowStack, new I18NText(i18nKey.withKeyPart(I18N_TITLE), parameters),
                new I18NText(i18nKey.withKeyPart(I18N_MESSAGE), parameters));
    }

    /**
     * Opens an error dialog with standard title and message.
     * Both are derived by the i18nKey and the parameters of the base element.
     * Title and message are entered with {@value #I18N_TITLE} and {@value #I18N_MESSAGE}.
     *
     * @see #showErrorDialog(WindowStack, I18NResolvable, I18NResolvable)
     */
    public static void showErrorDialogFor(final WindowStack windowStack, final I18NResolvable baseI18N) {
        // The title and message keys are derived from the base key, and both reuse the base's
        // parameters.
        showErrorDialog(windowStack, getDefaultTitleSpecification(baseI18N), getDefaultMessageSpecification(baseI18N));
    }

    private static I18NText getDefaultTitleSpecification(final I18NResolvable base) {
        return getDefaultSpecification(base, I18N_TITLE);
    }

    private static I18NText getDefaultMessageSpecification(final I18NResolvable base) {
        return getDefaultSpecification(base, I18N_MESSAGE);
    }

    /**
     * Returns a text specification with a given ending for a base text entity
     */
    private static I18NText getDefaultSpecification(final I18NResolvable base, final String appendix) {
        // Only the key changes. The base's parameters are passed on unchanged, so a base with
        // parameters yields a title and a message with those same parameters.
        return new I18NText(base.getI18NKey().withKeyPart(appendix), base.getParameters());
    }

    /**
     * Opens an error dialog with the title and message of the defined components.
     * The title and message is used as the translation key + resolves both.
     */
    public static void showErrorDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message) {
        // Both texts are resolved here, before the dialog opens, so they reflect the state at the
        // time of the call.
        showErrorDialog(windowStack, title.resolvedText(), message.resolvedText());
    }

    /**
     * Opens an error dialog with the title and message
     */
    public static void showErrorDialog(final WindowStack windowStack, final String title, final String message) {
        showNotificationDialog(windowStack, title, message, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Opens an error dialog with the translation keys and given parameters
     */
    public static DialogOption showErrorOptionDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey,
                                                     final DialogOption[] options, final Object... parameters) {
        return showErrorOptionDialog(windowStack, new I18NText(titleKey, parameters), new I18NText(messageKey, parameters),
                options);
    }

    /**
     * Opens an error dialog with the title and message of the base key.
     * The {@value #I18N_TITLE} and {@value #I18N_MESSAGE} keys are attached to the base key.
     */
    public static DialogOption showErrorOptionDialog(final WindowStack windowStack, final I18NKey i18nKey, final DialogOption[] options,
                                                     final Object... parameters) {
        // The keys are built here but the parameters are applied by the key overload, so title and
        // message share them.
        return showErrorOptionDialog(windowStack, I18NKey.buildFromContext(i18nKey, I18N_TITLE),
                I18NKey.buildFromContext(i18nKey, I18N_MESSAGE), options, parameters);
    }

    /**
     * Opens an error dialog with the given title and message.
     */
    public static DialogOption showErrorOptionDialog(final WindowStack windowStack, final I18NResolvable titleSpecification,
                                                     final I18NResolvable messageSpecification, final DialogOption... options) {
        return showErrorOptionDialog(windowStack, titleSpecification.resolvedText(), messageSpecification.resolvedText(), options);
    }

    /**
     * Opens an error dialog with the given title and message.
     */
    public static DialogOption showErrorOptionDialog(final WindowStack windowStack, final String title, final String message, final DialogOption... options) {
        return showOptionDialog(windowStack, title, message, options, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Opens an info dialog with the standard title and message.
     * If the title and message has been defined as an {@link I18NKey}
     *
     * @see #showInformationDialog(WindowStack, I18Nable, I18Nable)
     */
    public static void showInformationDialog(final WindowStack windowStack, final I18NKey i18nKey,
            final Object... parameters) {
        showInformationDialog(windowStack, new I18NText(i18nKey.withKeyPart(I18N_TITLE), parameters),
                new I18NText(i18nKey.withKeyPart(I18N_MESSAGE), parameters));
    }

    /**
     * Opens an info dialog with the title and message of the defined components.
     * The title and message is used as an translation key and resolved for both.
     */
    public static void showInformationDialog(final WindowStack windowStack, final I18Nable title, final I18Nable message) {
        showInformationDialog(windowStack, title.resolvedText(), message.resolvedText());
    }

    /**
     * Opens an info dialog with the title and message
     */
    public static void showInformationDialog(final WindowStack windowStack, final String title, final String message) {
        showMessageDialog(windowStack, title, message);
    }

    /**
     * Opens an information dialog with the translation keys and given parameters
     */
    public static DialogOption showInformationOptionDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey,
                                                           final DialogOption[] options, final Object... parameters) {
        // Unlike the error variant, this resolves to strings immediately and goes straight to the
        // string overload.
        return showInformationOptionDialog(windowStack, new I18NText(titleKey, parameters).resolvedText(), new I18NText(messageKey, parameters).resolvedText(),
                options);
    }

    /**
     * Opens an information dialog with the title and message of the base key.
     * The {@value #I18N_TITLE} and {@value #I18N_MESSAGE} keys are attached to the base key.
     */
    public static DialogOption showInformationOptionDialog(final WindowStack windowStack, final I18NKey i18nKey, final DialogOption[] options,
                                                           final Object... parameters) {
        return showInformationOptionDialog(windowStack, I18NKey.buildFromContext(i18nKey, I18N_TITLE),
                I18NKey.buildFromContext(i18nKey, I18N_MESSAGE), options, parameters);
    }

    /**
     * Opens an info dialog with the given title and message.
     */
    public static DialogOption showInformationOptionDialog(final WindowStack windowStack, final String title, final String message,
                                                           final DialogOption[] options) {
        return showOptionDialog(windowStack, title, message, options, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Opens an information dialog with translations for the key parts
     * {@value #I18N_TITLE} and {@value #I18N_MESSAGE}.
     */
    public static void showMessageDialog(final WindowStack windowStack, final I18NKey i18nKey) {
        // The derived keys go to the resolvable overload as they are, so no parameters are applied
        // to either text.
        showMessageDialog(windowStack, i18nKey.withKeyPart(I18N_TITLE), i18nKey.withKeyPart(I18N_MESSAGE));
    }

    /**
     * Show an information dialog.
     *
     * @param title   The title of the dialog window.
     * @param message The text of the dialog.
     */
    public static void showMessageDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message) {
        showMessageDialog(windowStack, title.resolvedText(), message.resolvedText());
    }

    /**
     * Opens an information dialog with the given title and message.
     *
     * @see JOptionPane#INFORMATION_MESSAGE
     */
    public static void showMessageDialog(final WindowStack windowStack, final String title, final String message) {
        showNotificationDialog(windowStack, title, message, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showNotificationDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey, final int messageType) {
        showNotificationDialog(windowStack, titleKey.resolvedText(), messageKey.resolvedText(), messageType);
    }

    public static void showNotificationDialog(final WindowStack windowStack, final I18NKey i18nKey, final int messageType) {
        // As with showMessageDialog(WindowStack, I18NKey), the derived keys are resolved without
        // parameters.
        showNotificationDialog(windowStack, i18nKey.withKeyPart(I18N_TITLE), i18nKey.withKeyPart(I18N_MESSAGE), messageType);
    }

    public static void showNotificationDialog(final WindowStack windowStack, final String title, final String message,
            final int messageType) {
        // The dialog is modal to the active window and this call blocks until the user dismisses
        // it.
        JOptionPane.showMessageDialog(windowStack.getActiveWindow(), message, title, messageType);
    }

    public static DialogOption showOptionDialog(final WindowStack windowStack, final String title, final String message, final DialogOption[] options,
                                                final int messageType) {
        // The wrapping preserves the order of options, so the index JOptionPane returns is the
        // index into the given array. A null array or a null element fails here, before anything
        // is shown.
        final DialogOptionWrapping wrapping = new DialogOptionWrapping(options);

        // Because a non-null options array is passed, the buttons come from the wrappers rather
        // than from YES_NO_CANCEL_OPTION. The initial selection is null when no option is marked
        // as default.
        final int answerIndex = JOptionPane.showOptionDialog(windowStack.getActiveWindow(), message, title, JOptionPane.YES_NO_CANCEL_OPTION, messageType,
                null, wrapping.getOptions(), wrapping.getDefaultOption());

        // Closing the window returns JOptionPane.CLOSED_OPTION (-1). That value, or any index
        // outside the options, falls through to JUSTCLOSED_OPTION instead of throwing.
        if (answerIndex >= 0 && answerIndex < wrapping.getOptionCount()) {
            return wrapping.getOptionAt(answerIndex).getOption();
        }

        return JUSTCLOSED_OPTION;
    }

    public static void showWarningDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey, final Object... parameters) {
        showWarningDialog(windowStack, new I18NText(titleKey, parameters), new I18NText(messageKey, parameters));
    }

    public static void showWarningDialog(final WindowStack windowStack, final I18NKey i18nKey, final Object... parameters) {
        showWarningDialog(windowStack, new I18NText(i18nKey.withKeyPart(I18N_TITLE), parameters),
                new I18NText(i18nKey.withKeyPart(I18N_MESSAGE), parameters));
    }

    /**
     * Open an warning dialog with the given title and message.
     *
     * @see JOptionPane#WARNING_MESSAGE
     */
    public static void showWarningDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message) {
        // Warnings have no string overload of their own and go directly to the notification
        // dialog.
        showNotificationDialog(windowStack, title.resolvedText(), message.resolvedText(), JOptionPane.WARNING_MESSAGE);
    }

    public static DialogOption showWarningOptionDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey,
                                                       final DialogOption[] options, final Object... parameters) {
        return showWarningOptionDialog(windowStack, new I18NText(titleKey, parameters).resolvedText(), new I18NText(messageKey, parameters)
                .resolvedText(), options);
    }

    public static DialogOption showWarningOptionDialog(final WindowStack windowStack, final I18NKey i18nKey, final DialogOption[] options,
                                                       final Object... parameters) {
        return showWarningOptionDialog(windowStack, I18NKey.buildFromContext(i18nKey, I18N_TITLE),
                I18NKey.buildFromContext(i18nKey, I18N_MESSAGE), options, parameters);
    }

    public static DialogOption showWarningOptionDialog(final WindowStack windowStack, final String title, final String message,
                                                       final DialogOption[] options) {
        return showOptionDialog(windowStack, title, message, options, JOptionPane.WARNING_MESSAGE);
    }
}
