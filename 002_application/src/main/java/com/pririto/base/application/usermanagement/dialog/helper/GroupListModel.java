package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.internal.GroupComparator;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.gui.swing.EDT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Die Klasse liefert alle Informationen für die Anzeige der übergebenen
 * PriritoUserGroups in einer Liste.
 */
public class GroupListModel extends AbstractListModel<String> {

	private static final long serialVersionUID = -1719564413599932993L;

	/**
	 * Die Liste aller Gruppen, die in der Auswahl angezeigt werden.
	 */
	private final List<PriritoUserGroup> groupList = new ArrayList<PriritoUserGroup>();
	/**
	 * Die Gruppen, die zwar schon dem PriritoUser zugeordnet sind, aber nicht
	 * in der Liste angezeigt werden sollen.
	 * <p>
	 * Das ist nötig, wenn als intern gesetzte Gruppen nicht angezeigt werden
	 * sollen, da sie dennoch erhalten bleiben müssen.
	 */
    private final List<PriritoUserGroup> additionalGroupList = new ArrayList<PriritoUserGroup>();

	/**
	 * Generiert ein neues {@link GroupListModel} für die übergebenen Gruppen.
	 * <p>
	 * Die internen Gruppen werden bei
	 * {@code showInternalGroups == false} nicht angezeigt.
	 *
	 * @param inputValues
	 *            die Gruppen, die dem Benutzer zugeordnet sind.
	 * @param showInternalGroups
	 *            gibt an, ob die als intern gesetzten Gruppen des Benutzers
	 *            angezeigt werden sollen, oder nicht
	 */
	public GroupListModel(final Iterable<PriritoUserGroup> inputValues, final boolean showInternalGroups) {

		// Hidden internal groups are kept in additionalGroupList, so getGroups still returns them.
		for( PriritoUserGroup group : inputValues ) {
			if( showInternalGroups || !group.getIsInternal() ) {
				this.groupList.add( group );
			} else {
                this.additionalGroupList.add( group );
			}
		}

		this.sortGroups();
	}

	/**
	 * Sortiert die Gruppen in der {@link #groupList}.
	 */
	private void sortGroups() {
		Collections.sort( this.groupList, new GroupComparator() );
	}

	@Override
	public int getSize() {
		synchronized( groupList ) {
			return groupList.size();
		}
	}

	@Override
	public String getElementAt( final int index ) {
		synchronized( groupList ) {
			final PriritoUserGroup group = groupList.get( index );

			return group.getName();
		}
	}

	/**
	 * Liefert die Liste, die die Elemente dieser ListModellklasse beinhaltet.
	 * @return Liste, die die Elemente dieser ListModellklasse beinhaltet
	 */
	private List<PriritoUserGroup> getGroupList() {
		return groupList;
	}

	/**
	 * Fügt die {@link PriritoUserGroup} {@code userGroup} im EDT über
	 * {@link #addGroupInternal(PriritoUserGroup)} hinzu. Falls {@code null} übergeben wird,
     * dann wird nichts gemacht.
	 *
	 * @param userGroup neue PriritoUserGroup
	 */
	public void addGroup( final PriritoUserGroup userGroup ) {
	    // A null group is ignored, and nothing is queued on the EDT.
	    if( null == userGroup ) { return; }

	    // Anpassungen im EDT
        EDT.later( () -> {
            this.addGroupInternal( userGroup );
        });
	}

    /**
     * Fügt die {@link PriritoUserGroup} {@code userGroup} der Liste hinzu und
     * sortiert die Liste neu. Nur zur Verwendung aus dem EDT.
     *
     * @param userGroup neue PriritoUserGroup
     */
    protected void addGroupInternal( final PriritoUserGroup userGroup ) {
        synchronized ( getGroupList() ) {
            getGroupList().add( userGroup );

            sortGroups();
            // Sorting may move the new group anywhere, so its position is looked up after sorting.
            final int index = getGroupList().indexOf( userGroup );
            fireIntervalAdded( this, index, index );
        }
    }

	/**
	 * Löscht die Gruppen an den in {@code selectedIndices} übergebenen Positionen
	 * aus der Liste.
	 *
	 * @param selectedIndices die Positionen der zu löschenden Elemente
	 */
	public void removeGroupsAt( final int[] selectedIndices ) {
        // Anpassungen im EDT
        EDT.later( () -> {
            synchronized ( getGroupList() ) {

                final int oldSize = this.getSize();

                final List<PriritoUserGroup> entriesToRemove = new ArrayList<PriritoUserGroup>();

                // The indices refer to the current sorted list. The groups are collected first
                // because removing by index would shift the later positions. Duplicate indices do
                // no harm with removeAll.
                for( final int selectedIndex : selectedIndices ) {
                    entriesToRemove.add( getGroupList().get( selectedIndex ) );
                }

                getGroupList().removeAll( entriesToRemove );
                this.sortGroups();

                // Reports the whole old range as removed and the new range as added, since the remaining groups may have shifted.
                if( oldSize > 0 ) { this.fireIntervalRemoved( this, 0, oldSize - 1 ); }
                if( this.getSize() > 0 ) { this.fireIntervalAdded( this, 0, this.getSize() - 1 ); }
            }
        });
	}

	/**
	 * Liefert ein {@link Iterable} von {@link PriritoUserGroup}, die in dem
	 * {@link GroupListModel} verfügbar sind, angezeigte und nicht angezeigte.
	 *
	 * @return alle {@link PriritoUserGroup} dieses Modells
	 */
	public Iterable<PriritoUserGroup> getGroups() {
		// Shown groups come first in sorted order, then the hidden ones in input order.
		List<PriritoUserGroup> totalGroupList;
		synchronized( this.groupList ) {
			totalGroupList = new ArrayList<PriritoUserGroup>();
			totalGroupList.addAll( this.getGroupList() );
            totalGroupList.addAll( this.additionalGroupList );
		}
		return totalGroupList;
	}
}
