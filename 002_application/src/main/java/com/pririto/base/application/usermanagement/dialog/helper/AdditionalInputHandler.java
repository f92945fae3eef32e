package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.input.inputs.generic.Input;

/**
 * Interface zum Erzeugen der Eingaben, die vom {@link PriritoUser} oder der
 * {@link PriritoUserGroup} gespeichert werden können, jedoch nicht mit den
 * vorhandenen Feldern erfasst werden können, sowie zum Erzeugen der Benutzer
 * und Gruppen aus den Eingaben der Dialoge.
 * 
 * @param <U>
 *        der {@link PriritoUser} Typ, mit dem dieser {@link AdditionalInputHandler}
 *        verwendet werden soll.
 */
public interface AdditionalInputHandler<U extends PriritoUser> {

	/**
	 * Liefert alle zusätzlichen Eingaben, die benötigt werden, um weitere
	 * Information für {@link PriritoUser} abspeichern zu können.
	 * <p>
	 * Die Reihenfolge, in denen diese {@link Input}s in den vom Framework
	 * bereitgestellten Dialogen angezeigt werden, liegt in der
	 * Verantwortung des {@link AdditionalInputHandler}.
	 * 
	 * @return alle Eingabefelder, über die der Benutzer zusätzliche
	 *         Informationen im {@link PriritoUser} speichern kann.
	 */
	public Iterable<Input> getAdditionalPriritoUserInputs();

	/**
	 * Erzeugt einen neuen Benutzer aus den Eingaben der Dialoge.
	 * 
	 * @param login
	 *            von dem Benutzer
	 * @param forename
	 *            von dem Benutzer
	 * @param surname
	 *            von dem Benutzer
	 * @param password
	 *            von dem Benutzer
	 * @param isInternUser
	 *            gibt an, ob der Benutzer intern ist
	 * @param userGroups
	 *            von dem Benutzer
	 * @param additionalCredentials
	 *            von dem Benutzer
	 * @param userGroupHandler
	 *            von dem Benutzer
	 * @param inputValues
	 *            die zusätzlichen Eingaben für den {@link PriritoUser} in den
	 *            Dialogen.
	 * @return eine neue Instanz von {@link PriritoUser}
	 */
    public U createPriritoUser(
            String login,
            String forename,
            String surname,
            String password,
            boolean isInternUser,
            Iterable<PriritoUserGroup> userGroups,
            Iterable<PriritoCredential> additionalCredentials,
            UserGroupHandler userGroupHandler,
            Iterable<Input> inputValues );

    /**
     * Aktualisiert die zusätzlichen Eingaben für {@link PriritoUser}.
     */
    public void updateAdditionalPriritoUserInputs();

	/**
	 * Analog zu {@link #getAdditionalPriritoUserInputs()} für die Dialoge der
	 * {@link PriritoUserGroup}.
	 * 
	 * @return alle Eingabefelder, über die der Benutzer zusätzliche
	 *         Informationen in der {@link PriritoUserGroup} speichern kann.
	 */
    public Iterable<Input> getAdditionalPriritoUserGroupInputs();

	/**
	 * Erzeugt eine neue Gruppe aus den Eingaben der Dialoge.
	 * 
	 * @param name
	 *            der Name der Gruppe
	 * @param parentGroup
	 *            die übergeordnete Gruppe
	 * @param isInternGroup
	 *            gibt an, ob die Gruppe intern ist
	 * @param credentials
	 *            die Rechte der Gruppe
	 * @param inputValues
	 *            die zusätzlichen Eingaben für die Gruppe
	 * @return eine neue Instanz von {@link PriritoUserGroup}
	 */
    public PriritoUserGroup createPriritoUserGroup(
            String name,
            PriritoUserGroup parentGroup,
            boolean isInternGroup,
            Iterable<PriritoCredential> credentials,
            Iterable<Input> inputValues );

    /**
     * Aktualisiert die zusätzlichen Eingaben für {@link PriritoUserGroup}.
     */
    public void updateAdditionalPriritoUserGroupInputs();
}
