package com.pririto.werp.domain.benutzer;

import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;

import java.util.Optional;
import java.util.function.Function;

/**
 * Hilfsklasse zum flexiblen und symbolischen Suchen nach WERP Benutzern.
 */
public class UserFinder {

	private final UserManager<PlainWerpUser> userManager;
	
	public UserFinder(UserManager<PlainWerpUser> userManager) {
		this.userManager = userManager;
	}
	
	/**
	 * Sucht nach dem Identifier, also einer knappen symbolischen Kennung für einen Benutzer.
	 */
	public Optional<PlainWerpUser> findUserForIdentifier(String identifier) {
		return findUserFor(identifier, PriritoUser::getIdentifier);
	}

	/**
	 * Sucht nach dem Anmeldenamen.
	 */
	public Optional<PlainWerpUser> findUserForLogin(String login) {
		return findUserFor(login, PriritoUser::getLogIn);
	}
	
	/**
	 * A null criterion returns empty without scanning. Otherwise this is a linear scan with exact,
	 * case-sensitive equality, and the first match in getUsers order wins if values repeat. Users
	 * whose extracted value is null never match.
	 */
	private Optional<PlainWerpUser> findUserFor(String merkmal, Function<WerpUser, String> merkmalExtrahierer) {
		if (null == merkmal) return Optional.empty();
		
		for (PlainWerpUser user : this.userManager.getUsers()) {
			if (merkmal.equals(merkmalExtrahierer.apply(user))) {
				return Optional.of(user);
			}
		}
		return Optional.empty();
	}
}
