package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.data.BasicPriritoUserGroup;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.logging.LoggedObject;

/**
 * Eine Basis Implementation des Interface {@link AdditionalInputHandler}, die
 * standardmäßig keine zusätzlichen Eingabemöglichkeiten generiert. Die Methoden
 * {@link #getAdditionalPriritoUserInputs()},
 * {@link #updateAdditionalPriritoUserInputs()},
 * {@link #getAdditionalPriritoUserGroupInputs()} und
 * {@link #updateAdditionalPriritoUserGroupInputs()} liefern keine Eingaben
 * bzw. tun nichts. Der Entwickler muss nur noch das Erzeugen des Benutzers
 * implementieren.
 */
public abstract class BaseAdditionalInputHandler<U extends PriritoUser> extends LoggedObject implements
AdditionalInputHandler<U> {

	/**
	 * Der {@link EventBus}, der an die erzeugten Gruppen übergeben wird.
	 */
	private final EventBus eventBus;

	/**
	 * Erzeugt eine neue Instanz.
	 * 
	 * @param eventBus
	 *        Der {@link EventBus}, mit dem die Daten verteilt werden.
	 */
	public BaseAdditionalInputHandler( EventBus eventBus ) {
		this.eventBus = eventBus;
	}

	/**
	 * Liefert den {@link EventBus} dieses Handlers.
	 * 
	 * @return der {@link EventBus} dieses Handlers
	 */
	protected EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * Returns a new empty Iterable on every call, so the dialogs add no extra user inputs.
	 */
	@Override
	public Iterable<Input> getAdditionalPriritoUserInputs() {
		return new EmptyIterable();
	}

	@Override
	public void updateAdditionalPriritoUserInputs() {
		// keine zusätzlichen Eingaben vorhanden
	}

	/**
	 * Builds the subclass's user instance first, then gives it exactly the passed credentials and
	 * groups.
	 */
	@Override
    public U createPriritoUser(
            final String login,
            final String forename,
            final String surname,
            final String password,
            final boolean isInternUser,
            final Iterable<PriritoUserGroup> userGroups,
            final Iterable<PriritoCredential> additionalCredentials,
            final UserGroupHandler userGroupHandler,
            final Iterable<Input> inputValues ) {

	    final U result = this.createUserInstance(
                login,
                forename,
                surname,
                password,
                isInternUser,
                userGroupHandler,
                inputValues );

        // Whatever createUserInstance may already have attached is removed first. This way the
        // result holds only additionalCredentials and userGroups, with no leftovers or doubles.
        this.removeAllCredentialsOf( result );
        for( PriritoCredential credential : additionalCredentials ) {
            result.addCredential( credential );
        }

        // Groups are handled the same way, after the credentials.
        this.removeAllUserGroupsOf( result );
        for( PriritoUserGroup userGroup : userGroups ) {
            result.addUserGroup( userGroup );
        }

		return result;
	}

    /**
     * Entfernt alle Gruppen eines Benutzers.
     *
     * @param user der Benutzer, dessen Gruppen entfernt werden sollen
     */
    private void removeAllUserGroupsOf(final U user) {
        for( PriritoUserGroup group : user.getUserGroups() ) {
            user.removeUserGroup( group );
        }
    }

    /**
     * Entfernt alle Rechte eines Benutzers.
     *
     * @param user der Benutzer, dessen Rechte entfernt werden sollen
     */
    private void removeAllCredentialsOf(final U user) {
        for( PriritoCredential credential : user.getCredentials() ) {
            user.removeCredential( credential );
        }
    }


    /**
	 * Erzeugt eine neue Instanz der erbenden Klasse von {@link PriritoUser} mit
     * den übergebenen Daten.
	 *
	 * @param login des Benutzers
	 * @param forename des Benutzers
	 * @param surname des Benutzers
	 * @param password des Benutzers in Klartext.
	 * @param internUser gibt an, ob der Benutzer intern ist, oder nicht
	 * @param userGroupHandler der für diesen Benutzer gültige
	 *        {@link UserGroupHandler}
     * @param inputValues die zusätzlichen Eingaben für den {@link PriritoUser}
     *        in den Dialogen.
     * @return die neue Instanz
	 */
    protected abstract U createUserInstance(
            String login,
            String forename,
            String surname,
            String password,
            boolean internUser,
            UserGroupHandler userGroupHandler,
            Iterable<Input> inputValues );

    @Override
	public Iterable<Input> getAdditionalPriritoUserGroupInputs() {
		return new EmptyIterable();
	}

	/**
	 * The base ignores inputValues and builds only a generic group. The credentials are set after
	 * creation.
	 */
	@Override
    public PriritoUserGroup createPriritoUserGroup(
	        final String groupName,
	        final PriritoUserGroup parent,
	        final boolean isInternGroup,
	        final Iterable<PriritoCredential> credentials,
            final Iterable<Input> inputValues ) {

        final BasicPriritoUserGroup priritoUserGroup = this.createGenericUserGroup( groupName, parent, isInternGroup );
        priritoUserGroup.setCredentials( credentials );
        return priritoUserGroup;
    }

    /**
     * Erzeugt eine für alle Standardfälle genügende {@link PriritoUserGroup}.
     *
     * @param groupName der gewünschte Name der erzeugten {@link PriritoUserGroup}.
     * @param parent die gewünschte übergeordnete Gruppe.
     * @param isInternGroup gibt an, ob es sich um eine interne Gruppe handelt.
     * @return eine {@link PriritoUserGroup}, die die angegebenen Daten besitzt.
     */
    protected BasicPriritoUserGroup createGenericUserGroup(
            String groupName,
            PriritoUserGroup parent,
            boolean isInternGroup ) {

        // Every group built here shares this handler's EventBus.
        return new BasicPriritoUserGroup( groupName, parent, isInternGroup, this.eventBus );
    }

    @Override
	public void updateAdditionalPriritoUserGroupInputs() {
		// keine zusätzlichen Eingaben vorhanden
	}
}
