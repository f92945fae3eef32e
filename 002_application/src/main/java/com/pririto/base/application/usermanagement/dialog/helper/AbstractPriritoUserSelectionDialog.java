package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.CreatePriritoUserDialog;
import com.pririto.base.application.usermanagement.dialog.EditPriritoUserDialog;
import com.pririto.base.application.usermanagement.dialog.table.TextAreaCellEditor;
import com.pririto.base.application.usermanagement.dialog.table.TextAreaCellRenderer;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.system.Base;

import java.util.Optional;

import javax.swing.table.TableColumn;

/**
 * Eine Klasse nach der Schablone des Dialog Patterns des Base Frameworks, die
 * einen Dialog bereitstellt, über den aus einer Liste von Benutzern ausgewählt
 * werden kann. Dabei können über eine Leiste Buttons neue Benutzer angelegt,
 * editiert oder gelöscht und natürlich ausgewählt werden.
 * <p>
 * Zusätzlich wird über den {@link AdditionalInputHandler} dem Entwickler die
 * Möglichkeit gegeben, in die Oberfläche der Dialoge zum Erzeugen/Editieren der
 * {@link PriritoUser} Daten weitere Eingaben einzubauen.
 * <p>
 * Die Sichtbarkeit von internen Informationen wird über den Parameter
 * {@code showInternal} des Konstruktors gesetzt.
 * 
 * @param <U> die Klasse, die {@link PriritoUser} implementiert und in diesem
 *        Dialog verwendet wird.
 */
@SuppressWarnings("serial")
public abstract class AbstractPriritoUserSelectionDialog<U extends PriritoUser> extends
        AbstractPriritoSelectionDialog<U> {

    /**
     * Der {@link PriritoUserHandler}, über den die Benutzer bekommen werden.
     */
    private final PriritoUserHandler<U> userHandler;
	private final UserGroupHandler groupHandler;
	private final RightHandler rightHandler;
	private final AdditionalInputHandler<U> additionalInputHandler;
	private final boolean showInternalInformation;

	/**
	 * Erzeugt eine Instanz dieser Klasse, bei der die Beschreibung des Dialogs
	 * unter dem Begriff {@code baseKey} ausgelesen wird.
	 * 
	 * @param parent
	 *            die Session, in der dieser Dialog sichtbar sein soll.
	 * @param baseKey
	 *            der Begriff, unter dem die Beschreibung für diesen
	 *            Dialog erreicht werden kann.
	 * @param handler
	 *            mit dem die Benutzer besorgt werden sollen
	 * @param showInternal
	 *            gibt an, ob interne Information in den Dialogen angezeigt werden sollen
	 * @param groupHandler
	 *            zum Bearbeiten der UserGroups, zu denen Benutzer gehören
	 *            können.
	 * @param rightHandler
	 *            zum Bearbeiten der Rechte, die Gruppen oder Benutzer besitzen können.
	 * @param additionaInputCreator
	 *            der {@link AdditionalInputHandler}, der für die Erzeugung der
	 *            zusätzlichen Eingabemöglichkeiten verantwortlich ist.
	 */
	public AbstractPriritoUserSelectionDialog(WindowStack parent, I18NKey baseKey,
			PriritoUserHandler<U> handler, final boolean showInternal,
			UserGroupHandler groupHandler, RightHandler rightHandler,
			AdditionalInputHandler<U> additionaInputCreator) {
		// super() must run first, so the table model gets handler and showInternal directly rather
		// than through the fields. The type text is read from the text content under a fixed key.
		super(parent,
				baseKey,
				Base.getTextContent().getText("AbstractPriritoUserSelectionDialog.type"),
				new UserTableModel<U>(handler, showInternal));

        this.userHandler = handler;
		this.showInternalInformation = showInternal;
        this.groupHandler = groupHandler;
        this.rightHandler = rightHandler;
		this.additionalInputHandler = additionaInputCreator;
	}

    /**
     * The groups column is looked up only after super.buildUI() has created the table. It then
     * gets a text-area renderer and editor.
     */
    @Override
    protected void buildUI() {
        super.buildUI();

        final TableColumn groupsColumn = getTable().getColumn( this.getUserTableModel().getGroupColumnIdentifier() );
        groupsColumn.setCellRenderer( new TextAreaCellRenderer() );
        groupsColumn.setCellEditor( new TextAreaCellEditor() );
    }

    /**
     * The cast holds because the constructor always passes a UserTableModel to super.
     */
    protected UserTableModel<U> getUserTableModel() {
        return (UserTableModel<U>) getTableModel();
    }

    /**
     * Opens the create dialog with this dialog's handlers and visibility setting. An empty
     * Optional, for example on cancel, leaves the table unchanged.
     */
    @Override
    protected void createNewContentObject() {
        final CreatePriritoUserDialog<U> createDialog = new CreatePriritoUserDialog<U>( this
                .getWindowStack(), this.isShowInternalInformation(), this.userHandler,
                this.getGroupHandler(), this.getRightHandler(),
                this.getAdditionalInputHandler() );

        final Optional<U> maybeNewUser = createDialog.showDialog();
        maybeNewUser.ifPresent( newUser -> this.getUserTableModel().addEntry( newUser ) );
    }

    /**
     * Gibt an, ob interne Information in den Dialogen angezeigt werden sollen
     * 
     * @return {@code true}, wenn interne Information angezeigt werden sollen. Sonst
     *         {@code false}
     */
    public boolean isShowInternalInformation() {
        return this.showInternalInformation;
    }

    private UserGroupHandler getGroupHandler() {
        return this.groupHandler;
    }

    private RightHandler getRightHandler() {
        return this.rightHandler;
    }

    /**
     * Liefert den {@link AdditionalInputHandler}, der für die Erzeugung der
     * zusätzlichen Eingabemöglichkeiten verantwortlich ist.
     * 
     * @return der für die Erzeugung der zusätzlichen Eingabemöglichkeiten
     *         verantwortliche {@link AdditionalInputHandler}
     */
    private AdditionalInputHandler<U> getAdditionalInputHandler() {
        return this.additionalInputHandler;
    }

    /**
     * The edit dialog gets the row's own user object. The user is updated only when the dialog was
     * closed by commit. fireTableDataChanged then redraws every row, because the model gets no
     * other notice of the change.
     */
    @Override
    protected void updateContentObjectAt(final int selectedIndex) {
        final EditPriritoUserDialog<U> editDialog = new EditPriritoUserDialog<U>( this
                .getWindowStack(), this.getUserTableModel().getUserAt( selectedIndex ), this
                .isShowInternalInformation(), this.getGroupHandler(),
                this.getRightHandler(), this.getAdditionalInputHandler() );

        editDialog.showDialog();
        if( editDialog.wasClosedByCommit() ) {
            editDialog.updatePriritoUser();
            this.getUserTableModel().fireTableDataChanged();
        }
    }

	/**
	 * Removes exactly one row, the one at selectedIndex.
	 */
	@Override
	protected void deleteContentObjectAt(final int selectedIndex) {
		this.getUserTableModel().removeEntriesAt(selectedIndex);
	}

	/**
	 * The login identifies the entry, for example in messages about the selected row.
	 */
	@Override
	protected String getEntryIdentifier(final int selectedIndex) {
		return getUserTableModel().getUserAt(selectedIndex).getLogIn();
	}
}
