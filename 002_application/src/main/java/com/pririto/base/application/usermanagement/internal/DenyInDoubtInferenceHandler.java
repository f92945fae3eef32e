package com.pririto.base.application.usermanagement.internal;

import com.pririto.base.application.usermanagement.model.CredentialInferenceHandler;
import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Determines the permissions according to following rules:
 * <ol>
 * <li>
 * If any of the sources denies a credentials, it will be denied;</li>
 * <li>
 * otherwise, it will be allowed if any of the sources allows the
 * credentials; </li>
 * <li>
 * otherwise, it will be denied </li>
 * </ol>
 * 
 */
public class DenyInDoubtInferenceHandler implements CredentialInferenceHandler {

	/**
	 * Only HAS_PERMISSION grants access. Both undetermined states deny, so no information and
	 * conflicting information both end in a denial.
	 */
	protected enum EPermissionState {
		UNDETERMINED_NO_INFORMATION(false), UNDETERMINED_DIFFERENT_INFORMATION(false),
		HAS_PERMISSION(true), PERMISSION_DENIED(false);

		private boolean hasPermission;

		EPermissionState(final boolean hasPermission) {
			this.hasPermission = hasPermission;
		}

		public boolean hasPermission() {
			return hasPermission;
		}

		/**
		 * The merge is symmetric. UNDETERMINED_NO_INFORMATION leaves the other state unchanged,
		 * and UNDETERMINED_DIFFERENT_INFORMATION always wins. For example, HAS_PERMISSION merged
		 * with PERMISSION_DENIED gives UNDETERMINED_DIFFERENT_INFORMATION, which denies.
		 */
		public EPermissionState mergeWith(EPermissionState newState) {
			return PERMISSION_UPDATE_MAP.get(new PermissionUpdateState(this, newState));
		}
	}

	/**
	 * Used as a HashMap key. Both equals and hashCode are built from the same two values, so a new
	 * instance with equal states finds the stored entry.
	 */
	private static class PermissionUpdateState implements EqualsBuilder.EqualComparable {
		private final EPermissionState currentState;
		private final EPermissionState newState;

		public PermissionUpdateState(EPermissionState currentState, EPermissionState newState) {
			super();
			this.currentState = currentState;
			this.newState = newState;
		}

		/** {@inheritDoc} */
		@Override
		public boolean equals(final Object obj) {
			return com.pririto.base.util.EqualsBuilder.isEqual(this, obj);
		}

		/** {@inheritDoc} */
		public Iterable< Object > getValuesToCompare() {
			List< Object > result = new ArrayList< Object >();
			result.add(currentState);
			result.add(newState);
			return result;
		}

		/** {@inheritDoc} */
		@Override
		public int hashCode() {
			return EqualsBuilder.hashCodeFor(this);
		}
	}

	private static final Map< PermissionUpdateState, EPermissionState > PERMISSION_UPDATE_MAP = fillPermissionUpdateMap();

	/**
	 * All 16 ordered pairs must be present. A missing pair makes mergeWith return null, and the
	 * next mergeWith call on that result throws.
	 */
	private static Map< PermissionUpdateState, EPermissionState > fillPermissionUpdateMap() {
		Map< PermissionUpdateState, EPermissionState > map =
				new HashMap< DenyInDoubtInferenceHandler.PermissionUpdateState, DenyInDoubtInferenceHandler.EPermissionState >();
		map.put(new PermissionUpdateState(EPermissionState.HAS_PERMISSION,
				EPermissionState.HAS_PERMISSION), EPermissionState.HAS_PERMISSION);
		map.put(new PermissionUpdateState(EPermissionState.HAS_PERMISSION,
				EPermissionState.PERMISSION_DENIED), EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);
		map.put(new PermissionUpdateState(EPermissionState.HAS_PERMISSION,
				EPermissionState.UNDETERMINED_NO_INFORMATION), EPermissionState.HAS_PERMISSION);
		map.put(new PermissionUpdateState(EPermissionState.HAS_PERMISSION,
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION),
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);

		map.put(new PermissionUpdateState(EPermissionState.PERMISSION_DENIED,
				EPermissionState.HAS_PERMISSION), EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);
		map.put(new PermissionUpdateState(EPermissionState.PERMISSION_DENIED,
				EPermissionState.PERMISSION_DENIED), EPermissionState.PERMISSION_DENIED);
		map.put(new PermissionUpdateState(EPermissionState.PERMISSION_DENIED,
				EPermissionState.UNDETERMINED_NO_INFORMATION), EPermissionState.PERMISSION_DENIED);
		map.put(new PermissionUpdateState(EPermissionState.PERMISSION_DENIED,
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION),
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);

		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_NO_INFORMATION,
				EPermissionState.HAS_PERMISSION), EPermissionState.HAS_PERMISSION);
		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_NO_INFORMATION,
				EPermissionState.PERMISSION_DENIED), EPermissionState.PERMISSION_DENIED);
		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_NO_INFORMATION,
				EPermissionState.UNDETERMINED_NO_INFORMATION), EPermissionState.UNDETERMINED_NO_INFORMATION);
		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_NO_INFORMATION,
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION),
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);

		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION,
				EPermissionState.HAS_PERMISSION), EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);
		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION,
				EPermissionState.PERMISSION_DENIED), EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);
		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION,
				EPermissionState.UNDETERMINED_NO_INFORMATION),
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);
		map.put(new PermissionUpdateState(EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION,
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION),
				EPermissionState.UNDETERMINED_DIFFERENT_INFORMATION);

		return map;
	}

	private final RightHandler rightHandler;

	/**
	 * Constructor
	 * 
	 * @param rightHandler
	 *            the source of the Right descriptions
	 */
	public DenyInDoubtInferenceHandler(RightHandler rightHandler) {
		this.rightHandler = rightHandler;
	}

	/** {@inheritDoc} */
	public boolean hasPermission(PriritoUser user, String credentialIdentifier) {
		// Starts from the state that changes nothing on merge. Groups are merged first, then the
		// user's own credentials. If nothing gives information, the result is a denial.
		EPermissionState currentPermissionState = EPermissionState.UNDETERMINED_NO_INFORMATION;
		for (PriritoUserGroup group : user.getUserGroups()) {
			currentPermissionState = currentPermissionState.mergeWith(getPermission(group, credentialIdentifier));
		}
		// A user credential whose key equals the identifier replaces everything merged from the
		// groups.
		currentPermissionState = considerAll(user.getCredentials(), credentialIdentifier, currentPermissionState);

		return currentPermissionState.hasPermission();
	}

	/**
	 * Processes all credentials and merges the resulting permission state with
	 * <code>initialState</code>. If one of the credentials directly has the
	 * searched identifier, its permissions are returned.
	 * 
	 * @param credentials
	 *            the credentials to merge (must not be <code>null</code>)
	 * @param credentialIdentifier
	 *            the identifier which is searched (must not be
	 *            <code>null</code>)
	 * @param initialState
	 *            the current combined permission state (<code>null</code> is
	 *            not allowed)
	 * @return the merged permission state
	 */
	protected EPermissionState considerAll(Iterable< PriritoCredential > credentials, String credentialIdentifier,
			EPermissionState initialState) {
		// The first credential whose key equals the identifier decides alone. Its result drops
		// initialState and anything merged before it. Later credentials are not looked at.
		EPermissionState result = initialState;
		for (PriritoCredential credential : credentials) {
			// The identifier is the receiver, so a null credential key is simply no match.
			if (credentialIdentifier.equals(credential.getKey())) {
				return retrievePermissionFrom(credential);
			}
			result = result.mergeWith(getPermission(credential, credentialIdentifier));
		}
		return result;
	}

	/**
	 * Looks for the Right of a credential, using the credential's key for the
	 * search.
	 * 
	 * @param credential
	 *            the credential for which the Right is searched
	 * @return the searched Right or <code>null</code>
	 */
	protected Right findRightFor(PriritoCredential credential) {
		return findRightFor(credential.getKey());
	}

	/**
	 * Looks for a Right with the given identifier.
	 * 
	 * @param credentialKey
	 *            the identifier to search
	 * @return a Right with the given identifier, or <code>null</code>
	 */
	protected Right findRightFor(String credentialKey) {
		// Linear search; if two Rights share an identifier, the first one returned by the handler
		// wins.
		for (Right right : getRights()) {
			if (right.getIdentifier().equals(credentialKey)) {
				return right;
			}
		}
		return null;
	}

	/**
	 * Returns the current permission state for a group. If the group has a
	 * parent group, its permissions are added up as long as this group yields
	 * undetermined configuration.
	 * 
	 * @param group
	 *            the group to process
	 * @param credentialIdentifier
	 *            the searched credential
	 * @return the current permission state
	 */
	protected EPermissionState getPermission(PriritoUserGroup group, String credentialIdentifier) {
		EPermissionState currentPermissionState =
				considerAll(group.getCredentials(), credentialIdentifier,
						EPermissionState.UNDETERMINED_NO_INFORMATION);
		// The parent is asked only when this group's own credentials give no information. A
		// definite or conflicting result stops inheritance. The check repeats up the parent chain.
		if (group.hasParentGroup() && currentPermissionState
				.equals(EPermissionState.UNDETERMINED_NO_INFORMATION)) {
			// Merging into UNDETERMINED_NO_INFORMATION leaves the parent's state unchanged, so
			// this yields the parent's result as it is.
			currentPermissionState =
					currentPermissionState.mergeWith(getPermission(group.getParentGroup(), credentialIdentifier));
		}
		return currentPermissionState;
	}

	/**
	 * Returns the current permission state for a credential. The credential
	 * inhibits permissions if:
	 * <ol>
	 * <li>there is a children with a permission result; and</li>
	 * <li>this result does not allow the searched credential; </li>
	 * </ol>
	 * <p>
	 * For example: if credential C' inhibits the Rights 'a' and can also be used
	 * to determine a permission to the credential 'b', then the Right 'b' will
	 * treated as unspecified for the credential C'.<br />
	 * Otherwise, the rights of this credential will be determined.
	 * <p>
	 * Note that an empty children is not treated as information.
	 * 
	 * @param credential
	 *            the credential to process
	 * @param credentialIdentifier
	 *            the credential to find
	 * @return the current permission state
	 */
	protected EPermissionState getPermission(PriritoCredential credential, String credentialIdentifier) {
		Right right = findRightFor(credential);
		return getPermission(credential, right, credentialIdentifier);
	}

	/**
	 * Walks the tree of Rights below the credential's Right. A node whose identifier matches takes
	 * the credential's own allow or deny flag. Otherwise the results of its visible children are
	 * merged. With no children it yields UNDETERMINED_NO_INFORMATION.
	 */
	protected EPermissionState getPermission(PriritoCredential credential, Right foundRight,
			String expectedIdentifier) {
		String foundIdentifier = determineIdentifier(credential, foundRight);
		if (foundIdentifier.equals(expectedIdentifier)) {
			return retrievePermissionFrom(credential);
		}

		EPermissionState currentPermissionState = EPermissionState.UNDETERMINED_NO_INFORMATION;
		for (Right childRight : credential.getType().getVisibleChildren(foundRight)) {
			currentPermissionState = currentPermissionState
					.mergeWith(getPermission(credential, childRight, expectedIdentifier));
		}
		return currentPermissionState;
	}

	/**
	 * Every credential gives a definite answer; it never yields an undetermined state.
	 */
	protected EPermissionState retrievePermissionFrom(PriritoCredential credential) {
		if (credential.getIsPermission()) {
			return EPermissionState.HAS_PERMISSION;
		} else {
			return EPermissionState.PERMISSION_DENIED;
		}
	}

	/**
	 * Without a matching Right, the credential's own key stands in as its identifier.
	 */
	protected String determineIdentifier(PriritoCredential credential, Right foundRight) {
		if (null == foundRight) {
			return credential.getKey();
		} else {
			return foundRight.getIdentifier();
		}
	}

	/**
	 * Looks for right descriptions.
	 * 
	 * @return the iterable object which holds all Right descriptions
	 */
	protected Iterable< Right > getRights() {
		return rightHandler.getRights();
	}
}
