package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.table.AbstractColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.AbstractEditableColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.AbstractHandlerTableModel;
import com.pririto.base.application.usermanagement.dialog.table.ColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.EntryHolder;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.system.Base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ein Tabellenmodell für die Rechte in den Dialogen der Benutzerverwaltung.
 * Wird im {@link CredentialGUIBuilder} verwendet.
 */
public class CredentialTableModel extends AbstractHandlerTableModel<PriritoCredential> {

	private static final long serialVersionUID = -7024085208201779053L;

	/**
	 * Der Holder, der die Rechte für die Anzeige in der Tabelle hält.
	 */
	private final PriritoCredentialHolder credentialHolder;


	/**
	 * Erzeugt ein Modell mit einer Spalte für die Beschreibung und einer
	 * Spalte für die Berechtigung der Rechte.
	 * 
	 * @param additionalCredentials
	 *            die {@link PriritoCredential} des Benutzers, die
	 *            angezeigt werden sollen.
	 * @param showInternalCredentials
	 *            gibt an, ob die als intern gesetzten Rechte des Benutzers
	 *            angezeigt werden sollen, oder nicht
	 */
	public CredentialTableModel( final Iterable<PriritoCredential> additionalCredentials, final boolean showInternalCredentials ) {
		this.credentialHolder = new PriritoCredentialHolder( additionalCredentials, showInternalCredentials );
	}

	/**
	 * A new handler list is built on each call. Its order, description first and permission
	 * second, is the column order.
	 */
	@Override
	protected Iterable<ColumnValueHandler<PriritoCredential, ?>> columValueHandlers() {
		return createColumnValueHandlers();
	}

	@Override
	protected EntryHolder<PriritoCredential> getEntryHolder() {
		return this.credentialHolder;
	}

	/**
	 * Erzeugt die Liste der Handler für die Spalten der Tabelle.
	 * 
	 * @return eine {@link List} von {@link ColumnValueHandler}, die für die
	 *         {@link PriritoCredential}-Informationen stehen, die in dieser Tabelle
	 *         angezeigt werden sollen
	 */
	private static Iterable<ColumnValueHandler<PriritoCredential, ?>> createColumnValueHandlers() {
		// erzeug eine Liste in der alle Handler eingeordnet werden
		final List<ColumnValueHandler<PriritoCredential, ?>> handlerList = new ArrayList<>();

		// Handler für Beschreibung und Berechtigung
		handlerList.add( new KeyValueHandler() );
		handlerList.add( new RestrictionValueHandler() );

		return handlerList;
	}

	/**
	 * Ein Handler für die Tabelle, der die Beschreibung der Rechte ausliest.
	 */
	private static class KeyValueHandler extends AbstractColumnValueHandler<PriritoCredential, String> {

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("CredentialTableModel.colum.credential.key.name");
		}

		@Override
		public String getValue( final PriritoCredential credential ) {
			return credential.getDescription();
		}

	}

	/**
	 * Ein Handler für die Tabelle, der die Berechtigung aus den Daten liest und setzt.
	 */
	private static class RestrictionValueHandler extends AbstractEditableColumnValueHandler<PriritoCredential, Boolean> {

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("CredentialTableModel.colum.restriction.name");
		}

		@Override
		public Boolean getValue( final PriritoCredential credential ) {
			return credential.getIsPermission();
		}

		@Override
		public void setValue( final PriritoCredential credential, final Object value ) {
			// Only Boolean values are accepted. Anything else, null included, raises
			// IllegalArgumentException.
			if (value instanceof Boolean) {
				credential.setIsPermission((Boolean) value);
			} else {
				throw new IllegalArgumentException("Wert konnte nicht gesetzt werden "
						+ value);
			}
		}

	}

	/**
	 * Ein Holder für die Rechte, die in der Tabelle angezeigt werden. Nicht
	 * angezeigte interne Rechte werden getrennt aufbewahrt.
	 */
	private class PriritoCredentialHolder extends EntryHolder<PriritoCredential> {

		/**
		 * Die Liste der Rechte, die in der Tabelle angezeigt werden.
		 */
		private final List<PriritoCredential> credentialList = new ArrayList<>();

		/**
		 * Die Liste der Rechte, die dem Benutzer zugeordnet sind, jedoch nicht
		 * angezeigt werden sollen.
		 */
		private final List<PriritoCredential> additionalCredentialList = new ArrayList<>();

		/**
		 * Erzeugt eine neue Instanz, in der die zugehörigen Rechte verwaltet
		 * werden. Welche Rechte angezeigt werden sollen, wird über den
		 * Parameter {@code showInternalCredentials} bestimmt.
		 * 
		 * @param showInternalCredentials
		 *            gibt an, ob die als intern gesetzten Rechte des Benutzers angezeigt werden
		 *            sollen, oder nicht
		 * @param inputValues
		 *            die Rechte des Benutzers.
		 * 
		 */
		public PriritoCredentialHolder( final Iterable<PriritoCredential> inputValues, final boolean showInternalCredentials ) {
			// Internal rights are only hidden, never dropped. When showInternalCredentials is
			// false they go to the second list, and getCredentials still returns them.
			for( PriritoCredential credential : inputValues ) {
				if( showInternalCredentials || !credential.getIsInternal() ) {
					this.credentialList.add( credential );
				} else {
					this.additionalCredentialList.add( credential );
				}
			}
		}

		@Override
		public List<PriritoCredential> getAllEntries() {
			// Sorts the shown list in place on every call. Row indices therefore always follow
			// case-insensitive description order, for example "admin" before "Backup".
			Collections.sort( this.credentialList, ( o1, o2 ) -> {
				return o1.getDescription().compareToIgnoreCase( o2.getDescription() );
			} );
			return this.credentialList;
		}

		@Override
		protected void insertEntry( final PriritoCredential entry ) {
			this.credentialList.add( entry );
			// The notice covers the whole table, not only the new row, because sorting may
			// move the new entry to any position.
			CredentialTableModel.this.fireTableDataChanged();
		}

		@Override
		protected void deleteEntries( final List<PriritoCredential> entriesToDelete ) {
			// Only shown rights can be deleted. The hidden internal ones stay untouched.
			this.credentialList.removeAll( entriesToDelete );
		}

		/**
		 * Liefert alle {@link PriritoCredential}, angezeigte und nicht
		 * angezeigte.
		 * 
		 * @return alle {@link PriritoCredential} dieses Holders
		 */
		public Iterable<PriritoCredential> getCredentials() {
			List<PriritoCredential> totalCredentialList;
			// The entry holder is this holder itself. The result has the shown rights in sorted
			// order first, then the hidden ones in input order.
			synchronized( CredentialTableModel.this.getEntryHolder() ) {
				totalCredentialList = new ArrayList<PriritoCredential>();
				totalCredentialList.addAll( this.getAllEntries() );
				totalCredentialList.addAll( this.additionalCredentialList );
			}
			return totalCredentialList;
		}

		@Override
		public void addEntry( final PriritoCredential entry ) {
			// An equal right that is already shown is removed first. Adding the same right twice
			// leaves one row, now holding the newly passed instance.
			if( this.credentialList.contains( entry ) ) {
				this.credentialList.remove( entry );
			}
			super.addEntry( entry );
		}
	}

	/**
	 * Liefert ein {@link Iterable} von {@link PriritoCredential}, die in dem
	 * CredentialModel verfügbar sind.
	 * 
	 * @return alle {@link PriritoCredential} des CredentialModel
	 */
	public Iterable<PriritoCredential> getCredentials() {
		return this.getCredentialEntryHolder().getCredentials();
	}

	/**
	 * Liefert den Credential Holder dieses {@link CredentialTableModel}.
	 * @return der Credential Holder dieses {@link CredentialTableModel}.
	 */
	private PriritoCredentialHolder getCredentialEntryHolder() {
		return (PriritoCredentialHolder) this.getEntryHolder();
	}

    /**
     * Liefert den Identifier der Tabellenspalte, die die Berechtigung der
     * Rechte enthält.
     *
     * @return der Identifier der Spalte mit den Berechtigungen.
     */
    public String getPermissionColumnIdentifier() {
        // The table looks this column up by its name, so this value must equal the header text the
        // RestrictionValueHandler supplies.
        return new RestrictionValueHandler().getColumnName();
    }
}
