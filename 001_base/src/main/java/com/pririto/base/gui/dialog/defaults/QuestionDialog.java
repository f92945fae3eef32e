/*
 * Resolves translated or direct titles and messages into strings and hands them to
 * RawQuestionDialog, which opens the Swing dialogs. Overloads that take a base key derive the
 * title and message keys by adding the shared title and message parts from DefaultDialog, and use
 * the same parameters for both texts. Option dialogs return the chosen DialogOption, while the
 * confirmation and decision dialogs return true only for the affirmative answer. The
 * QuestionDefault enum supplies the button labels and the preselected button for the warning
 * confirmation.
 */
package com.pririto.base.gui.dialog.defaults;

import com.pririto.base.gui.dialog.model.DialogOption;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Dialog for ask an yes no question
 */
public final class QuestionDialog {
    private QuestionDialog() {
    }

    /**
     * Button labels for the yes/no confirmation; the declaration order matters, because
     * RawQuestionDialog treats the returned index 0, the YES_BUTTON label, as consent.
     */
    public enum QuestionDefault {
        /**
         * Each label is resolved to a plain string once, when the enum is initialised, and is
         * stored as that string.
         */
        YES_BUTTON(new DirectText("Ja").resolvedText()), NO_BUTTON(new DirectText("Nein").resolvedText());

        private final String option;

        QuestionDefault(final String option) {
            this.option = option;
        }

        public String getOption() {
            return option;
        }

        /**
         * Builds a fresh array of labels in declaration order, so index 0 holds the YES_BUTTON
         * label and index 1 holds the NO_BUTTON label.
         */
        public static String[] getAllOptions() {
            final QuestionDefault[] values = values();
            final String[] result = new String[values.length];

            for (int i = 0; i < result.length; i++) {
                result[i] = values[i].getOption();
            }

            return result;
        }
    }

    /**
     * Opens a dialog for asking a question and give an possibility to select an defined option.
     */
    public static DialogOption showQuestionDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message,
                                                  final DialogOption... options) {
        // Both texts are resolved before the dialog opens; the options are shown as a
        // question-type option dialog and the picked option is returned.
        return RawQuestionDialog.showQuestionDialog(windowStack, title.resolvedText(), message.resolvedText(), options);
    }

    public static DialogOption showQuestionDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey,
                                                  final DialogOption[] options, final Object... parameters) {
        return RawQuestionDialog.showQuestionDialog(windowStack, new I18NText(titleKey, parameters).resolvedText(), new I18NText(messageKey, parameters)
                .resolvedText(), options);
    }

    /**
     * For a base key, the title and message keys are built with buildFromContext and the title and
     * message parts, then passed to the overload that takes two keys.
     */
    public static DialogOption showQuestionDialog(final WindowStack windowStack, final I18NKey i18nKey, final DialogOption[] options,
                                                  final Object... parameters) {
        return showQuestionDialog(windowStack, I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_TITLE),
                I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_MESSAGE), options, parameters);
    }

    /**
     * This ends in the same DefaultDialog.showOptionDialog call, with the question message type,
     * as showQuestionDialog does.
     */
    public static DialogOption showQuestionOptionDialog(final WindowStack windowStack, final I18NKey titleKey, final I18NKey messageKey,
                                                        final DialogOption[] options, final Object... parameters) {
        return RawQuestionDialog.showQuestionOptionDialog(windowStack, new I18NText(titleKey, parameters).resolvedText(), new I18NText(messageKey,
                parameters).resolvedText(), options);
    }

    public static DialogOption showQuestionOptionDialog(final WindowStack windowStack, final I18NKey i18nKey, final DialogOption[] options,
                                                        final Object... parameters) {
        return showQuestionOptionDialog(windowStack, I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_TITLE),
                I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_MESSAGE), options, parameters);
    }

    public static boolean showWarningConfirmationDialog(final WindowStack windowStack, final I18NKey i18nKey, final Object... parameters) {
        return RawQuestionDialog.showWarningConfirmationDialog(windowStack,
                new I18NText(I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_TITLE), parameters).resolvedText(), new I18NText(I18NKey
                .buildFromContext(i18nKey, DefaultDialog.I18N_MESSAGE), parameters).resolvedText());
    }

    /**
     * Unlike the key-based overload, the keys come from withKeyPart on the resolvable's own key,
     * and that resolvable's parameters fill both texts.
     */
    public static boolean showWarningConfirmationDialog(final WindowStack windowStack, final I18NResolvable baseKey) {
        return RawQuestionDialog.showWarningConfirmationDialog(windowStack, new I18NText(baseKey.getI18NKey()
                .withKeyPart(DefaultDialog.I18N_TITLE), baseKey.getParameters()).resolvedText(),
                new I18NText(baseKey.getI18NKey().withKeyPart(DefaultDialog.I18N_MESSAGE), baseKey.getParameters())
                        .resolvedText());
    }

    /**
     * Preselects the YES_BUTTON label.
     */
    public static boolean showWarningConfirmationDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message) {
        return showWarningConfirmationDialog(windowStack, title, message, QuestionDefault.YES_BUTTON);
    }

    /**
     * Returns true only when the first button is chosen; picking the second button or closing the
     * window gives false.
     */
    public static boolean showWarningConfirmationDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message,
            final QuestionDefault defaultButton) {
        return RawQuestionDialog.showWarningConfirmationDialog(windowStack, title.resolvedText(), message.resolvedText(), defaultButton);
    }

    /**
     * The two keys are built from the base key and share the given parameters; true means the user
     * answered yes.
     */
    public static boolean showYesNoDecisionDialog(final WindowStack windowStack, final I18NKey i18nKey, final Object... parameters) {
        return showYesNoDecisionDialog(windowStack, new I18NText(I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_TITLE), parameters),
                new I18NText(I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_MESSAGE), parameters));
    }

    public static boolean showYesNoDecisionDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message) {
        return RawQuestionDialog.showYesNoDecisionDialog(windowStack, title.resolvedText(), message.resolvedText());
    }

    /**
     * Returns true when OK is chosen, because the Swing OK answer has the same value as the yes
     * answer that RawQuestionDialog tests for.
     */
    public static boolean showOkCancelDecisionDialog(final WindowStack windowStack, final I18NKey i18nKey, final Object... parameters) {
        return showOkCancelDecisionDialog(windowStack, new I18NText(I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_TITLE), parameters),
                new I18NText(I18NKey.buildFromContext(i18nKey, DefaultDialog.I18N_MESSAGE), parameters));
    }

    public static boolean showOkCancelDecisionDialog(final WindowStack windowStack, final I18NResolvable title, final I18NResolvable message) {
        return RawQuestionDialog.showOkCancelDecisionDialog(windowStack, title.resolvedText(), message.resolvedText());
    }
}
