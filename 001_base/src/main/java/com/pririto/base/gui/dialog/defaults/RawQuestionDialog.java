/*
 * Opens the Swing dialogs on the active window of the given window stack and turns their answers
 * into results. Option dialogs are delegated to DefaultDialog.showOptionDialog, confirmation
 * dialogs use the QuestionDefault labels, and decision dialogs use the standard confirm buttons,
 * returning true only for the affirmative answer.
 */
package com.pririto.base.gui.dialog.defaults;

import com.pririto.base.gui.dialog.model.DialogOption;
import com.pririto.base.gui.model.WindowStack;

import javax.swing.JOptionPane;

public final class RawQuestionDialog {
    private RawQuestionDialog() {
    }

    static boolean showYesNoQuestionDialog(final WindowStack windowStack, final String title, final String message, final int presentationType,
            final QuestionDialog.QuestionDefault defaultButton) {

        // Custom labels replace the standard buttons, so the answer is the label's index: 0 is the
        // YES_BUTTON label, and closing the window yields a negative index, which counts as false.
        final int answer = JOptionPane.showOptionDialog(windowStack.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION, presentationType, null, QuestionDialog.QuestionDefault
                .getAllOptions(), defaultButton.getOption());

        return 0 == answer;
    }

    /**
     * Makes the same call as showQuestionOptionDialog; the two methods differ only in the varargs
     * form of the options parameter.
     */
    public static DialogOption showQuestionDialog(final WindowStack windowStack, final String title, final String message, final DialogOption[] options) {
        return DefaultDialog.showOptionDialog(windowStack, title, message, options, JOptionPane.QUESTION_MESSAGE);
    }

    public static DialogOption showQuestionOptionDialog(final WindowStack windowStack, final String title, final String message,
                                                        final DialogOption... options) {
        return DefaultDialog.showOptionDialog(windowStack, title, message, options, JOptionPane.QUESTION_MESSAGE);
    }

    public static boolean showWarningConfirmationDialog(final WindowStack windowStack, final String title, final String message) {
        return showWarningConfirmationDialog(windowStack, title, message, QuestionDialog.QuestionDefault.YES_BUTTON);
    }

    /**
     * The default button only sets which label starts out selected; it does not change how the
     * answer is mapped to the result.
     */
    public static boolean showWarningConfirmationDialog(final WindowStack windowStack, final String title, final String message,
            final QuestionDialog.QuestionDefault defaultButton) {
        return showYesNoQuestionDialog(windowStack, title, message, JOptionPane.WARNING_MESSAGE, defaultButton);
    }

    public static boolean showYesNoDecisionDialog(final WindowStack windowStack, final String title, final String message) {
        return showDecisionDialog(windowStack, title, message, JOptionPane.YES_NO_OPTION);
    }

    static boolean showDecisionDialog(final WindowStack windowStack, final String title, final String message, final int optionType) {
        // Decision dialogs default to the question icon.
        return showDecisionDialog(windowStack, title, message, optionType, JOptionPane.QUESTION_MESSAGE);
    }

    static boolean showDecisionDialog(final WindowStack windowStack, final String title, final String message, final int optionType,
            final int presentationType) {
        // OK_OPTION and YES_OPTION are both 0, so an OK answer also returns true; cancel, no or
        // closing the window give false.
        final int answer = JOptionPane.showConfirmDialog(windowStack.getActiveWindow(), message, title, optionType, presentationType);
        return answer == JOptionPane.YES_OPTION;
    }

    public static boolean showOkCancelDecisionDialog(final WindowStack windowStack, final String title, final String message) {
        return showDecisionDialog(windowStack, title, message, JOptionPane.OK_CANCEL_OPTION);
    }
}
