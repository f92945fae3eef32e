/*
 * Registers buttons on a Swing dialog by role: optional, commit, cancel or close. Every overload
 * ends in one private method that hands the button and its type to the internal dialog. Commit
 * buttons are built as validating buttons bound to the owning dialog, while cancel and close
 * buttons are nonvalidating. Default titles and tooltips come from keys under this adder's i18n
 * key when the text content has them. Otherwise the dialog's default titles and an empty tooltip
 * are used.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.DialogButtonHandler;
import com.pririto.base.gui.dialog.button.DialogButtonType;
import com.pririto.base.gui.dialog.button.HandledDialogButton;
import com.pririto.base.gui.dialog.button.NonvalidatingDialogButton;
import com.pririto.base.gui.dialog.button.ValidatingDialogButton;
import com.pririto.base.gui.i18n.DirectDisplayInformation;
import com.pririto.base.gui.i18n.DisplayInformation;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.system.Base;

public class DialogButtonAdder {

    /**
     * Receives every button created or passed in here, tagged with its type.
     */
    private final SwingInternalPriritoDialog< ? > internalDialog;
    /**
     * Passed to each validating commit button this class builds.
     */
    private final AbstractPriritoDialog< ? > dialog;
    private final I18NKey i18n;

    /**
     * The shared type parameter ties the public dialog and its Swing counterpart to the same
     * answer type.
     */
    public <ANSWER> DialogButtonAdder ( AbstractPriritoDialog<ANSWER> dialog , SwingInternalPriritoDialog<ANSWER> internalDialog , I18NKey i18n ) {
        this.dialog = dialog;
        this.internalDialog = internalDialog;
        this.i18n = i18n;
    }

    // Customizable button:

    private void button ( DialogButton button , DialogButtonType type ) {
        // Single sink for all buttons; the public overloads differ only in how the button is built
        // and which type it gets.
        internalDialog.addButton ( button , type );
    }

    public void button ( DialogButton button ) {
        // Buttons added without a role are registered as optional.
        button ( button , DialogButtonType.OPTIONAL_BUTTON );
    }

    public DialogButton button ( String buttonText , String tooltipText , DialogButtonHandler handler ) {
        HandledDialogButton button = new HandledDialogButton ( buttonText , tooltipText , handler );
        button ( button );
        return button;
    }

    public void withFirstCommitAndLastCancel ( DialogButton[] buttons )
            throws IllegalArgumentException {
        // Needs at least two buttons: the first becomes the commit button, the last the cancel
        // button, and any in between are optional. For example, three buttons give commit,
        // optional, cancel; two give commit and cancel only; zero or one throw.
        if ( buttons.length > 1 ) {
            commitButton ( buttons[0] );
            for ( int i = 1 ; i < buttons.length - 1 ; ++i ) {
                button ( buttons[i] );
            }
            cancelButton ( buttons[buttons.length - 1] );
        } else {
            throw new IllegalArgumentException ( "DialogButton-Array zu klein (muss 2 oder mehr Elemente enthalten)." );
        }
    }

    public void closeButton () {
        // The close title is looked up under the "button.close.title" part of the i18n key and
        // falls back to the dialog default; the tooltip falls back to empty.
        button ( new NonvalidatingDialogButton ( new DirectDisplayInformation ( getI18NEntryIfPresent ( i18n.withKeyPart ( "button.close.title" ) ,
                AbstractPriritoDialog.getDefaultCloseButtonTitle () ) , getI18NEntryIfPresent ( i18n.withKeyPart ( "button.close.tooltip" ) , "" ) ) ) ,
                DialogButtonType.CLOSE_BUTTON );
    }

    public void cancelButton () {
        cancelButton ( getI18NEntryIfPresent ( i18n.withKeyPart ( "button.cancel.title" ) , SwingInternalPriritoDialog.getDefaultCancelButtonTitle () ) ,
                getI18NEntryIfPresent ( i18n.withKeyPart ( "button.cancel.tooltip" ) , "" ) );
    }

    /**
     * Uses the key's resolved text only when the global text content has an entry for that key, so
     * a missing key yields the fallback value.
     */
    private String getI18NEntryIfPresent ( I18NKey key , String fallbackValue ) {
        String result = fallbackValue;
        if ( Base.getTextContent ().hasTextFor ( key.getKey () ) ) {
            result = key.resolvedText ();
        }
        return result;
    }

    public void cancelButton ( DialogButton cancelButton ) {
        button ( cancelButton , DialogButtonType.CANCEL_BUTTON );
    }

    public void cancelButton ( String cancellationText , String tooltipText ) {
        cancelButton ( new NonvalidatingDialogButton ( new DirectDisplayInformation ( cancellationText , tooltipText ) ) );
    }

    public void cancelButton ( DisplayInformation displayInformation ) {
        // Unpacks the title and tooltip and builds a nonvalidating cancel button from them.
        cancelButton ( displayInformation.getTitle () , displayInformation.getTooltip () );
    }

    //
    // commit button:
    //

    private DialogButton commitButton ( String fallbackTitle ) {
        // The commit title comes from "button.commit.title" under the i18n key if present, else
        // from the given fallback; the tooltip comes from "button.commit.tooltip" or is empty.
        return commitButton ( getI18NEntryIfPresent ( i18n.withKeyPart ( "button.commit.title" ) , fallbackTitle ) ,
                getI18NEntryIfPresent ( i18n.withKeyPart ( "button.commit.tooltip" ) , "" ) );
    }

    public DialogButton commitButton ( I18NResolvable title ) {
        // The title is resolved once here and the tooltip is left empty.
        return commitButton ( title.resolvedText () , "" );
    }

    public DialogButton commitButton ( DialogButton commitButton ) {
        button ( commitButton , DialogButtonType.COMMIT_BUTTON );
        return commitButton;
    }

    public DialogButton commitButton ( String commitmentText , String tooltipText ) {
        // The validating button receives the owning dialog.
        return commitButton ( new ValidatingDialogButton ( new DirectDisplayInformation ( commitmentText , tooltipText ) , dialog ) );
    }

    public DialogButton commitButton ( DisplayInformation displayInformation ) {
        return commitButton ( displayInformation.getTitle () , displayInformation.getTooltip () );
    }

    //
    // two buttons needed:
    //

    public void commitCancelButtons () {
        // Uses the i18n-or-default titles for both buttons, unlike the string overload below,
        // which uses the given texts as they are with empty tooltips.
        commitButton ( SwingInternalPriritoDialog.getDefaultCommitButtonTitle () );
        cancelButton ();
    }

    public void commitCancelButtons ( String commit , String cancel ) {
        commitButton ( commit , "" );
        cancelButton ( cancel , "" );
    }

    public void commitCancelButtons ( I18NResolvable commitTitle , I18NResolvable cancelTitle ) {
        // Both titles are resolved at call time and passed on as plain strings.
        commitCancelButtons ( commitTitle.resolvedText () , cancelTitle.resolvedText () );
    }

}
