package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.PriritoCredentialSelectionDialog;
import com.pririto.base.application.usermanagement.dialog.table.CheckBoxTableCellEditor;
import com.pririto.base.application.usermanagement.dialog.table.CheckBoxTableCellRenderer;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.gui.component.PriritoTable;
import com.pririto.base.gui.dialog.button.NonvalidatingDialogButton;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.i18n.I18NContext;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.layout.StringGridBagLayout;

import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * Erzeugt die Oberfläche zur Bearbeitung einer Liste von Rechten
 * {@link PriritoCredential}: eine Tabelle der Rechte und ein Paneel mit Buttons,
 * über die Rechte hinzugefügt oder entfernt werden können.
 */
public class CredentialGUIBuilder extends I18NContext {

	/**
	 * Der Handler, der alle anderen verfügbaren Rechte liefert.
	 */
	private final RightHandler rightHandler;
    /**
     * Das Modell, das die aktuellen Rechte des Benutzers enthält.
     */
    private final CredentialTableModel credentialModel;
    /**
     * Die Tabelle, in der die Rechte stehen.
     */
    private final PriritoTable credentialTable;
    /**
     * Das Paneel mit den Bedienelementen für die Auswahl der Rechte.
     */
    private JPanel changeCredentialPanel;
	/**
	 * Die Informationen, ob interne Daten mit angezeigt werden.
	 */
	private final boolean showInternalInformation;
	/**
	 * Die Session für das Fenster, in dem diese UI angezeigt wird.
	 */
	private final WindowStack session;

	/**
	 * Erzeugt ein neues Builderobjekt für eine Komponente, die alle Rechte
	 * verwaltet.
	 *
	 * @param session
	 *            Das Fenster, in dem diese GUI angezeigt werden soll.
	 * @param credentials
	 *            die Rechte, die sich bereits in dem zu bearbeitenden
	 *            Objekt befinden.
	 * @param showInternalInformation
	 *            gibt an, ob interne Information in der Tabelle mit dargestellt
	 *            werden sollen.
	 * @param rightHandler
     *            der {@link RightHandler}, von dem die zusätzlichen Rechte
     *            genommen werden.
	 */
    public CredentialGUIBuilder(
        final WindowStack session,
        final Iterable<PriritoCredential> credentials,
        final boolean showInternalInformation,
        RightHandler rightHandler ) {

		// All keys of this builder, such as button.add.credential, are resolved below the context
		// CredentialPanel.
		super(new I18NKey("CredentialPanel") );

		this.session = session;
		this.showInternalInformation = showInternalInformation;
		this.rightHandler = rightHandler;

        // Model and table exist from construction on. The button panel is only created in buildUI,
        // so getChangeCredentialPanel returns null until buildUI has run.
        this.credentialModel = new CredentialTableModel( credentials, this.showInternalInformation );
        this.credentialTable = new PriritoTable( this.getCredentialModel() );
	}

    protected void buildUI() {
        // Multiple selection lets the remove button delete several rights at once.
        this.getCredentialTable().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

        final TableColumn permissionColumn = this.getCredentialTable().getColumn(
                this.credentialModel.getPermissionColumnIdentifier() );
        permissionColumn.setCellRenderer( new CheckBoxTableCellRenderer() );
        permissionColumn.setCellEditor( new CheckBoxTableCellEditor() );

        final JButton addCredentialButton = new NonvalidatingDialogButton(
                new DefaultI18NDisplayInformation( this.getFullKey( "button.add.credential" ) ) );
        // The selection dialog is opened in a later event dispatch cycle, so the action listener
        // returns before the dialog is closed.
        addCredentialButton.addActionListener( e -> SwingUtilities.invokeLater( () -> {

            final PriritoCredentialSelectionDialog selectionDialog = new PriritoCredentialSelectionDialog(
                    session, this.getRightHandler(), this.showInternalInformation );

            final Optional<Iterable<PriritoCredential>> maybeCredentials = selectionDialog.showDialog();
            // Each chosen right goes through the model's addEntry, which replaces an equal right
            // that is already listed instead of doubling it.
            maybeCredentials.ifPresent( credentials -> {
                for( final PriritoCredential priritoCredential : credentials ) {
                    this.getCredentialModel().addEntry( priritoCredential );
                }
            } );

        } ) );

        final JButton removeCredentialButton = new NonvalidatingDialogButton(
                new DefaultI18NDisplayInformation( this.getFullKey( "button.remove.credential" ) ) );
        // Stays disabled until the selection listener below sees at least one selected row.
        removeCredentialButton.setEnabled( false );
        removeCredentialButton.addActionListener( e -> SwingUtilities.invokeLater( () -> {
            // The selection is checked again because it may have changed between the click and the
            // run of this task.
            if( !this.getCredentialTable().getSelectionModel().isSelectionEmpty() ) {
                this.getCredentialModel().removeEntriesAt( this.getCredentialTable()
                    .getSelectedIndices() );
            }
        } ) );

        // Keeps the remove button's enabled state in step with whether anything is selected.
        this.getCredentialTable().getSelectionModel().addListSelectionListener( e -> {

            final boolean isSelection = !this.getCredentialTable().getSelectionModel().isSelectionEmpty();
            removeCredentialButton.setEnabled( isSelection );
        } );

        // The add button sits in row 0 anchored south and the remove button in row 1 anchored
        // north, so the two are drawn next to each other.
        this.changeCredentialPanel = new JPanel( new StringGridBagLayout() );
        this.changeCredentialPanel.add(
                "anchor=SOUTH,gridx=0,gridy=0,"
                        + "fill=HORIZONTAL,insets=[5,5,5,5]", addCredentialButton );
        this.changeCredentialPanel.add(
                "anchor=NORTH,gridx=0,gridy=1,"
                        + "fill=HORIZONTAL,insets=[5,5,5,5]", removeCredentialButton );
    }

    /**
     * Liefert die Tabelle, mit den Rechten für die Bearbeitung.
     *
     * @return die Tabelle mit den Rechten für die Bearbeitung.
     */
    public PriritoTable getCredentialTable() {
        return this.credentialTable;
    }

	/**
	 * Liefert den {@link RightHandler}, der die zusätzlichen Rechte liefert.
	 * @return der {@link RightHandler}, der die zusätzlichen Rechte liefert.
	 */
	private RightHandler getRightHandler() {
		return rightHandler;
	}

    /**
     * Liefert das Modell, das die aktuellen Rechte des Benutzers enthält.
     *
     * @return das Modell, das die aktuellen Rechte des Benutzers enthält.
     */
    private CredentialTableModel getCredentialModel() {
        return this.credentialModel;
    }

    /**
     * Liefert das Panel, das die Bedienelemente für die Auswahl der Rechte enthält.
     *
     * @return das Panel, das die Bedienelemente für die Auswahl der Rechte
     *         enthält.
     */
    public JPanel getChangeCredentialPanel() {
        return this.changeCredentialPanel;
    }

    /**
     * Gibt ein {@link ValueInformation} Objekt zurück, das unter dem Begriff
     * {@code input.credential.table} dieses Kontexts die Informationen für die
     * Anzeige der Tabelle der Rechte liefert.
     *
     * @return das erzeugte {@link ValueInformation} Objekt.
     */
    public ValueInformation getDisplayInformation() {
        return new DefaultI18NValueInformation( this.getFullKey( "input.credential.table" ) );
    }

    /**
     * Liefert alle Rechte aus den Daten des Modells.
     *
     * @return alle Rechte aus den Daten des Modells.
     */
    public Iterable<PriritoCredential> getCredentials() {
        return this.getCredentialModel().getCredentials();
    }
}
